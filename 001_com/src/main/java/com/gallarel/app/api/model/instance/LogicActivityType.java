/*
 * Enumerates the kinds of activity an activity instance can be, as shared singletons wrapping
 * fixed int codes between 1 and 27. Stored codes are turned back into objects through valueToType,
 * getValue gives the code for storage, and toString returns an English name from stringMap. The
 * class does not override equals or hashCode, so the map and any == test only match the canonical
 * constants, and readResolve keeps deserialized objects canonical.
 */
package com.gallarel.app.api.model.instance;

import java.io.Serializable;
import java.util.HashMap;

public class LogicActivityType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Codes are not contiguous: 17 and 23 have no constant and there is no code 0, so those values
     * reach the default branch of valueToType.
     */
    public static final int RECEIVE_TYPE = 1;
    public static final int INVOKE_TYPE = 2;
    public static final int ASSIGN_TYPE = 3;
    public static final int HUMANTASK_TYPE = 4;

    /**
     * Adding a code means adding a case in valueToType, a constant instance below and a stringMap
     * entry; a missing case throws on lookup and a missing entry makes toString return null.
     */
    public static final int SEQUENCE_TYPE = 5;
    public static final int WHILE_TYPE = 6;
    public static final int SCOPE_TYPE = 7;
    public static final int IF_TYPE = 8;
    public static final int REPLY_TYPE = 9;
    public static final int COMPETITION_TYPE = 10;
    public static final int FLOW_TYPE = 11;
    public static final int SUBPROCESS_TYPE = 12;
    public static final int COMPENSATE_TYPE = 13;
    public static final int COMPENSATESCOPE_TYPE = 14;
    public static final int EMPTY_TYPE = 15;
    public static final int FOREACH_TYPE = 16;
    public static final int REPEATUNTIL_TYPE = 18;
    public static final int RETHROW_TYPE = 19;
    public static final int THROW_TYPE = 20;
    public static final int VALIDATE_TYPE = 21;
    public static final int WAIT_TYPE = 22;

    public static final int JAVASNIPPET_TYPE = 24;

    public static final int NOTIFICATION_TYPE = 25;
    public static final int INLINEPROCESS_TYPE = 26;
    public static final int EXIT_TYPE = 27;

    /**
     * Private, so only the constants declared in this class exist and identity matches codes one
     * to one.
     */
    private LogicActivityType(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Called by Java serialization after an object is read; it swaps the fresh copy for the
     * constant with the same code so == and stringMap keep matching, and throws Error for a code
     * no case covers.
     */
    private Object readResolve() {
        return valueToType(_value);
    }

    @Override
    public String toString() {
        // Identity lookup in the generic map, so no cast is needed; WHILE yields "While".
        return stringMap.get(this);
    }

    /**
     * Converts a stored code to its constant: valueToType(11) returns FLOW, while 0, 17, 23 or
     * anything above 27 throw java.lang.Error instead of returning null, so callers must be ready
     * for an Error rather than an Exception.
     */
    public static LogicActivityType valueToType(int value) {
        switch (value) {
            case RECEIVE_TYPE:
                return RECEIVE;
            case INVOKE_TYPE:
                return INVOKE;
            case ASSIGN_TYPE:
                return ASSIGN;
            case HUMANTASK_TYPE:
                return HUMANTASK;

            case SEQUENCE_TYPE:
                return SEQUENCE;
            case WHILE_TYPE:
                return WHILE;
            case SCOPE_TYPE:
                return SCOPE;
            case IF_TYPE:
                return IF;
            case REPLY_TYPE:
                return REPLY;
            case COMPETITION_TYPE:
                return COMPETITION;
            case FLOW_TYPE:
                return FLOW;
            case SUBPROCESS_TYPE:
                return SUBPROCESS;
            case COMPENSATE_TYPE:
                return COMPENSATE;
            case COMPENSATESCOPE_TYPE:
                return COMPENSATESCOPE;
            case EMPTY_TYPE:
                return EMPTY;
            case FOREACH_TYPE:
                return FOREACH;
            case REPEATUNTIL_TYPE:
                return REPEATUNTIL;
            case RETHROW_TYPE:
                return RETHROW;
            case THROW_TYPE:
                return THROW;
            case VALIDATE_TYPE:
                return VALIDATE;
            case WAIT_TYPE:
                return WAIT;

            case JAVASNIPPET_TYPE:
                return JAVASNIPPET;

            case NOTIFICATION_TYPE:
                return NOTIFICATION;

            case INLINEPROCESS_TYPE:
                return INLINEPROCESS;

            case EXIT_TYPE:
                return EXIT;

            default:
                throw new java.lang.Error(
                        "Enum out of range: [1..27]: " + value);
        }
    }

    /**
     * Each constant is built once during class initialization; these must stay above the static
     * block that fills stringMap, since static initializers run in source order.
     */
    public static final LogicActivityType RECEIVE = new LogicActivityType(
            RECEIVE_TYPE);

    public static final LogicActivityType INVOKE = new LogicActivityType(
            INVOKE_TYPE);

    public static final LogicActivityType ASSIGN = new LogicActivityType(
            ASSIGN_TYPE);

    public static final LogicActivityType HUMANTASK = new LogicActivityType(
            HUMANTASK_TYPE);

    public static final LogicActivityType SEQUENCE = new LogicActivityType(
            SEQUENCE_TYPE);

    public static final LogicActivityType WHILE = new LogicActivityType(
            WHILE_TYPE);

    public static final LogicActivityType SCOPE = new LogicActivityType(
            SCOPE_TYPE);

    public static final LogicActivityType IF = new LogicActivityType(IF_TYPE);

    public static final LogicActivityType REPLY = new LogicActivityType(
            REPLY_TYPE);

    public static final LogicActivityType COMPETITION = new LogicActivityType(
            COMPETITION_TYPE);

    public static final LogicActivityType FLOW = new LogicActivityType(
            FLOW_TYPE);

    public static final LogicActivityType SUBPROCESS = new LogicActivityType(
            SUBPROCESS_TYPE);

    public static final LogicActivityType COMPENSATE = new LogicActivityType(
            COMPENSATE_TYPE);

    public static final LogicActivityType COMPENSATESCOPE = new LogicActivityType(
            COMPENSATESCOPE_TYPE);

    public static final LogicActivityType EMPTY = new LogicActivityType(
            EMPTY_TYPE);

    public static final LogicActivityType FOREACH = new LogicActivityType(
            FOREACH_TYPE);

    public static final LogicActivityType REPEATUNTIL = new LogicActivityType(
            REPEATUNTIL_TYPE);

    public static final LogicActivityType RETHROW = new LogicActivityType(
            RETHROW_TYPE);

    public static final LogicActivityType THROW = new LogicActivityType(
            THROW_TYPE);

    public static final LogicActivityType VALIDATE = new LogicActivityType(
            VALIDATE_TYPE);

    public static final LogicActivityType WAIT = new LogicActivityType(
            WAIT_TYPE);

    public static final LogicActivityType JAVASNIPPET = new LogicActivityType(
            JAVASNIPPET_TYPE);

    public static final LogicActivityType NOTIFICATION = new LogicActivityType(
            NOTIFICATION_TYPE);

    public static final LogicActivityType INLINEPROCESS = new LogicActivityType(
            INLINEPROCESS_TYPE);

    public static final LogicActivityType EXIT = new LogicActivityType(
            EXIT_TYPE);

    /**
     * The int code is the only serialized instance state, which is why readResolve can rebuild the
     * constant from it alone.
     */
    private int _value;

    /**
     * Keyed by instance identity because LogicActivityType keeps Object's equals and hashCode.
     */
    private static HashMap<LogicActivityType, String> stringMap = new HashMap<>();

    static {

        // Every constant above gets exactly one entry here; toString returns these strings
        // verbatim, so changing one changes any text built from toString.
        stringMap.put(RECEIVE, "Receive");

        stringMap.put(INVOKE, "Invoke");

        stringMap.put(ASSIGN, "Assign");

        stringMap.put(HUMANTASK, "HumanTask");

        stringMap.put(SEQUENCE, "Squence");

        stringMap.put(WHILE, "While");

        stringMap.put(SCOPE, "Scope");

        stringMap.put(IF, "If");

        stringMap.put(REPLY, "Reply");

        stringMap.put(COMPETITION, "Competition");

        stringMap.put(FLOW, "Flow");

        stringMap.put(SUBPROCESS, "Subprocess");

        stringMap.put(COMPENSATE, "Compensate");

        stringMap.put(COMPENSATESCOPE, "CompensateScope");

        stringMap.put(EMPTY, "Empty");

        stringMap.put(FOREACH, "ForEach");

        stringMap.put(REPEATUNTIL, "RepeatUntil");

        stringMap.put(RETHROW, "Rethrow");

        stringMap.put(THROW, "Throw");

        stringMap.put(VALIDATE, "Validate");

        stringMap.put(WAIT, "Wait");

        stringMap.put(JAVASNIPPET, "JavaSnippt");

        stringMap.put(NOTIFICATION, "Notification");

        stringMap.put(INLINEPROCESS, "InLinepProcess");

        stringMap.put(EXIT, "Exit");
    }
}
