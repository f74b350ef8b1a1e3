/*
 * Type-safe enumeration of trigger kinds: each kind is one shared instance built from an int code.
 * The codes run from 1 to 13 with 9 unused. valueToStatus maps a code to its constant, and a map
 * from constant to display name backs both toString and stringToType. readResolve swaps each
 * deserialized object for the matching constant, so comparing by identity and looking up names
 * stay valid after serialization.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class TriggerType implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    public final static int CREATED_TYPE = 1;
    public final static int COMPLETED_TYPE = 2;
    public final static int FAILED_TYPE = 3;
    public final static int SUSPENDED_TYPE = 4;
    public final static int RESUMED_TYPE = 5;
    public final static int WITHDRAWED_TYPE = 6;
    public final static int TERMINATED_TYPE = 7;
    public final static int DELETED_TYPE = 8;
    public final static int EXPIRED_TYPE = 10;
    public final static int EXECUTORCOMPLETED_TYPE = 11;
    public final static int TASKCOMPLETED_TYPE = 12;
    public final static int USERDEFINED_TYPE = 13;

    /**
     * These are the only instances, since the constructor is private and readResolve replaces
     * deserialized copies.
     */
    public static final TriggerType CREATED = new TriggerType(CREATED_TYPE);
    public static final TriggerType COMPLETED = new TriggerType(COMPLETED_TYPE);
    public static final TriggerType FAILED = new TriggerType(FAILED_TYPE);
    public static final TriggerType SUSPENDED = new TriggerType(SUSPENDED_TYPE);
    public static final TriggerType RESUMED = new TriggerType(RESUMED_TYPE);
    public static final TriggerType WITHDRAWED = new TriggerType(WITHDRAWED_TYPE);
    public static final TriggerType TERMINATED = new TriggerType(TERMINATED_TYPE);
    public static final TriggerType DELETED = new TriggerType(DELETED_TYPE);
    public static final TriggerType EXPIRED = new TriggerType(EXPIRED_TYPE);
    public static final TriggerType EXECUTORCOMPLETED = new TriggerType(EXECUTORCOMPLETED_TYPE);
    public static final TriggerType TASKCOMPLETED = new TriggerType(TASKCOMPLETED_TYPE);
    public static final TriggerType USERDEFINED = new TriggerType(USERDEFINED_TYPE);

    /** 状态值 */
    private int _value;
    /** 枚举与名称的映射 */
    private static HashMap stringMap = new HashMap();

    static {
        // Static initialization runs in textual order, so this block must stay below the stringMap
        // declaration or the map would still be null here.
        stringMap.put(CREATED, "Created");
        stringMap.put(COMPLETED, "Completed");
        stringMap.put(FAILED, "Failed");
        stringMap.put(TERMINATED, "Terminated");
        stringMap.put(SUSPENDED, "Suspended");
        stringMap.put(RESUMED, "Resumed");
        stringMap.put(WITHDRAWED, "WithDrawed");
        stringMap.put(DELETED, "Deleted");
        stringMap.put(EXPIRED, "Expired");
        stringMap.put(EXECUTORCOMPLETED, "ExecutorCompleted");
        stringMap.put(TASKCOMPLETED, "TaskCompleted");
        stringMap.put(USERDEFINED, "UserDefined");
    }
    /**
     * Constructor
     * @param value 状态值
     */
    private TriggerType(int value) {
        _value = value;
    }

   
    public int getValue() {
        return _value;
    }

    /**
     * Returns the shared constant for the stored value.
     * @return the matching constant
     */
    private Object readResolve() {
        // A stream holding an unknown code, for example 9, makes valueToStatus throw Error while
        // the object is being read.
        return valueToStatus(_value);
    }
    
    /**
     * 字符串转枚举
     * @param value 值
     * @return 状态类型
     */
    public static TriggerType stringToType(final String value) {
        // A linear, case-sensitive scan: "WithDrawed" returns WITHDRAWED, while "Withdrawed" or
        // null matches no entry and returns null.
        Iterator iterator = stringMap.keySet().iterator();
        while (iterator.hasNext()) {
            TriggerType triggerType = (TriggerType) iterator.next();
            String typeString = (String) stringMap.get(triggerType);
            if (typeString.equals(value)) {
                return triggerType;
            }
        }
        return null;
    }
    /**
     * 枚举转字符串 
     * @return string
     */
    public String toString() {
        TriggerType triggerType = this;
        // Every declared constant has a name in the map, so "" only comes back for an instance
        // that is missing from it.
        if (stringMap.containsKey(triggerType)) {
            return stringMap.get(triggerType).toString();
        } else {
            return "";    
        }

    }
    /**
     * 状态值转枚举
     * @param value 状态值
     * @return 返回枚举
     */
    public static TriggerType valueToStatus(final int value) {
        // Accepts exactly the declared codes. Anything else, including 9, 0 or 14, throws Error
        // instead of returning null.
        switch (value) {
            case CREATED_TYPE:
                return CREATED;
            case COMPLETED_TYPE:
                return COMPLETED;
            case FAILED_TYPE:
                return FAILED;
            case SUSPENDED_TYPE:
                return SUSPENDED;
            case RESUMED_TYPE:
                return RESUMED;
            case WITHDRAWED_TYPE:
                return WITHDRAWED;
            case TERMINATED_TYPE:
                return TERMINATED;
            case DELETED_TYPE:
                return DELETED;
            case EXPIRED_TYPE:
                return EXPIRED;
            case EXECUTORCOMPLETED_TYPE:
                return EXECUTORCOMPLETED;
            case TASKCOMPLETED_TYPE:
                return TASKCOMPLETED;    
            case USERDEFINED_TYPE:
                return USERDEFINED;   
            default:
                throw new Error("Enum out of range: [1..13]: " + value);
        }
    }
    
    
}
