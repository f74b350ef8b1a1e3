/*
 * Describes a single attribute of a model element: its value type, whether it is optional and, for
 * attributes restricted to a fixed set of words, the allowed values that isInEnumValues checks
 * against. The constants hold those allowed-value lists and are passed in when attributes are
 * built, as the while element does with ORIENTATION_ENUM_VALS for its orientation attribute.
 */
package com.gallarel.web.engine.model.definition.common;

/**
 * all bpel element's XMLAttribute is defined here
 *
 */
public interface XMLAttribute extends XMLNode {
    /**
     * Allowed words for yes/no attributes, kept as text in the same way as the other lists below.
     */
    public static final String[] BOOLEAN_ENUM_VALS = {
        "yes", "no"
    };

    public static final String[] NONEXECUTOR_POLICY_ENUM_VALS = {
        "delete", "complete", "keep"
    };

    public static final String[] PROCESS_COMPLETE_POLICY_ENUM_VALS = {
        "keep", "delete", "transferToHistory"
    };

    public static final String[] PROCESS_TYPE_VALS = {
        "cooperation", "integration", "logic"
    };

    public static final String[] VERSION_TYPE_VALS = {
        "overwrite", "newversion"
    };

    public static final String[] LOCATION_ENUM_VALS = {
        "left", "right"
    };

    public static final String[] INVOKE_TYPE_VALS = {
        "Service", "Script"
    };

    /**
     * Used by the while element's orientation attribute, whose text is read back through
     * OrientationType.
     */
    public static final String[] ORIENTATION_ENUM_VALS = {
        "landscape", "portrait"
    };

    public static final String[] JOIN_TYPE_ENUM_VALS = {
        "and", "or", "xor"
    };

    public static final String[] SCOPE_TYPE_VALS = {
        "Standard", "InnerProcess"
    };

    public static final String[] ASSIGNEE_ENUM_VALS = {
        "DepAndRole","User"
    };

    public static final String[] USERFROMTYPE_ENUM_VALS = {
        "DepAndRole","User"
    };

    public static final String[] ASSIGTYPE_ENUM_VALS = {
       "dynamic","static"
    };

    public static final String[] ASSIGUSERTYPE_ENUM_VALS = {
        "DynamicUser","ProcessStarter","TaskExecutor","StaticUser"
    };

    public static final String[] EXECUTETASK_ENUM_VALS = {
        "pull", "push", "multiSingle"
    };

    public static final String[] LOADBALANCE_ENUM_VALS = {
        "cycle", "allActivity", "currentActivity"
    };

    public static final String[] EXECUTOR_ENUM_VALS = {
        "single", "multi"
    };

    public static final String[] ACTIONTYPE_ENUM_VALS = {
        "Notification","ExecuteScript", "ExecuteComponent"
    };

    public static final String[] DEPINCLUDETYPE_ENUM_VALS = {
        "currentUsers", "allUsers"
    };

    public static final String[] TRIGGERTYPE_ENUM_VALS = {
        "Created", "Completed", "Terminated", "Expired", "Suspended", "Resumed", "Withdrawed", "UserDefined"
    };

    /**
     * Task triggers extend the process trigger list with Claimed, ExecutorCompleted and
     * TaskCompleted, keeping the remaining words.
     */
    public static final String[] TASKTRIGGERTYPE_ENUM_VALS = {
        "Created", "Claimed", "ExecutorCompleted","TaskCompleted", "Completed", "Terminated", "Expired", "Suspended", "Resumed", "Withdrawed", "UserDefined"
    };

    public static final String[] ESCALATIONSTATUS_ENUM_VALS = {
        "Claimed", "Completed"
    };

    public static final String[] TIMEUNIT_ENUM_VALS = {
        "DynamicTime","StaticTime","DynamicDay","StaticDay"
    };

    public static final String[] EXPIRYSTRATEGY_ENUM_VALS = {
        "AutoCompleted","UpgradePriority", "AutoDelegate"
    };

    public static final String[] RECEIPIENT_ENUM_VALS = {
        "PotentialOwners","Initiator", "ActualOwner","TaskStakeholders","AllProcessParticipants","InitiatorAndPotentialOwners"
    };

    public static final String[] NOTIFICATIONTYPE_ENUM_VALS = {
        "EMAIL","SMS","RTX", "MESSAGE"
    };

    public static final String[] EVENTMODE_ENUM_VALS = {
    	"JavaBean", "Script"
    };
    /**
     * whether the current attribute is optional or not
     *
     * @return boolean
     */
    public boolean isOptional();

    public void setOptional(boolean optional);

    /**
     * to access attribute's possible value if attribute value is "enum"
     *
     * @return String[]
     */
    public String[] getEnumValues();

    /**
     * Takes one of the constant arrays above, for example ORIENTATION_ENUM_VALS with its two
     * values landscape and portrait.
     */
    public void setEnumValues(String[] enumvals);

    /**
     * if the attribute's value is enum type,this function will check the value
     * is valid or not
     *
     * @return boolean
     */
    public boolean isInEnumValues(String value);

    /**
     * the current attribute class type
     *
     * @return Class
     */
    public Class getType();

    public void setType(Class type);
}
