/*
 * Caches, for each WSDL resource on the classpath and each operation name, the child elements of
 * that operation's response element, each turned into a name plus a qualified XML type. One shared
 * instance owns a two-level map. The lookup method is synchronized, so the first call for a pair
 * parses the resource with dom4j and fills the map, and later calls return the stored list. Type
 * prefixes are resolved only against namespaces declared on the document root.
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

public class WsdlOperationOutputParamsHolder {
	private WsdlOperationOutputParamsHolder(){}
	private static WsdlOperationOutputParamsHolder instance = new WsdlOperationOutputParamsHolder();
	public static WsdlOperationOutputParamsHolder getInstance(){
		return instance;
	}
	/**
	 * Keyed first by resource path, then by operation name. Entries are never removed, so a WSDL
	 * is read at most once per pair while this instance lives.
	 */
	private Map<String, Map<String, List<ParamXsdObject>>> wsdls = new HashMap<String, Map<String, List<ParamXsdObject>>> ();
	public synchronized List<ParamXsdObject> getParamElements(String wsdlFileClassPathName, String operationName){
		// A miss at either level triggers parsing. A response with no child elements is stored as
		// an empty list, not null, so it is not parsed again.
		if(wsdls.get(wsdlFileClassPathName)==null || wsdls.get(wsdlFileClassPathName).get(operationName)==null){
			InputStream is = this.getClass().getClassLoader().getResourceAsStream(wsdlFileClassPathName);
			SAXReader reader = new SAXReader();
			Document doc;
			try {
				doc = reader.read(is);
				Element root = doc.getRootElement();
				// For operation "getOrder" the query is
				// //xsd:element[@name='getOrderResponse']/xsd:complexType/xsd:sequence/xsd:element,
				// so the document must bind the "xsd" prefix.
				String elemPath = new StringBuilder()
					.append("//xsd:element[@name='")
					.append(operationName)
					.append("Response']/xsd:complexType/xsd:sequence/xsd:element")
					.toString();
				List paramElements = doc.selectNodes(elemPath);
				if(wsdls.get(wsdlFileClassPathName) == null){
					Map<String, List<ParamXsdObject>> map = new HashMap<String, List<ParamXsdObject>> ();
					wsdls.put(wsdlFileClassPathName, map);
				}
				List<ParamXsdObject> params = new ArrayList<ParamXsdObject> ();
				for(Object obj : paramElements){
					Element elem = (Element) obj;
					// A type such as "tns:Order" splits into prefix "tns" and local part "Order";
					// types[1] needs a prefix to be present.
					String[] types = elem.attributeValue("type").split(":");
					String namespaceURI = "";
					// If no root namespace declares the prefix, the QName is built with an empty
					// namespace URI.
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
			} catch (DocumentException e) {
				e.printStackTrace();
				// The stream is still closed in finally. No list is stored for this operation, so
				// the next call tries to parse again.
				throw new IllegalStateException("Unable to read WSDL " + wsdlFileClassPathName, e);
			} finally {
				IOUtils.closeQuietly(is);
			}
		}
		return wsdls.get(wsdlFileClassPathName).get(operationName);
	}
}
