/*
 * Gives scripts workflow identifiers under the wf prefix: process and activity ids, transition
 * ids, and the creator's id and name. Each method takes no arguments and forwards the shared empty
 * list to the function with the same name in the workflow namespace. The answer therefore comes
 * from the runner context that the called function receives.
 */
package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.function.FunctionContextContainer;
import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;

import java.util.Collections;

/**
 * Implement Class <code>BSFWorkflowFunctionBean</code>
 */
public class BSFWorkflowFunctionBean extends BSFAbstractExtensionFunctionBean {

	public BSFWorkflowFunctionBean(IExpressionRunnerContext aRunnerContext, IBSFTypeConverter aTypeConverter) {
		super(aRunnerContext,aTypeConverter);
	}

	@Override
	protected String getNamespace() {
		return FunctionContextContainer.WORKFLOW_NAMESPACE;
	}

	public Object getProcessDefId() {
		// Collections.EMPTY_LIST is immutable and shared, so these functions must only read their
		// argument list.
		return this.callFunction("getProcessDefId", Collections.EMPTY_LIST);
	}

	public Object getProcessInsId() {
		return this.callFunction("getProcessInsId", Collections.EMPTY_LIST);
	}

	public Object getActivityInsId() {
		return this.callFunction("getActivityInsId", Collections.EMPTY_LIST);
	}

	public Object getActivityDefId() {
		return this.callFunction("getActivityDefId", Collections.EMPTY_LIST);
	}

	public Object getFromTransitionId() {
		return this.callFunction("getFromTransitionId", Collections.EMPTY_LIST);
	}

	public Object getToTransitionId() {
		return this.callFunction("getToTransitionId", Collections.EMPTY_LIST);
	}

	public Object getProcessInsCreatorId() {
		return this.callFunction("getProcessInsCreatorId", Collections.EMPTY_LIST);
	}

	public Object getProcessInsCreatorName() {
		return this.callFunction("getProcessInsCreatorName", Collections.EMPTY_LIST);
	}

}
