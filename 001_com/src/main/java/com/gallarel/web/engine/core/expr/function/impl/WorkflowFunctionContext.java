package com.gallarel.web.engine.core.expr.function.impl;

import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.UnresolvableException;
import com.gallarel.web.engine.core.expr.function.impl.wf.WorkflowFunction;

import java.util.Arrays;
import java.util.List;

/**
 * Workflow function context: the ids of the running process and activity and the creator of the
 * process instance, as the "wf" script bean and the wf: prefix call them.
 */
public class WorkflowFunctionContext extends AbstractFunctionContext {

	public static final String GET_PROCESS_DEF_ID = "getProcessDefId"; //$NON-NLS-1$
	public static final String GET_PROCESS_INS_ID = "getProcessInsId"; //$NON-NLS-1$
	public static final String GET_ACTIVITY_INS_ID = "getActivityInsId"; //$NON-NLS-1$
	public static final String GET_ACTIVITY_DEF_ID = "getActivityDefId"; //$NON-NLS-1$
	public static final String GET_FROM_TRANSITION_ID = "getFromTransitionId"; //$NON-NLS-1$
	public static final String GET_TO_TRANSITION_ID = "getToTransitionId"; //$NON-NLS-1$
	public static final String GET_PROCESS_INS_CREATOR_ID = "getProcessInsCreatorId"; //$NON-NLS-1$
	public static final String GET_PROCESS_INS_CREATOR_NAME = "getProcessInsCreatorName"; //$NON-NLS-1$

	private static final List NAMES = Arrays.asList(GET_PROCESS_DEF_ID, GET_PROCESS_INS_ID, GET_ACTIVITY_INS_ID,
			GET_ACTIVITY_DEF_ID, GET_FROM_TRANSITION_ID, GET_TO_TRANSITION_ID, GET_PROCESS_INS_CREATOR_ID,
			GET_PROCESS_INS_CREATOR_NAME);

	/**
	 * A new function object for each call; an unknown name throws UnresolvableException.
	 */
	public IFunction getFunction(String aLocalName) throws UnresolvableException {
		if (!NAMES.contains(aLocalName)) {
			throw new UnresolvableException(formatFunctionNotFoundErrorMsg(aLocalName));
		}
		return new WorkflowFunction(aLocalName);
	}
}
