package com.gallarel.web.engine.util;

import javax.xml.namespace.QName;

/*
[反序列化类] 将String串值转换为QName对象实例
Mapper for our QName type, converting String to QName
 * 
* @extends  AeBasicMapper
*/
class QNameMapper extends AeBasicMapper {

	/*
	[基类方法重构] 将String值转换为QName对象
	
	Convert aObj into a QName instance.
	* 
	* @return Object
	*/
	@Override
	public Object deserialize(String aObj) {
		// The whole string becomes the local part, with no namespace URI.
		return new QName(aObj);
	}
	
}
