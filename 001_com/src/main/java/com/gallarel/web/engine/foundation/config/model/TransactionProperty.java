package com.gallarel.web.engine.foundation.config.model;

/**
 * The <transaction type jndi> setting: type "jdbc" or "jta", value the JNDI name of the
 * UserTransaction (jta only).
 */
public class TransactionProperty extends AbstractProperty {

	private static final long serialVersionUID = 1L;

	public static final String[] JTATYPE = { "jdbc", "jta" };

	private String type;
	private String value;
	private String modelName = AppProperty.MODELTYPE[6];

	public TransactionProperty() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getModelName() {
		return modelName;
	}
}
