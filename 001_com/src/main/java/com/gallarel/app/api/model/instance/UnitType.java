/*
 * Defines five fixed time-unit instances with codes 0 to 4, from undefined through business day
 * and minute to calendar day and minute, in the style of a type-safe enum. value() gives the int
 * code of an instance, and valueToStatus maps a code back to its shared instance. The private
 * constructor means no other instances exist.
 */
package com.gallarel.app.api.model.instance;

import java.io.Serializable;

/**
 * 时间单位类型。本类提供可供选择的时间单位类型。
 */
public class UnitType implements Serializable {
    // 版本号
    private static final long serialVersionUID = 1L;
    // 未定义类型
    public static final int UNDEFINED_TYPE = 0;
    // 工作日类型
    public static final int BUSINESS_DAY_TYPE = 1;
    // 工作时类型
    public static final int BUSINESS_MINUTE_TYPE = 2;
    // 自然日类型
    public static final int SYSTEM_DAY_TYPE = 3;
    // 自然分类型
    public static final int SYSTEM_MINUTE_TYPE = 4;

    /**
     * 时间单位类型。
     * <br/>价值说明：
     * <br/>未定义的时间，工作日，工作时，自然日，自然时。
     */
    public static final UnitType UNDEFINED = new UnitType(0);
    /**
     * These instances use literal numbers that must stay equal to the matching *_TYPE constants.
     * Otherwise valueToStatus would hand back an instance whose value() differs from the code it
     * was looked up by.
     */
    public static final UnitType BUSINESS_DAY = new UnitType(1);
    public static final UnitType BUSINESS_MINUTE = new UnitType(2);
    public static final UnitType SYSTEM_DAY = new UnitType(3);
    public static final UnitType SYSTEM_MINUTE = new UnitType(4);

    // 实际值
    private int _value;

    // 构造子，当前不允许初始化值
    private UnitType(int value) {
        _value = value;
    }

    /**
     * 获取当前值。
     *
     * @return 当前值
     */
    public int value() {
        return _value;
    }

    /**
     * 将int转换成UnitType类型
     *
     * @param value 传入時間單位類型值
     * @return 時間單位类型
     */
    public static UnitType valueToStatus(int value) {
        // For example, 4 returns SYSTEM_MINUTE, while 5 throws an Error with the message "[0..4]:
        // 5". The range in the message is built from the lowest and highest codes, so it only
        // reads right while the codes stay contiguous.
        switch (value) {
            case UnitType.UNDEFINED_TYPE:
                return UnitType.UNDEFINED;

            case UnitType.BUSINESS_DAY_TYPE:
                return UnitType.BUSINESS_DAY;

            case UnitType.BUSINESS_MINUTE_TYPE:
                return UnitType.BUSINESS_MINUTE;

            case UnitType.SYSTEM_DAY_TYPE:
                return UnitType.SYSTEM_DAY;

            case UnitType.SYSTEM_MINUTE_TYPE:
                return UnitType.SYSTEM_MINUTE;

            default:
                throw new Error("Enum out of range: [" + UnitType.UNDEFINED_TYPE + ".."
                        + UnitType.SYSTEM_MINUTE_TYPE + "]: " + value);
        }
    }
}
