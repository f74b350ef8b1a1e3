/*
 * Answers one zero-argument workflow function, picked by the name it was built with, from the
 * executor held by the execution context. The process-definition and instance ids come from the
 * executor directly. Both creator functions look up the process instance in the executor's store
 * by instance id. All other names need an ActivityExecutor and read its activity instance.
 */
package com.gallarel.web.engine.core.expr.function.impl.wf;

import com.gallarel.app.api.model.instance.LogicProcessIns;
import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.engine.core.expr.function.impl.WorkflowFunctionContext;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;
import com.gallarel.web.engine.core.invocation.ActivityExecutor;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;

import java.util.List;

/**
 * One workflow function, read from the executor that runs the expression: the process ids from the
 * executor, the activity ids and transitions from its activity instance (null outside an
 * activity), the creator from the process instance (null when it holds none).
 */
public class WorkflowFunction extends AbstractBpelFunction implements IFunction {

	/**
	 * The message key also used by IsEmptyFunction when a call has the wrong number of arguments.
	 */
	private static final String INVALID_ARGS = "AeAbstractBpelObject.ERROR_27";

	/**
	 * Compared against the WorkflowFunctionContext constants on every call, so each function name
	 * needs its own instance.
	 */
	private String mName;

	public WorkflowFunction(String aName) {
		mName = aName;
	}

	public Object call(IFunctionExecutionContext aContext, List aArgs) throws FunctionCallException {
		// These functions take no arguments; even one argument is rejected.
		if (aArgs.size() != 0)
			throw new FunctionCallException(INVALID_ARGS);

		AbstractExecutor executor = aContext.getAbstractExecutor();
		if (WorkflowFunctionContext.GET_PROCESS_DEF_ID.equals(mName)) {
			return executor.getPDId();
		} else if (WorkflowFunctionContext.GET_PROCESS_INS_ID.equals(mName)) {
			return executor.getPIId();
		} else if (WorkflowFunctionContext.GET_PROCESS_INS_CREATOR_ID.equals(mName)
				|| WorkflowFunctionContext.GET_PROCESS_INS_CREATOR_NAME.equals(mName)) {
			// Both creator functions share this lookup, keyed by the executor's process-instance
			// id.
			LogicProcessIns instance = executor.getProcessInstanceStore().getProcessInstance(executor.getPIId());
			if (instance == null) {
				return null;
			}
			return WorkflowFunctionContext.GET_PROCESS_INS_CREATOR_ID.equals(mName) ? instance.getInitiatorUserId()
					: instance.getInitiatorUserName();
		}

		// Every name from here on reads the activity instance.
		if (!(executor instanceof ActivityExecutor)) {
			return null;
		}
		LActivityInstanceVO activity = ((ActivityExecutor) executor).getActivityInstance();
		if (WorkflowFunctionContext.GET_ACTIVITY_INS_ID.equals(mName)) {
			return activity.getAiid();
		} else if (WorkflowFunctionContext.GET_ACTIVITY_DEF_ID.equals(mName)) {
			return activity.getAdid();
		} else if (WorkflowFunctionContext.GET_FROM_TRANSITION_ID.equals(mName)) {
			return activity.getFromTransitionDId();
		}
		// Any name not matched above ends here, including an unknown one, and gets the selected
		// transition id. A new function name therefore needs its own branch before this line.
		return activity.getSelectedTransitionDid();
	}
}
