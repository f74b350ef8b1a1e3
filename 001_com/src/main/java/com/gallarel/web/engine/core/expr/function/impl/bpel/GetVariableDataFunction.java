/*
 * Evaluates getVariableData with one to three arguments: a variable name, an optional part name
 * and an optional XPath query. The variable is looked up through the calling executor, and one
 * argument returns it whole. A part name reads that property from an SDO DataObject variable. A
 * query is then run with MatrixXPathHelper against the part, using function and namespace contexts
 * built from the same execution context.
 */
package com.gallarel.web.engine.core.expr.function.impl.bpel;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.engine.core.expr.xpath.MatrixXPathFunctionContext;
import com.gallarel.web.engine.core.expr.xpath.MatrixXPathHelper;
import com.gallarel.web.engine.core.expr.xpath.MtrixXPathNamespaceContext;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;

import commonj.sdo.DataObject;

import java.util.List;

public class GetVariableDataFunction extends AbstractBpelFunction implements IFunction {

	private static final String INVALID_ARGS = "AeAbstractBpelObject.ERROR_27";
	private static final String ERROR_EVALUATING_QUERY = "AeAbstractBpelObject.ERROR_28";
	private static final String DATA_NOT_INITIALIZED = "AeAbstractBpelObject.ERROR_29";
	private static final String GET_VARIABLE_DATA_ERROR = "AeAbstractBpelObject.ERROR_30";
	private static final String SELECTION_FAULT_MSG = "AeAbstractBpelObject.ERROR_31";
	private static final String SELECTION_FAULT_ERROR = "AeAbstractBpelObject.ERROR_32";
	private static final String MULT_NODES_SELECTED = "AeAbstractBpelObject.ERROR_35";

	@SuppressWarnings("unchecked")
	public Object call(IFunctionExecutionContext aContext, List aArgs) throws FunctionCallException {

		Object result = null;

		int numArgs = aArgs.size();
		// Fewer than one or more than three arguments fail before any lookup is done.
		if (numArgs < 1 || numArgs > 3)
			throw new FunctionCallException(INVALID_ARGS);

		String variableName = aArgs.get(0).toString();
		String partName = null;
		String query = null;
		if (aArgs.size() > 1) {
			partName = aArgs.get(1).toString();
		}

		if (aArgs.size() == 3) {
			query = aArgs.get(2).toString();
		}

		AbstractExecutor abstractExecutor = aContext.getAbstractExecutor();

		Object variable = this.getVariable(aContext.getAbstractExecutor(), variableName);

		if (variable != null) {

			if (numArgs == 1) {
				result = variable;
			} else {

				// A variable that is not a DataObject gives null once a part name is passed.
				if (variable instanceof DataObject) {
					try {
						//query to the part
						result = ((DataObject) variable).get(partName.toString());
						//if has a query, execute the xpath on the part
						if(numArgs == 3 && result instanceof DataObject){
							// The query runs only when the part is itself a DataObject; a simple
							// part value is returned as is and the query is ignored.
							result = MatrixXPathHelper.executeXPathExpression(
									aArgs.get(2).toString(), result,
									new MatrixXPathFunctionContext(aContext),
									new MtrixXPathNamespaceContext(aContext.getAbstractExecutor(),(DataObject)result));
						}
						
					} catch (Exception ex) {
						ex.printStackTrace();
						throw new FunctionCallException(ERROR_EVALUATING_QUERY, ex);
					}
				}

			}
		}

		// Stays null when the variable is not found.
		return result;

	}
}
