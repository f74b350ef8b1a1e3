/*
 * Serializable bean for one validator: its type, its name and its list of attributes. All three
 * stay null until set.
 */
package com.gallarel.web.engine.foundation.config.model;

import java.io.Serializable;
import java.util.List;

/**
 * One <validator type name> of matrix_user_defined.xml with its attributes.
 */
public class ValidatorInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	/**
	 * Raw list, held exactly as passed in and not copied, so the caller's later changes to it show
	 * through.
	 */
	private List attributeInfos;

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

	public List getAttributeInfos() {
		return attributeInfos;
	}

	public void setAttributeInfos(List attributeInfos) {
		this.attributeInfos = attributeInfos;
	}
}
