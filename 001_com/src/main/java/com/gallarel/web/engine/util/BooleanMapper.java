package com.gallarel.web.engine.util;

/**
 * A BooleanMapper converts to and from String. */
class BooleanMapper extends AeBasicMapper {
	@Override
	public Object deserialize(String aObj) {
		return Boolean.valueOf(aObj);
	}
}
