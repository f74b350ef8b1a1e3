/*
 * Extends the process instance store with writing and reading per-compensation variable snapshots
 * and with deleting a compensation's snapshots or a whole process instance, matching operations
 * that ProcessInstanceContainer provides.
 */
package com.gallarel.web.engine.foundation.inmemory;

import com.gallarel.app.api.model.definition.LogicVariableType;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.foundation.MatrixFoundationException;

public interface ProcessInstanceMemoryStore  extends LProcessInstanceStore{
	
	public void putCompensationVariable(String piid, String compensationId,
			String aiid, String name, LogicVariableType type, Object variable)
			throws MatrixFoundationException; 

	public Object getCompensationVariable(String piid, String compensationId,
			String aiid, String name, LogicVariableType type)
			throws MatrixFoundationException; 
	public void deleteCompensationVariable(String piid, String compensationId);
	public void deleteProcessInstance(String piid);
}
