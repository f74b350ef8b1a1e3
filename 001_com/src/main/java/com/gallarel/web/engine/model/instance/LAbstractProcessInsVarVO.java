/*
 * Stores one process-instance variable. An integer type code selects which of several typed slots
 * holds the value, and getVariableData reads the matching slot back as an object. Booleans and
 * integers share the long slot, doubles are kept as text, and any other type falls through to the
 * complex slot.
 */
package com.gallarel.web.engine.model.instance;

import com.gallarel.app.api.model.definition.LogicVariableType;
import com.gallarel.app.api.model.instance.LogicInstanceVariable;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程实例变量
 */
@Getter
@Setter
public class LAbstractProcessInsVarVO implements LogicInstanceVariable, Serializable {
	private static final long serialVersionUID = 1L;
	private String idValue;
	private String piid; // 流程实例ID
	private String ptid;
	/**
	 * 所属容器实例的 id 值
	 */
	private String containerIId;
	private String variableName;
	private int variableTypeValue;
	private String partName;
	private String uri;
    private Date createdDate;
	private Date lastModifiedDate;
    private String strValue;

    private Long numberValue;
    private Float floatValue;
    private Date dateValue;
    private String doubleValue;
	private Object complexValue;

	public String getDoubleValue() {
		// Blank or whitespace-only text counts as unset, so getVariableData returns null for such
		// a double rather than an empty string.
		if (doubleValue != null && doubleValue.trim().length() != 0) {
			return doubleValue;
		}
		return null;
	}

	public LogicVariableType getVariableType() {
		return LogicVariableType.valueToType(variableTypeValue);
	}

	public void setVariableType(LogicVariableType variableType) {
		variableTypeValue = variableType.getValue();
	}

	// 按变量类型取出对应存储字段的值
	public Object getVariableData() {
		if (variableTypeValue == LogicVariableType.STRING_TYPE) {
			return getStrValue();
		}
		if (variableTypeValue == LogicVariableType.DATETIME_TYPE) {
			return getDateValue();
		}
		if (variableTypeValue == LogicVariableType.BOOLEAN_TYPE) {
			if (getNumberValue() == null) {
				return null;
			}
			return new Boolean(getNumberValue().longValue() == 1L);
		}
		if (variableTypeValue == LogicVariableType.INT_TYPE) {
			if (getNumberValue() == null) {// 未赋值时返回 null，而不是 0
				return null;
			}
			return new Integer(getNumberValue() + "");
		}
		if (variableTypeValue == LogicVariableType.FLOAT_TYPE) {
			if (getFloatValue() == null) {
				return null;
			}
			return getFloatValue();
		}
		if (variableTypeValue == LogicVariableType.DOUBLE_TYPE) {
			if (getDoubleValue() == null) {
				return null;
			}
			return getDoubleValue();
		}
		return getComplexValue();
	}
}
