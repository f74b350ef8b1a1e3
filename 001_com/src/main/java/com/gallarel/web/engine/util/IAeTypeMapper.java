package com.gallarel.web.engine.util;

/**
 * Converts the value of one schema simple type to its string form and back.
 */
interface IAeTypeMapper {

	String serialize(Object aObj);

	Object deserialize(String aObj);
}
