package com.gallarel.web.engine.foundation.config.model;

/**
 * A column setting holding one value.
 */
public class ColumnModel {

	private String value;

	public String getValue() {
		return value;
	}
}
