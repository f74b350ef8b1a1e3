/*
 * Carries the process instance id and a map of named input parameters through an engine execution.
 * Typed accessors store assignees, the selected transition id and the target activity id under the
 * fixed keys "Assignees", "SelectedTdid" and "TargetAdid". Reading those values with
 * getInputParameterObj needs these exact keys, which differ from the constants in CoreConstants.
 */
package com.gallarel.web.engine.core;

import java.util.HashMap;
import java.util.Set;

/**
 * The Class ExecuteContext.
 * Holds the input parameters of an engine execution.
 */

public class ExecuteContext{

	/** The Process Instance Id */
	protected String piid;

	// 存放Engine执行过程中需要存放一些业务对象,以以便其他服务，如:
	// 流程变量，Activity ID, Transition ID
	// 分配人员，进程，上下文
	private HashMap _params = new HashMap();

	public String getPIId() {
		return this.piid;
	}

	public void setPIId(String id) {
		this.piid = id;
	}

	/**
	 * The value is cast to String, so a non-String parameter throws ClassCastException.
	 */
	public String getInputParameterStr(String aName) {
		if (_params.get(aName) == null)
			return null;
		else
			return (String) _params.get(aName);
	}

	
	public Object getInputParameterObj(String aName) {
		Object obj = _params.get(aName);
		if (obj == null)
			return null;
		else
			return obj; 
	}

	/**
	 * Both overloads write to the same map, so a String value lands in the same place whichever
	 * overload the compiler picks.
	 */
	public void setInputParameter(String aName, Object aValue) {
		_params.put(aName, aValue);
	}

	public void setInputParameter(String aName, String aValue) {
		_params.put(aName, aValue);
	}

	public void setAssignees(Set aSet) {
		_params.put("Assignees", aSet);
	}

	public void setSelectedTdid(String aSelectedTdid) {
		_params.put("SelectedTdid", aSelectedTdid);
	}

	public void setTargetAdid(String aTargetAdid) {
		_params.put("TargetAdid", aTargetAdid);
	}

	public Set getAssignees() {
		return (Set) _params.get("Assignees");
	}

	public String getSelectedTdid() {
		return (String) _params.get("SelectedTdid");
	}	
	
	
	public String getTargetAdid() {
		return (String) _params.get("TargetAdid");
	}
}
