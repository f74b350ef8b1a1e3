/*
 * Caches path strings by XSD type QName for the whole process. One lazily built instance comes
 * from the synchronized getInstance, and every accessor synchronizes on it.
 */
package com.gallarel.web.engine.foundation.inmemory;

import java.util.HashMap;

import javax.xml.namespace.QName;

public class XSDPathInfos {
	private HashMap pathInfos = new HashMap();
	
	private static XSDPathInfos instance;
	
	private XSDPathInfos() {
	}
	
	public static synchronized XSDPathInfos getInstance() {
		if(instance == null) {
			instance = new XSDPathInfos();
		}
		
		return instance;
	}
	
	public synchronized String getPathOfXsd(QName xsdTypeName) {			
		Object path = pathInfos.get(xsdTypeName);
		if(path != null) return (String) path;
		return null;
	}
	
	public synchronized void putPathOfXsd(QName typeName, String path) {
		// Null names and paths are skipped, so getPathOfXsd returns null only for type names never
		// stored.
		if(typeName == null || path == null) return;
		
		pathInfos.put(typeName, path);
	}

}
