/*
 * Defines two fixed flow-type instances, COOPERATION with value 1 and INTEGRATION with value 2, in
 * the style of a type-safe enum. The constructor is private, so these are the only instances.
 * valueToType turns an int code back into one of them, and getValue gives the code out again.
 * toCNStr turns the code into a Chinese label.
 */
package com.gallarel.app.api.model.instance;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 业务流程类型。本类提供可供选择的流程类型。
 */
public class LogicProcessType implements Serializable {
    // 版本号
    private static final long serialVersionUID = 1L;
    // 协同流程
    public static final int HIGH_TYPE = 1;
    // 集成流程
    public static final int SUPER_TYPE = 2;

    public int getValue() {
        return _value;
    }

    /**
     * Returns one of the shared instances, so results can be compared with ==. For example, 2
     * gives INTEGRATION, while 0 or 3 throws an Error whose message reads "[1..2]: 3". Because it
     * is an Error, a catch of Exception will not stop it.
     */
    public static LogicProcessType valueToType(int value) {
        switch (value) {
            case LogicProcessType.HIGH_TYPE:
                return LogicProcessType.COOPERATION;
            case LogicProcessType.SUPER_TYPE:
                return LogicProcessType.INTEGRATION;
            default:
                throw new Error("Enum out of range: [" + LogicProcessType.HIGH_TYPE + ".."
                        + LogicProcessType.SUPER_TYPE + "]: " + value);
        }

    }

    /**
     * 协同流程。
     */
    public static final LogicProcessType COOPERATION = new LogicProcessType(HIGH_TYPE);
    /**
     * 集成流程。
     */
    public static final LogicProcessType INTEGRATION = new LogicProcessType(SUPER_TYPE);

    // 实际值
    private int _value;

    // 构造子，当前不允许初始化值
    private LogicProcessType(int value) {
        _value = value;
    }

    private static HashMap stringMap = new HashMap();

    static {
        stringMap.put(COOPERATION, "Cooperation");
        stringMap.put(INTEGRATION, "Integration");
    }

    /**
     * Unlike valueToType, an unknown code does not throw here but falls to the undefined label.
     * That branch cannot be reached through the two shared instances, whose codes are 1 and 2.
     */
    public String toCNStr() {
        String pString;
        switch (_value) {
            case HIGH_TYPE:
                pString = "协同流程";
                break;
            case SUPER_TYPE:
                pString = "集成流程";
                break;
            default:
                pString = "未定义";
                break;
        }
        return pString;
    }
}
