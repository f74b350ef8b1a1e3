package com.gallarel.web.engine.foundation;

import com.gallarel.web.engine.model.definition.LProcessDefVO;

import commonj.sdo.Type;

import javax.xml.namespace.QName;

/** 负责获取 process Definition 的接口
 */
public interface LProcessDefinitionStore {
	
	/** 通过 tId 获得 process definition 对象
	 * @param tId 
	 */
	public LProcessDefVO getProcessDefByTId(String tId) throws MatrixFoundationException;
	
	/** constructs a <code>Type</code>. 创建一个SDO Type对象，以web service名空间和type名填充。这与 Java Class 的概念类似。
	 * @param typeName - 由名空间(namespace)和localPart(string)构建，它们被服务采用作为消息/变量类型参考
	 * @return commonj.sdo.Type object representation of the <code>WSDL Message</code>
	 */
	public Type getTypeDefinition(QName typeName) throws MatrixFoundationException;
}
