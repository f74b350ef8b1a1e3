/*
 * Defines two activity variable categories, output and fault, as fixed singleton objects. They can
 * be looked up by integer code or by lowercase name.
 */
package com.gallarel.web.engine.model.instance;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 活动变量的类别（输出、错误）
 */
public class LActivityVariableCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int OUTPUT_TYPE = 1;
    public static final int FAULT_TYPE = 2;

    private int _value;

    private LActivityVariableCategory(int value) {
        this._value = value;
    }

    public int getValue() {
        return this._value;
    }

    /**
     * The lookup is case-sensitive on the exact keys "output" and "fault"; any other name,
     * including null, yields null.
     */
    public static LActivityVariableCategory stringToCategory(String categoryName) {
        return (LActivityVariableCategory) stringMap.get(categoryName);
    }

    /**
     * Codes other than 1 and 2 throw an Error here, whereas an unknown name in stringToCategory
     * returns null.
     */
    public static LActivityVariableCategory valueToCategory(int value) {
        switch (value) {
            case 1:
                return OUTPUT;
            case 2:
                return FAULT;
            default :
                throw new Error("Enum out of range: [1..2]: " + value);
        }
    }
    public static final LActivityVariableCategory OUTPUT = new LActivityVariableCategory(1);
    public static final LActivityVariableCategory FAULT = new LActivityVariableCategory(2);
    /**
     * This map is declared after both constants, so static initialization creates them before the
     * block below puts them into it.
     */
    private static HashMap stringMap = new HashMap();

    static {
        stringMap.put("output", OUTPUT);
        stringMap.put("fault", FAULT);
    }
}
