package com.gallarel.web.engine.util;

/**
 * A DoubleMapper converts to and from String.
 * 
 */
class DoubleMapper extends AeBasicMapper {
	@Override
	public Object deserialize(String aObj) {
		try	{
			return Double.valueOf(aObj);
		}
		catch(Exception ex)	{
			return Double.valueOf(0);
		}
	}
}
