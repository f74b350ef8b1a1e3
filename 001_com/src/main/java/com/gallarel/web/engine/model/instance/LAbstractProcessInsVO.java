/*
 * Holds the state of one process instance as a serializable value object: ids, initiator, timing,
 * priority, status codes, links to parent and top-level instances for nested runs, and ten
 * free-form extension strings. Lombok generates plain accessors for most fields. Two maps and one
 * list are reached only through keyed methods that add, look up or remove entries. Priority,
 * status, pending status and process type are stored as integer codes and converted to the API
 * enum types on each read.
 */
package com.gallarel.web.engine.model.instance;

import com.gallarel.app.api.model.instance.LogicPriorityType;
import com.gallarel.app.api.model.instance.LogicProcessIns;
import com.gallarel.app.api.model.instance.LogicProcessInsStatus;
import com.gallarel.app.api.model.instance.LogicProcessType;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 抽象的流程实例，它可以认为是原子流程实例，或子流程实例
 */
@Getter
@Setter
public class LAbstractProcessInsVO implements LogicProcessIns, Serializable {
    private static final long serialVersionUID = 1L;
    /** 流程类型  */
    private Integer processTypeValue;
    /**
     * 流程实例 id，默认为 "p" + 系统当前的毫秒值
     */
    private String piid;
    private String ptid;

    private String pdid;
    /** 流程名称 */
    private String processName;

    private String initiatorUserId;
    private String initiatorUserName;
    private String startActIId; // 开始活动节点实例ID
    /**
     * 流程需返回相应信息给调用端，这里记录相应接收信息的地址
     */
    private String receivedAddress;
    /**
     * 流程需返回相应信息给调用端的内容
     */
    private Object returnData;

    /** 流程实例创建时间 */
    private Date createdDate;
    /** 流程实例正常终结或异常中止时间 */
    private Date completedDate;
    private Date expiredDate;
    private Date lastModifiedDate;
    /** 耗时 */
    private Long completeDuration;
    /** 流程优先级别 */
    private Integer priority;
    /** 流程的主题 */
    private String subject;
    /**
     * 流程的业务状态
     */
    private String businessStatus;
    private String businessId;
    /**
     * 流程的业主部门
     */
    private String ownerDepId;

    /** 流程执行过程中的状态 */
    private Integer statusValue;
    /** 流程被中断后的状态 */
    private Integer pendingStatusValue;

    private Boolean isSubProcess = false;
    private String topProcessIId;
    private String topProcessTId;
    private String parentProcessIId;
    private String parentProcessTId;
    private String parentActivityIId;
    private String catchedFaultUri;
    private String catchedFaultName;
    private String calendarId;
    /**
     * 扩展字段属性: exAttribute01 ~ exAttribute10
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
    /**
     * 消息交换名称到 EPR 地址的映射
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private HashMap exchangeMsgInfos = new HashMap();
    /**
     * 流程实例变量
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private HashMap insVariables = new HashMap();
    /**
     * Only the setter is suppressed here, and the explicit getter below returns the list itself,
     * so changes a caller makes to it reach this instance.
     */
    @Setter(AccessLevel.NONE)
    private List availableCompensationActInses = new ArrayList();

    /**
     * The creation time and the default id come from two separate clock reads; a reading of 1000
     * ms gives the piid "p1000".
     */
    public LAbstractProcessInsVO(){
        this.createdDate = new Timestamp(System.currentTimeMillis());
        this.piid = "p" + System.currentTimeMillis();
    }

    //设置消息交换的EPR地址
    public void setExchangeMsg(String exchangeMsgName, EndPointReference exchangeMsgValue) {
        exchangeMsgInfos.put(exchangeMsgName, exchangeMsgValue);
    }

    public EndPointReference getExchangeMsg(String exchangeMsgName) {
        // Returns null both when the name was never registered and when it was registered with a
        // null value. The cast holds because setExchangeMsg is the one writer shown for this map
        // and it stores EndPointReference values.
        if (exchangeMsgInfos.get(exchangeMsgName) != null) {
            return (EndPointReference) exchangeMsgInfos.get(exchangeMsgName);
        }
        return null;
    }

    public void setInsVariable(String variableName, Object obj) {
        // Storing under an existing name replaces the earlier value, and HashMap accepts a null
        // name as an ordinary key.
        insVariables.put(variableName, obj);
    }

    public Object getInsVariable(String variableName) {
        return insVariables.get(variableName);
    }

    public void addCompensationActIns(String aiid) {
        // Ids are appended without a duplicate check, so adding the same aiid twice keeps two
        // entries.
        availableCompensationActInses.add(aiid);
    }


    public List getAvailableCompensationActInses() {
        return availableCompensationActInses;
    }

    /**
     * Each id in the given list is removed by equality, and List.remove drops only the first
     * match. An aiid added twice needs two deletions, ids not present are ignored, and a null list
     * throws NullPointerException.
     */
    public void deleteCompletedCompensationActInses(List aiids) {
        Iterator iter = aiids.iterator();
        while (iter.hasNext()) {
            String aiid = (String) iter.next();
            availableCompensationActInses.remove(aiid);
        }
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }


    public LogicPriorityType getPriorityType() {
        // Priority is kept as the raw integer and converted afresh on each call, so setting
        // priority directly changes the type returned here.
        return LogicPriorityType.valueToType(this.priority);
    }


    public LogicProcessInsStatus getStatus() {
        return LogicProcessInsStatus.valueToStaus(this.statusValue);
    }

    public void setStatus(LogicProcessInsStatus status) {
        // Status and pending status are stored as integer codes; passing null to either setter
        // throws NullPointerException at getValue.
        this.statusValue = status.getValue();
    }

    public LogicProcessInsStatus getPendingStatus() {
        return LogicProcessInsStatus.valueToStaus(this.pendingStatusValue);
    }

    public void setPendingStatus(LogicProcessInsStatus status) {
        this.pendingStatusValue = status.getValue();
    }

    /**
     * 不记录流程失效日期
     */
    public void setExpiredDate(Date date) {
    }


    public Boolean isSubProcess() {
        // A null flag, possible when the field is set to null through its setter, is reported as
        // false rather than returned as null.
        if (isSubProcess == null) {
            return false;
        } else {
            return isSubProcess;
        }
    }


    public LogicProcessType getProcessType() {
        return LogicProcessType.valueToType(this.processTypeValue);
    }


}
