package com.gallarel.web.engine.util;

import java.math.BigDecimal;

/**
 * A BigDecimalMapper converts to and from String.
 * 
 */
class BigDecimalMapper extends AeBasicMapper {
	@Override
	public Object deserialize(String aObj) {
		try	{
			return new BigDecimal(aObj);
		}
		catch(Exception ex)	{
			return new BigDecimal(0);
		}
	}
}
