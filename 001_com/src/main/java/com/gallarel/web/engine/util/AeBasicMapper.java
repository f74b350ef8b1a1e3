package com.gallarel.web.engine.util;

/**
 * A basic type mapper uses Object.toString to serialize and converts a String
 * to an object.
 * 
 */
class AeBasicMapper implements IAeTypeMapper {

	public String serialize(Object aObj) {
		if (aObj != null)	{
			return aObj.toString();
		}
		else	{
			return "";
		}
	}

	public Object deserialize(String aObj) {
		return aObj;
	}
}
