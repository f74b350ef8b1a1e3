package com.gallarel.web.engine.core.expr.function;

import com.gallarel.web.engine.core.expr.function.impl.InvalidFunctionContextException;

import java.util.HashMap;
import java.util.Map;

/**
 * The function contexts by namespace URI: the standard bpws, tools, date, wf and org contexts
 * under the URIs that AbstractExecutor resolves their prefixes to, and custom contexts loaded
 * through the locator.
 */
public class FunctionContextContainer {

	public static final String BPEL_NAMESPACE = "http://schemas.xmlsoap.org/ws/2003/03/business-process/";
	public static final String TOOLS_NAMESPACE = "http://www.vendor.example/tools";
	public static final String WORKFLOW_NAMESPACE = "http://www.vendor.example/workflow";
	public static final String DATE_NAMESPACE = "http://www.vendor.example/date";
	public static final String ORG_NAMESPACE = "http://www.vendor-org.example/org";

	private IFunctionContextLocator mLocator;

	private Map mStandardContexts = new HashMap();

	private Map mCustomContexts = new HashMap();

	public FunctionContextContainer(IFunctionContextLocator aLocator) {
		mLocator = aLocator;
	}

	public void setBpelContext(IFunctionContext aContext) {
		mStandardContexts.put(BPEL_NAMESPACE, aContext);
	}

	public void setToolsContext(IFunctionContext aContext) {
		mStandardContexts.put(TOOLS_NAMESPACE, aContext);
	}

	public void setDateContext(IFunctionContext aContext) {
		mStandardContexts.put(DATE_NAMESPACE, aContext);
	}

	public void setWorkflowContext(IFunctionContext aContext) {
		mStandardContexts.put(WORKFLOW_NAMESPACE, aContext);
	}

	public void setOrgContext(IFunctionContext aContext) {
		mStandardContexts.put(ORG_NAMESPACE, aContext);
	}

	/**
	 * The context of the namespace, a standard one first; null when none serves it.
	 */
	public synchronized IFunctionContext getFunctionContext(String aNamespaceUri) {
		IFunctionContext context = (IFunctionContext) mStandardContexts.get(aNamespaceUri);
		if (context == null) {
			context = (IFunctionContext) mCustomContexts.get(aNamespaceUri);
		}
		return context;
	}

	public synchronized IFunctionContext loadFunctionContext(String aNamespace, String aLocation, String aClassName)
			throws InvalidFunctionContextException {
		IFunctionContext context = mLocator.locate(aLocation, aClassName);
		mCustomContexts.put(aNamespace, context);
		return context;
	}

	public synchronized void clearCustomFunctions() {
		mCustomContexts.clear();
	}
}
