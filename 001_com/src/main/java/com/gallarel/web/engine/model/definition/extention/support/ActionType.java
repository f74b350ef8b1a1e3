/*
 * A type-safe enumeration of three action kinds, each with an int code and a display string. The
 * three instances live in static fields, and a static map ties each one to its string;
 * stringToType and toString translate through that map. valueToStatus maps the codes 1 to 3 back
 * to the instances, and readResolve uses it so that deserialization yields the existing instance
 * rather than a new one.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 定义Action动作的类型以及类型子元素的定义
 */

public class ActionType implements Serializable
{

    private static final long serialVersionUID = 1L;

    public static final int NOTIFICATION_TYPE = 1;

    public static final int EXECUTESCRIPT_TYPE = 2;

    public static final int EXECUTECOMPONENT_TYPE = 3;

    private ActionType(int value)
    {
        _value = value;
    }

    public int getValue()
    {
        return _value;
    }

    private Object readResolve()
    {
        return valueToStatus(_value);
    }

    /**
     * Scans the three map entries and compares display strings exactly, case included; it returns
     * null when nothing matches, including when str is null.
     */
    public static ActionType stringToType(String str)
    {
        ActionType k;
        String v;
        Iterator it = stringMap.keySet().iterator();
        do
        {
            if (!it.hasNext())
                break;
            k = (ActionType)it.next();
            v = (String)stringMap.get(k);
            if (v.equals(str))
                return k;
        } while (true);
        return null;
    }

    @Override
    public String toString()
    {
        // Every instance is one of the three constants put in the map, so in practice this returns
        // the display string, for example "ExecuteScript" for code 2.
        if (stringMap.containsKey(this))
            return stringMap.get(this).toString();
        else
            return "";
    }

    /**
     * For example, 2 returns EXECUTESCRIPT; any code outside 1 to 3 throws an Error, and
     * readResolve lets it propagate.
     */
    public static ActionType valueToStatus(int v)
    {
        switch (v)
        {
            case 1:
                return NOTIFICATION;

            case 2:
                return EXECUTESCRIPT;

            case 3:
                return EXECUTECOMPONENT;

            default:
                throw new Error((new StringBuilder()).append("Enum out of range: [1..3]: ").append(v)
                        .toString());
        }
    }

    // XML声明通知类型
    public static final ActionType NOTIFICATION = new ActionType(1);
    // XML声明执行脚本类型
    public static final ActionType EXECUTESCRIPT = new ActionType(2);
    // XML声明执行组件类型
    public static final ActionType EXECUTECOMPONENT = new ActionType(3);

    private int _value;

    /**
     * Declared after the three constants, so they already exist when the static block fills the
     * map; keys are matched by identity because equals and hashCode are not overridden.
     */
    private static HashMap stringMap = new HashMap();

    static
    {
        stringMap.put(NOTIFICATION, "Notification");
        stringMap.put(EXECUTESCRIPT, "ExecuteScript");
        stringMap.put(EXECUTECOMPONENT, "ExecuteComponent");
    }
}
