/*
 * Holds process definitions by template id, WSDL definitions by URL and a set of logic process
 * names in one lazily created shared object, which ProcessDefinitionMemoryStoreImpl reads on every
 * query. Entries are only added or replaced; no method removes them.
 */
package com.gallarel.web.engine.foundation.inmemory;

import com.gallarel.web.engine.model.definition.LProcessDefVO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.wsdl.Definition;

public class ProcessDefinitionContainer {

	private static ProcessDefinitionContainer defContainer;
	
	private HashMap processDefMap = new HashMap();
	private HashMap wsdlDefMap = new HashMap();
	private Set logicProcesses = new HashSet();
	
	private ProcessDefinitionContainer(){
		
	}
	
	/**
	 * Synchronized so that concurrent first calls build a single container.
	 */
	public static synchronized ProcessDefinitionContainer getInstance(){
		if (defContainer == null)
			defContainer = new ProcessDefinitionContainer();
		return defContainer;
	}
	
	public LProcessDefVO getProcessDef(String ptid){
		if (processDefMap.get(ptid) != null)
			return (LProcessDefVO)processDefMap.get(ptid);
		return null;
	}
	
	/**
	 * A null definition is ignored, and a later definition with the same ptid replaces the earlier
	 * one.
	 */
	public void addProcessDef(LProcessDefVO def){
		if (def != null){
			processDefMap.put(def.getPtid(), def);
		}
	}
	
	public Definition getWSDLDefinition(String url){
		if (wsdlDefMap.get(url) != null)
			return (Definition)wsdlDefMap.get(url);
		return null;
	}
	
	public void addWSDLDefinition(String url,Definition def){
		wsdlDefMap.put(url, def);
	}
	
	public void addLogicProcess(String name){
		logicProcesses.add(name);
	}
	
	public boolean isLogicProcessExist(String name){
		return logicProcesses.contains(name);
	}
}
