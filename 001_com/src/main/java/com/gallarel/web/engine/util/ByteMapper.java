package com.gallarel.web.engine.util;

/**
 * A ByteMapper converts to and from String.
 * 
 */
class ByteMapper extends AeBasicMapper {
	@Override
	public Object deserialize(String aObj) {
		return new Byte(aObj);
	}
}
