package com.gallarel.web.engine.util;

import java.math.BigDecimal;

/**
 * A BigIntegerMapper converts to and from String.
 * 
 */
class BigIntegerMapper extends BigDecimalMapper {
	@Override
	public Object deserialize(String aObj) {
		return ((BigDecimal) super.deserialize(aObj)).toBigInteger();
	}
}
