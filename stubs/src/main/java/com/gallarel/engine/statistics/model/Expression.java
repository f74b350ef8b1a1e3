package com.gallarel.engine.statistics.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Stand-in for the statistics module of the platform (not in this repository): one condition, a
 * task column and the value it must have.
 */
@Getter
@EqualsAndHashCode
public class Expression {
	private String column;
	private String value;

	public Expression(String column, String value) {
		this.column = column;
		this.value = value;
	}

	@Override
	public String toString() {
		return column + "='" + value + "'";
	}
}
