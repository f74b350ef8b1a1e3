/*
 * Plain serializable bean for one data-source property. Name, type and value stay null until their
 * setters are called. The model name is fixed.
 */
package com.gallarel.web.engine.foundation.config.model;

/**
 * One <property name type>value</property> of a data source.
 */
public class PropertyModel extends AbstractProperty {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String value;
	/**
	 * Has no setter, so every instance reports "property".
	 */
	private String modelName = "property";

	public PropertyModel() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
