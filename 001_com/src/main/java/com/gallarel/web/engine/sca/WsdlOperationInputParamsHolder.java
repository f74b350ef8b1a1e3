/*
 * Caches, for each WSDL classpath resource and operation name, the child elements of that
 * operation's request element as ParamXsdObject entries. A cache miss parses the WSDL with dom4j
 * and stores the result, and later calls return the cached list. The single shared instance guards
 * its map through the synchronized method.
 */
package com.gallarel.web.engine.sca;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.commons.io.IOUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class WsdlOperationInputParamsHolder {
	private static WsdlOperationInputParamsHolder instance = new WsdlOperationInputParamsHolder();
	private Map<String, Map<String, List<ParamXsdObject>>> wsdls = new HashMap<String, Map<String,List<ParamXsdObject>>>();
	private WsdlOperationInputParamsHolder(){
		
	}
	
	public static WsdlOperationInputParamsHolder getInstance(){
		return instance;
	}
	/**
	 * Returns null if no parse of this file has succeeded yet or the operation has no entry. An
	 * operation with no matching elements caches an empty list, so it is not parsed again.
	 */
	public synchronized List<ParamXsdObject> getParamElements(final String wsdlFileClassPathName,final String operationName){
		if(wsdls.get(wsdlFileClassPathName) == null 
				|| wsdls.get(wsdlFileClassPathName).get(operationName) == null){
			InputStream is = this.getClass().getClassLoader().getResourceAsStream(wsdlFileClassPathName);
			SAXReader reader=new SAXReader();
			// do not resolve external entities while parsing
			try{
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch(SAXException e){
				e.printStackTrace();
			}
			try{
				Document doc=reader.read(is);
				Element root = doc.getRootElement();
				// For operation "create", this selects the elements in the sequence of the
				// complexType inside the xsd:element named "create".
				String elemPath = new StringBuilder("//xsd:element[@name='")
					.append(operationName).append("']/xsd:complexType/xsd:sequence/xsd:element").toString();
				List paramElements = doc.selectNodes(elemPath);
				if(wsdls.get(wsdlFileClassPathName) == null){
					wsdls.put(wsdlFileClassPathName, new HashMap<String, List<ParamXsdObject>>());
				}
				List<ParamXsdObject> params = new ArrayList<ParamXsdObject>();
				for(Object obj: paramElements){
					Element elem = (Element)obj;
					// Each type attribute is read as "prefix:local". The prefix is matched only
					// against namespaces declared on the root element, and an unmatched prefix
					// leaves the namespace empty.
					String[] types = elem.attributeValue("type").split(":");
					String namespaceURI = "";
					for(Object nso : root.additionalNamespaces()){
						Namespace ns = (Namespace)nso;
						if(ns.getPrefix().equals(types[0])){
							namespaceURI = ns.getURI();
							break;
						}
					}
					ParamXsdObject xsd = new ParamXsdObject();
					xsd.setNamespace(new QName(namespaceURI, types[1], types[0]));
					xsd.setName(elem.attributeValue("name"));
					params.add(xsd);
				}
				wsdls.get(wsdlFileClassPathName).put(operationName, params);
			}catch(DocumentException e){
				e.printStackTrace();
			}finally{
				IOUtils.closeQuietly(is);
			}
		}
		Map<String, List<ParamXsdObject>> operations = wsdls.get(wsdlFileClassPathName);
		return operations == null ? null : operations.get(operationName);
	}
}
