/*
 * Serializable holder for a validator attribute's type and name. Both are plain strings that stay
 * null until set.
 */
package com.gallarel.web.engine.foundation.config.model;

import java.io.Serializable;

/**
 * One <attribute type name> of a validator.
 */
public class ValidatorAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
