/*
 * A serializable value object implementing LogicActivityIns that carries the state of one activity
 * instance: identifiers linking it to its process, parent and container, timestamps, status codes,
 * for-each counters, assignment data, permission flags, caught-fault details and ten free
 * extension strings. The activity type, status, pending status and priority are stored as Integer
 * codes. The typed accessors convert those codes through the enums' static lookups on every call,
 * so the raw and typed accessors read and write the same field. The constructor stamps createdDate
 * with the current time. No method cross-checks fields, so callers must keep related values
 * consistent themselves.
 */
package com.gallarel.web.engine.model.instance;

import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.app.api.model.instance.LogicActivityType;
import com.gallarel.app.api.model.instance.LogicPriorityType;
import com.gallarel.web.engine.util.CommonUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

public class LAbstractActivityInsVO implements LogicActivityIns, Serializable {

    /**
     * Fixed at 1L, so serialized forms written before an incompatible field change would still be
     * accepted by the runtime check and then fail or misread when deserialized.
     */
    private static final long serialVersionUID = 1L;
    private String aiid;
    private String adid;
    private String piid;
    private String ptid;

    private String pdid;
    /**
     * Backing code for both getActivityType/setActivityType and the raw Integer accessors; it
     * stays null until one of the setters runs.
     */
    private Integer activityTypeValue;
    private String parentFlowActInsId;

    /**
     * Independent of parentFlowActInsId and containerIId; nothing here derives one from another,
     * so each must be set explicitly.
     */
    private String parentObjIId;// parent activity or parent process
    private String containerIId;
    private String containerDId;

    private String processName;
    private String activityName;
    /**
     * isCompensation is derived from this field on each call rather than stored separately.
     */
    private String compensationId;

    // 该活动实例的创建时间
    private Date createdDate;
    // 该活动实例的激活时间
    private Date activitedDate;
    private Date lastModifiedDate;

    private Date completedDate;
    private String startAiid;
    /**
     * Nullable in storage, but its getter reports null as 0.
     */
    private Integer forEachMaxNumber;
    private Integer forEachCurrentNumber;

    /**
     * Kept separately from statusValue, so an instance can hold a current status and a pending one
     * at the same time.
     */
    private Integer pendingStatusValue;
    private Integer statusValue;

    private String businessStatus;
    private String businessId;
    private String subject;
    /**
     * Raw priority code; getPriorityType maps it to LogicPriorityType each time it is read.
     */
    private Integer priority;
    private String initiatorUserId;
    private String initiatorUserName;

    // 该活动实例的到期时间
    private Date expiredDate;

    /**
     * reference transition did
     */
    private String fromTransitionDId;
    private String selectedTransitionDid;
    private String targetActivityDid;

    private String actualOwnerUserId;
    private String actualOwnerUserName;

    private Integer assigneeTypeValue;

    private String fromActInsId;

    /**
     * Stored as given; no method here computes either duration from activitedDate, completedDate
     * or createdDate.
     */
    private Long activeDuration;
    private Long completeDuration;

    /**
     * Held as a single String; this class does not split or parse it.
     */
    private String selectedAssignees;
    /**
     * These Boolean flags start null, so a caller that unboxes one with no prior setter call gets
     * a NullPointerException.
     */
    private Boolean isSelectTransitions;
    private Boolean isSelectAllTransitions;

    private Boolean isSuspendEnable;
    private Boolean isResumeEnable;
    private Boolean isTerminateProcessEnable;
    private Boolean isTerminateActivityEnable;
    private Boolean isForwardEnable;

    private Boolean isPushBaskEnable;
    private Boolean isWithDrawEnable;
    private Boolean isMonitorInstanceEnable;

    private String catchedFaultName;
    private String catchedFaultUri;

    /**
     * Unlike the other flags, these two start as false, so they read as false rather than null
     * until set.
     */
    private Boolean isStartActOfContainer = false;
    private Boolean isEndActOfContainer = false;

    private String calendarId;

    /**
     * Ten opaque extension slots that this class stores and returns without interpretation.
     */
    private String exAttribute01;
    private String exAttribute02;
    private String exAttribute03;
    private String exAttribute04;
    private String exAttribute05;
    private String exAttribute06;
    private String exAttribute07;
    private String exAttribute08;
    private String exAttribute09;
    private String exAttribute10;
    
    private Collection tasks;
    /**
     * Sets createdDate to the construction time; setCreatedDate can overwrite it afterwards, for
     * example to restore a stored value.
     */
    public LAbstractActivityInsVO() {
        this.createdDate = new Date();
    }

    public String getAiid() {
        return this.aiid;
    }

    public void setAiid(String id) {
        this.aiid = id;
    }

    public String getAdid() {
        return this.adid;
    }

    public void setAdid(String id) {
        this.adid = id;
    }

    public LogicActivityType getActivityType() {
        // The result for a null or unmapped code is whatever LogicActivityType.valueToType returns
        // for it.
        return LogicActivityType.valueToType(this.activityTypeValue);
    }

    public void setActivityType(LogicActivityType activityType) {
        // Dereferences activityType, so passing null throws NullPointerException instead of
        // clearing the field; use setActivityTypeValue(null) to clear it.
        this.activityTypeValue = activityType.getValue();
    }

    public Integer getActivityTypeValue() {
        return this.activityTypeValue;
    }

    /**
     * Writes the code unchecked, so a value with no matching LogicActivityType is accepted here
     * and only surfaces when getActivityType is called.
     */
    public void setActivityTypeValue(Integer activityTypeValue) {
        this.activityTypeValue = activityTypeValue;
    }

    public Date getActivitedDate() {
        return this.activitedDate;
    }

    public void setActivitedDate(Date activitedDate) {
        this.activitedDate = activitedDate;
    }

    public String getStartAiid() {
        return this.startAiid;
    }

    public void setStartAiid(String startAiid) {
        this.startAiid = startAiid;
    }

    public String getCompensationId() {
        return compensationId;
    }

    public void setCompensationId(String id) {
        this.compensationId = id;
    }

    public boolean isCompensation() {
        // The result depends only on compensationId: for example, after setCompensationId with a
        // non-empty id this returns true, and it returns false for whichever values
        // CommonUtil.isNullOrEmpty reports as null or empty.
        return !CommonUtil.isNullOrEmpty(compensationId);
    }

    public Integer getForEachCurrentNumber() {
        // Maps an unset counter to 0, so callers cannot tell "never set" from an explicit 0. For
        // example, a fresh instance returns 0, and after setForEachCurrentNumber(3) it returns 3.
        if (this.forEachCurrentNumber == null) {
            return 0;
        }
        return this.forEachCurrentNumber;
    }

    public void setForEachCurrentNumber(Integer forEachCurrentNumber) {
        this.forEachCurrentNumber = forEachCurrentNumber;
    }

    public Integer getForEachMaxNumber() {
        // Same null-to-0 rule as the current counter. Comparing the two getters on a fresh
        // instance gives 0 against 0.
        if (this.forEachMaxNumber == null) {
            return 0;
        }
        return this.forEachMaxNumber;
    }

    public void setForEachMaxNumber(Integer forEachMaxNumber) {
        this.forEachMaxNumber = forEachMaxNumber;
    }

    public LogicActivityInsStatus getStatus() {
        // Decodes statusValue on each call through LogicActivityInsStatus.valueToStaus, so the
        // result follows any later setStatusValue write.
        return LogicActivityInsStatus.valueToStaus(this.statusValue);
    }

    public void setStatus(LogicActivityInsStatus status) {
        // Dereferences status, so passing null throws NullPointerException; setStatusValue(null)
        // is the way to clear it.
        this.statusValue = status.getValue();
    }

    public Integer getStatusValue() {
        return this.statusValue;
    }

    public void setStatusValue(Integer status) {
        // Accepts any Integer without validation; an unmapped code is only noticed when getStatus
        // decodes it.
        this.statusValue = status;
    }

    public void setPendingStatus(LogicActivityInsStatus status) {
        // Writes the pending code only; statusValue is left untouched, so moving the pending
        // status into the current status is up to the caller.
        this.pendingStatusValue = status.getValue();
    }

    public LogicActivityInsStatus getPendingStatus() {
        // Uses the same decoder as getStatus, so identical codes yield identical enum values for
        // both fields.
        return LogicActivityInsStatus.valueToStaus(this.pendingStatusValue);
    }

    public void setPendingStatusValue(Integer statusValue) {
        this.pendingStatusValue = statusValue;
    }

    public Integer getPendingStatusValue() {
        return this.pendingStatusValue;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String status) {
        this.businessStatus = status;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getParentObjIId() {
        // Returns whatever id was last stored, whether it refers to a parent activity or a parent
        // process; the field does not record which kind it is.
        return this.parentObjIId;
    }

    public void setParentObjIId(String parentIId) {
        this.parentObjIId = parentIId;
    }

    public String getContainerIId() {
        return this.containerIId;
    }

    public void setContainerIId(String iid) {
        // Set on its own; containerDId is not updated alongside it.
        this.containerIId = iid;
    }

    public String getPiid() {
        return piid;
    }

    public void setPiid(String id) {
        this.piid = id;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String id) {
        this.pdid = id;
    }

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String id) {
        this.ptid = id;
    }

    public String getParentFlowActInsId() {
        return parentFlowActInsId;
    }

    public void setParentFlowActInsId(String id) {
        this.parentFlowActInsId = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public Date getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(Date completedDate) {
        this.completedDate = completedDate;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createDate) {
        // Replaces the timestamp assigned by the constructor, and it may be set to null.
        this.createdDate = createDate;
    }

    public Date getLastModifiedDate() {
        return this.lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getContainerDId() {
        return containerDId;
    }

    public void setContainerDId(String did) {
        this.containerDId = did;
    }

    /**
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * @return the expired date
     */
    public Date getExpiredDate() {
        return expiredDate;
    }

    /**
     * @param expiredDate the expired date to set
     */
    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * @return the initiator
     */
    public String getInitiatorUserId() {
        return initiatorUserId;
    }

    /**
     * @param initiator the initiator to set
     */
    public void setInitiatorUserId(String initiator) {
        this.initiatorUserId = initiator;
    }

    public String getSelectedAssignees() {
        return this.selectedAssignees;
    }

    public void setSelectedAssignees(String assignees) {
        this.selectedAssignees = assignees;
    }

    public String getInitiatorUserName() {
        return initiatorUserName;
    }

    public void setInitiatorUserName(String name) {
        this.initiatorUserName = name;
    }

    /**
     * @return the priority
     */
    public Integer getPriority() {
        return priority;
    }

    public LogicPriorityType getPriorityType() {
        // Converted from the raw priority on each call; the result for a null priority depends on
        // LogicPriorityType.valueToType.
        return LogicPriorityType.valueToType(priority);
    }

    /**
     * @param priority
     *            the priority to set
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * @return the fromTransitionDId
     */
    public String getFromTransitionDId() {
        return fromTransitionDId;
    }

    /**
     * @param startTransitionDId
     *            the fromTransitionDId to set
     */
    public void setFromTransitionDId(String startTransitionDId) {
        this.fromTransitionDId = startTransitionDId;
    }

    public String getActualOwnerUserId() {
        return actualOwnerUserId;
    }

    public void setActualOwnerUserId(String executor) {
        // The parameter is named executor but it fills actualOwnerUserId; actualOwnerUserName is
        // set separately through setActualOwnerUserName.
        this.actualOwnerUserId = executor;
    }

    public String getTargetActivityDid() {
        return targetActivityDid;
    }

    public void setTargetActivityDid(String did) {
        // Together with selectedTransitionDid, this is stored as given and not checked against
        // fromTransitionDId or adid.
        this.targetActivityDid = did;
    }

    public String getSelectedTransitionDid() {
        return selectedTransitionDid;
    }

    public void setSelectedTransitionDid(String did) {
        this.selectedTransitionDid = did;
    }

    /**
     * @return Returns the activeDuration.
     */
    public Long getActiveDuration() {
        // Returns the stored value, which stays null until setActiveDuration is called.
        return activeDuration;
    }

    /**
     * @param duration The activeDuration to set.
     */
    public void setActiveDuration(Long duration) {
        this.activeDuration = duration;
    }

    /**
     * @return Returns the completeDuration.
     */
    public Long getCompleteDuration() {
        return completeDuration;
    }

    /**
     * @param duration The completeDuration to set.
     */
    public void setCompleteDuration(Long duration) {
        this.completeDuration = duration;
    }

    public String getExAttribute01() {
        // Each extension getter returns exactly what its matching setter stored, or null if it was
        // never set.
        return exAttribute01;
    }

    public void setExAttribute01(String exAttribute01) {
        this.exAttribute01 = exAttribute01;
    }

    public String getExAttribute02() {
        return exAttribute02;
    }

    public void setExAttribute02(String exAttribute02) {
        this.exAttribute02 = exAttribute02;
    }

    public String getExAttribute03() {
        return exAttribute03;
    }

    public void setExAttribute03(String exAttribute03) {
        this.exAttribute03 = exAttribute03;
    }

    public String getExAttribute04() {
        return exAttribute04;
    }

    public void setExAttribute04(String exAttribute04) {
        this.exAttribute04 = exAttribute04;
    }

    public String getExAttribute05() {
        return exAttribute05;
    }

    public void setExAttribute05(String exAttribute05) {
        this.exAttribute05 = exAttribute05;
    }

    public String getExAttribute06() {
        return exAttribute06;
    }

    public void setExAttribute06(String exAttribute06) {
        this.exAttribute06 = exAttribute06;
    }

    public String getExAttribute07() {
        return exAttribute07;
    }

    public void setExAttribute07(String exAttribute07) {
        this.exAttribute07 = exAttribute07;
    }

    public String getExAttribute08() {
        return exAttribute08;
    }

    public void setExAttribute08(String exAttribute08) {
        this.exAttribute08 = exAttribute08;
    }

    public String getExAttribute09() {
        return exAttribute09;
    }

    public void setExAttribute09(String exAttribute09) {
        this.exAttribute09 = exAttribute09;
    }

    public String getExAttribute10() {
        return exAttribute10;
    }

    public void setExAttribute10(String exAttribute10) {
        this.exAttribute10 = exAttribute10;
    }

    public void setActualOwnerUserName(String name) {
        // Only the display name changes here; actualOwnerUserId keeps its own value.
        this.actualOwnerUserName = name;
    }

    public String getActualOwnerUserName() {
        return this.actualOwnerUserName;
    }

    public String getFromActInsId() {
        return fromActInsId;
    }

    public void setFromActInsId(String fromActInsId) {
        this.fromActInsId = fromActInsId;
    }

    public Boolean getIsMonitorInstanceEnable() {
        // Returns the boxed flag, which stays null until it is set.
        return isMonitorInstanceEnable;
    }

    public void setIsMonitorInstanceEnable(Boolean isMonitorInstanceEnable) {
        this.isMonitorInstanceEnable = isMonitorInstanceEnable;
    }

    public Boolean getIsPushBaskEnable() {
        return isPushBaskEnable;
    }

    public void setIsPushBaskEnable(Boolean isPushBaskEnable) {
        this.isPushBaskEnable = isPushBaskEnable;
    }

    public Boolean getIsResumeEnable() {
        return isResumeEnable;
    }

    /**
     * Unlike the neighbouring setIsX setters, this one is named setResumeEnable, so reflective
     * code matching setters to the getIsResumeEnable getter by name must use this exact name.
     */
    public void setResumeEnable(Boolean isResumeEnable) {
        this.isResumeEnable = isResumeEnable;
    }

    public Boolean getIsSelectAllTransitions() {
        return isSelectAllTransitions;
    }

    public void setIsSelectAllTransitions(Boolean isSelectAllTransitions) {
        this.isSelectAllTransitions = isSelectAllTransitions;
    }

    public Boolean getIsSelectTransitions() {
        return isSelectTransitions;
    }

    public void setIsSelectTransitions(Boolean isSelectTransitions) {
        this.isSelectTransitions = isSelectTransitions;
    }

    public Boolean getIsSuspendEnable() {
        return isSuspendEnable;
    }

    public void setIsSuspendEnable(Boolean isSuspendEnable) {
        this.isSuspendEnable = isSuspendEnable;
    }

    public Boolean getIsTerminateProcessEnable() {
        // The process-level and activity-level terminate flags are independent fields, and setting
        // one does not affect the other.
        return isTerminateProcessEnable;
    }

    public void setIsTerminateProcessEnable(Boolean isTerminateEnable) {
        this.isTerminateProcessEnable = isTerminateEnable;
    }

    public Boolean getIsTerminateActivityEnable() {
        return isTerminateActivityEnable;
    }

    public void setIsTerminateActivityEnable(Boolean isTerminateEnable) {
        this.isTerminateActivityEnable = isTerminateEnable;
    }

    public Boolean getIsForwardEnable() {
        return isForwardEnable;
    }

    public void setIsForwardEnable(Boolean isForwardEnable) {
        this.isForwardEnable = isForwardEnable;
    }

    public Boolean getIsWithDrawEnable() {
        return isWithDrawEnable;
    }

    public void setIsWithDrawEnable(Boolean isWithDrawEnable) {
        this.isWithDrawEnable = isWithDrawEnable;
    }

    public String getCatchedFaultName() {
        // The fault name and catchedFaultUri are separate fields with no shared setter, so a
        // caller recording a fault sets both.
        return catchedFaultName;
    }

    public void setCatchedFaultName(String catchedFaultName) {
        this.catchedFaultName = catchedFaultName;
    }

    public String getCatchedFaultUri() {
        return this.catchedFaultUri;
    }

    public void setCatchedFaultUri(String catchedFaultUri) {
        this.catchedFaultUri = catchedFaultUri;
    }

    public Boolean getIsEndActOfContainer() {
        // Returns false on a fresh instance because of the field initialiser, unless it was
        // explicitly set to null.
        return isEndActOfContainer;
    }

    public void setIsEndActOfContainer(Boolean isEndActOfContainer) {
        this.isEndActOfContainer = isEndActOfContainer;
    }

    public Boolean getIsStartActOfContainer() {
        // Independent of isEndActOfContainer, so both flags may be true at once; nothing here
        // forbids it.
        return isStartActOfContainer;
    }

    public void setIsStartActOfContainer(Boolean isStartActOfContainer) {
        this.isStartActOfContainer = isStartActOfContainer;
    }

	/**
	 * Plain stored identifier; this class does not resolve or use it.
	 */
	public String getCalendarId() {
		return calendarId;
	}	
	
	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}
}
