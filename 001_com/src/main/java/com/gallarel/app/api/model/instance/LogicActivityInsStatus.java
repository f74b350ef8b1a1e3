/*
 * Models the lifecycle state of an activity instance as a closed set of shared singleton objects,
 * each wrapping one int code from 0 to 10. Callers turn a stored code into an instance with
 * valueToStaus, read the code back with getValue, and get an English label from toString or a
 * Chinese one from toCNStr. Because equals and hashCode are not overridden, identity is what
 * matters: stringMap lookups and == comparisons only match the canonical constants, which is why
 * deserialization is routed back through valueToStaus.
 */
package com.gallarel.app.api.model.instance;

import java.io.Serializable;
import java.util.HashMap;

public final class LogicActivityInsStatus implements Serializable {

    private static final long serialVersionUID = 1L;


    public static final int _UNDEFINED = 0;
    public static final int _READY = 1;
    public static final int _RESERVED = 2;
    public static final int _IN_PROGRESS = 3;
    public static final int _COMPLETED = 4;
    public static final int _TERMINATED = 5;
    public static final int _SUSPENDED = 6;
    public static final int _EXITED = 7;
    public static final int _FAILED = 8;
    public static final int _ERROR = 9;
    public static final int _OBSOLUTE = 10;

    /**
     * Private so that the constants below stay the only instances this class creates.
     */
    private LogicActivityInsStatus(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Replaces a deserialized copy with the matching constant so == and stringMap lookups keep
     * working; a stream holding an unknown code makes this throw the Error from valueToStaus.
     */
    private Object readResolve() {
        return valueToStaus(_value);
    }

    @Override
    public String toString() {
        // Looks the instance up by identity, so IN_PROGRESS gives "InProcess".
        return (String) stringMap.get(this);
    }

    /**
     * Maps a stored int code to its constant, for example 3 returns IN_PROGRESS; any code outside
     * 0 to 10 throws java.lang.Error rather than returning null.
     */
    public static LogicActivityInsStatus valueToStaus(int value) {
        switch (value) {
            case _UNDEFINED:
                return UNDEFINED;
            case _READY:
                return READY;
            case _RESERVED:
                return RESERVED;
            case _IN_PROGRESS:
                return IN_PROGRESS;
            case _COMPLETED:
                return COMPLETED;
            case _TERMINATED:
                return TERMINATED;
            case _SUSPENDED:
                return SUSPENDED;
            case _EXITED:
                return EXITED;
            case _FAILED:
                return FAILED;
            case _ERROR:
                return ERROR;
            case _OBSOLUTE:
                return OBSOLUTE;
            default:
                throw new java.lang.Error(
                        "Enum out of range: [0..8]: " + value);
        }
    }

    public static final LogicActivityInsStatus UNDEFINED = new LogicActivityInsStatus(
            _UNDEFINED);

    public static final LogicActivityInsStatus READY = new LogicActivityInsStatus(
            _READY);

    public static final LogicActivityInsStatus RESERVED = new LogicActivityInsStatus(
            _RESERVED);

    public static final LogicActivityInsStatus IN_PROGRESS = new LogicActivityInsStatus(
            _IN_PROGRESS);

    public static final LogicActivityInsStatus COMPLETED = new LogicActivityInsStatus(
            _COMPLETED);

    public static final LogicActivityInsStatus TERMINATED = new LogicActivityInsStatus(
            _TERMINATED);

    public static final LogicActivityInsStatus SUSPENDED = new LogicActivityInsStatus(
            _SUSPENDED);

    public static final LogicActivityInsStatus EXITED = new LogicActivityInsStatus(
            _EXITED);

    public static final LogicActivityInsStatus FAILED = new LogicActivityInsStatus(
            _FAILED);

    public static final LogicActivityInsStatus ERROR = new LogicActivityInsStatus(
            _ERROR);

    public static final LogicActivityInsStatus OBSOLUTE = new LogicActivityInsStatus(
            _OBSOLUTE);

    private int _value;

    /**
     * Filled by the static block below, which runs after every constant above has been created;
     * moving the constants after that block would put null keys into the map.
     */
    private static HashMap stringMap = new HashMap();

    static {
        stringMap.put(UNDEFINED, "UnDefined");
        stringMap.put(READY, "Ready");
        stringMap.put(RESERVED, "Reserved");
        stringMap.put(IN_PROGRESS, "InProcess");
        stringMap.put(COMPLETED, "Completed");
        stringMap.put(TERMINATED, "Terminated");
        stringMap.put(SUSPENDED, "Suspended");
        stringMap.put(EXITED, "Executed");
        stringMap.put(FAILED, "Failed");
        stringMap.put(ERROR, "Error");
        stringMap.put(OBSOLUTE, "Obsolute");
    }

    /**
     * Switches on the raw code rather than the instance, so it needs no map; FAILED and ERROR
     * share one label, and unknown codes fall back to the undefined label.
     */
    public String toCNStr() {
        switch (_value) {
            case _UNDEFINED:
                return "未定义";
            case _READY:
                return "就绪";
            case _RESERVED:
                return "锁定";
            case _IN_PROGRESS:
                return "运行";
            case _COMPLETED:
                return "完成";
            case _TERMINATED:
                return "终止";
            case _SUSPENDED:
                return "暂停";
            case _EXITED:
                return "退出";
            case _FAILED:
                return "错误";
            case _ERROR:
                return "错误";
            case _OBSOLUTE:
                return "忽略";
            default:
                return "未定义";
        }
    }
}
