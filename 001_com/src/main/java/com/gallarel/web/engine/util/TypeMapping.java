package com.gallarel.web.engine.util;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Converts between the text of XML Schema simple values and Java objects, through the mapper of
 * each type. A type without a mapper of its own keeps its text.
 */
public class TypeMapping {

	private static final IAeTypeMapper BASIC_MAPPER = new AeBasicMapper();

	/** schema type local name to mapper */
	private static final Map<String, IAeTypeMapper> SCHEMA_MAPPERS = new HashMap<String, IAeTypeMapper>();

	static {
		SCHEMA_MAPPERS.put("boolean", new BooleanMapper());
		SCHEMA_MAPPERS.put("decimal", new BigDecimalMapper());
		SCHEMA_MAPPERS.put("integer", new BigIntegerMapper());
		SCHEMA_MAPPERS.put("byte", new ByteMapper());
		SCHEMA_MAPPERS.put("short", new ShortMapper());
		SCHEMA_MAPPERS.put("double", new DoubleMapper());
		SCHEMA_MAPPERS.put("QName", new QNameMapper());
		SCHEMA_MAPPERS.put("time", new TimeMapper());
	}

	/**
	 * The text of a value; a date or calendar is written as a schema time.
	 */
	public String serialize(Object aValue) {
		if (aValue instanceof Date || aValue instanceof Calendar) {
			return SCHEMA_MAPPERS.get("time").serialize(aValue);
		}
		return BASIC_MAPPER.serialize(aValue);
	}

	/**
	 * The value of the text for the schema type, e.g. "true" as xsd:boolean gives Boolean.TRUE.
	 */
	public Object deserialize(QName aType, String aValue) {
		IAeTypeMapper mapper = aType == null ? null : SCHEMA_MAPPERS.get(aType.getLocalPart());
		if (mapper == null) {
			mapper = BASIC_MAPPER;
		}
		return mapper.deserialize(aValue);
	}
}
