package com.gallarel.app.api.model.instance;

import java.util.Date;

/**
 * Read-only view of one activity instance. The string ids are kept apart: aiid is this instance,
 * adid its definition, piid the owning process instance, and ptid and pdid the template and
 * definition of that process. Fields declared here are implicitly public static final, so every
 * implementing class sees the COL_ constants under the same names.
 */
public interface LogicActivityIns {

    /**
     * Column name of the process instance id.
     */
    String COL_PROCESS_INSTANCE_ID = "";

    /**
     * Column name of the activity instance id.
     */
    String COL_ACTIVITY_INSANCE_ID = "";

    /**
     * Column name of the activity type.
     */
    String COL_ACTIVITY_TYPE = "";

    /**
     * Returns the id of this activity instance.
     *
     * @return the activity instance id.
     */
    String getAiid();

    /**
     * Returns the activity definition id of this activity instance.
     *
     * @return the activity definition id.
     */
    String getAdid();

    /**
     * Returns the process instance id to which this activity instance belongs
     *
     * @return the process instance id.
     */
    String getPiid();


    /**
     * The id of the process template
     *
     * @return the process template id.
     */
    String getPtid();

    /**
     * Returns the process definition id of this activity instance
     *
     * @return the process definition id.
     */
    String getPdid();


    /**
     * 上级模块的活动实例ID
     *
     * @return parentobj iid
     */
    String getParentObjIId();

    /**
     * @return the java.lang.String object that represents the value of this field.
     */
    String getContainerIId();

    /**
     * @return the java.lang.String object that represents the value of this field.
     */
    String getContainerDId();


    /**
     * 所属并行活动的实例ID
     *
     * @return the java.lang.String object that represents the value of this field.
     */
    String getParentFlowActInsId();


    /**
     * @return the LogicActivityInsStatus object that represents the value of this field.
     */
    LogicActivityInsStatus getStatus();


    /**
     * 活动名称
     *
     * @return the java.lang.String object that represents the value of this field's activity
     */
    String getActivityName();

    /**
     * 流程名称
     *
     * @return the java.lang.String object that represents the value of this field's process
     */
    String getProcessName();


    /**
     * 类型
     *
     * @return the LogicActivityType object that represents the value of this field.
     */
    LogicActivityType getActivityType();

    /**
     * 活动描述
     *
     * @return the java.lang.String object that represents the value of this field.
     */
    String getSubject();

    /**
     * 优先级
     *
     * @return the LogicPriorityType object that represents the value of this field.
     */
    LogicPriorityType getPriorityType();

    /**
     * 数字优先级
     *
     * @return the java.lang.Integer object that represents the value of this field.
     */
    Integer getPriority();

    /**
     * 实际处理人ID
     *
     * @return the java.lang.String object that represents the value of this field.
     */
    String getActualOwnerUserId();

    /**
     * 实际处理人名称
     *
     * @return the java.lang.String object that represents the value of this field.
     */
    String getActualOwnerUserName();

    /**
     * 创建时间
     *
     * @return the java.util.Date object that represents the value of this field.
     */
    Date getCreatedDate();

    /**
     * 完成时间
     *
     * @return the java.util.Date object that represents the value of this field.
     */
    Date getCompletedDate();

    /**
     * 激活持续时间
     *
     * @return the java.lang.Long object that represents the value of this field.
     */
    Long getActiveDuration();

    /**
     * 完成持续时间
     *
     * @return the java.lang.Long object that represents the value of this field.
     */
    Long getCompleteDuration();

    /**
     * Refer to earlier act instance
     *
     * @return earlier activity instance
     */
    String getFromActInsId();


    /**
     * Returns the identifier of the calendar applying to this activity
     */
    String getCalendarId();

    /**
     * Whether instance monitoring is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsMonitorInstanceEnable();

    /**
     * Whether push back is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsPushBaskEnable();

    /**
     * Whether resume is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsResumeEnable();

    /**
     * Whether selecting all transitions is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsSelectAllTransitions();

    /**
     * Whether selecting transitions is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsSelectTransitions();

    /**
     * Whether suspend is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsSuspendEnable();

    /**
     * Whether terminating the process is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsTerminateProcessEnable();

    /**
     * Whether terminating the activity is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsTerminateActivityEnable();

    /**
     * Whether forward is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsForwardEnable();

    /**
     * Whether withdraw is enabled for the current activity
     *
     * @return the java.lang.Boolean object that represents the value of this
     * field
     */
    Boolean getIsWithDrawEnable();

    /***
     * 自定义属性
     */
    String getExAttribute01();

    /***
     * 自定义属性
     */
    String getExAttribute02();

    /***
     * 自定义属性
     */
    String getExAttribute03();

    /***
     * 自定义属性
     */
    String getExAttribute04();

    /***
     * 自定义属性
     */
    String getExAttribute05();

    /***
     * 自定义属性
     */
    String getExAttribute06();

    /***
     * 自定义属性
     */
    String getExAttribute07();

    /***
     * 自定义属性
     */
    String getExAttribute08();

    /***
     * 自定义属性
     */
    String getExAttribute09();

    /***
     * 自定义属性
     */
    String getExAttribute10();

}
