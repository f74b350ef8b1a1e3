/*
 * Lets jaxen resolve a function from its namespace, prefix and local name. Names with no namespace
 * go to jaxen's standard function set. All others are looked up in the engine's function context
 * and wrapped as jaxen Functions. The wrapper ignores jaxen's own context and calls the engine
 * function with the execution context given at construction.
 */
package com.gallarel.web.engine.core.expr.xpath;

import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;

import org.jaxen.Function;
import org.jaxen.FunctionCallException;
import org.jaxen.FunctionContext;
import org.jaxen.UnresolvableException;
import org.jaxen.XPathFunctionContext;

/**
 * Gives jaxen the XPath core functions for names without a namespace and the engine's functions
 * for the others. A function's result reaches XPath through MatrixXPathExpressionTypeConverter.
 */
public class MatrixXPathFunctionContext implements FunctionContext {

	/**
	 * Shared by every function this instance hands out; each call runs against it.
	 */
	private IFunctionExecutionContext mContext;

	public MatrixXPathFunctionContext(IFunctionExecutionContext aContext) {
		mContext = aContext;
	}

	public Function getFunction(String aNamespaceURI, String aPrefix, String aLocalName) throws UnresolvableException {
		if (aNamespaceURI == null || aNamespaceURI.length() == 0) {
			// A null namespace and an empty one both mean a core XPath function.
			return XPathFunctionContext.getInstance().getFunction(aNamespaceURI, aPrefix, aLocalName);
		}
		final IFunction function;
		try {
			function = mContext.getFunctionContext().getFunction(aNamespaceURI, aLocalName);
		} catch (com.gallarel.web.engine.core.expr.function.UnresolvableException e) {
			// The engine's exception becomes jaxen's, keeping only its message.
			throw new UnresolvableException(e.getMessage());
		}
		if (function == null) {
			// A lookup that returns null is also unresolvable, reported as "prefix:localName".
			throw new UnresolvableException(aPrefix + ":" + aLocalName);
		}
		return (aJaxenContext, aArgs) -> {
			try {
				// The engine exception is kept as the cause when it is wrapped.
				return new MatrixXPathExpressionTypeConverter().convert(function.call(mContext, aArgs));
			} catch (com.gallarel.web.engine.core.expr.function.FunctionCallException e) {
				throw new FunctionCallException(e);
			}
		};
	}
}
