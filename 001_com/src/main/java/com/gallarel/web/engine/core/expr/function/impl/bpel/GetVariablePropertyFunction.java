/*
 * Evaluates getVariableProperty: the property's alias and its definition are looked up in the
 * process definition store under the executor's PTId, and MatrixXPathHelper pulls the aliased
 * value out of the named variable and converts it to the property's declared type.
 */
package com.gallarel.web.engine.core.expr.function.impl.bpel;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.engine.core.expr.xpath.MatrixXPathHelper;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;
import com.gallarel.web.engine.model.definition.support.PropertyDef;
import com.gallarel.web.engine.util.TypeMapping;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;

/**
 * Evaluates getVariableProperty(variable, property): the property's alias locates the value in
 * the variable, and the value is converted to the property's type.
 */
public class GetVariablePropertyFunction extends AbstractBpelFunction implements IFunction {

	private static final String INVALID_ARGS = "AeAbstractBpelObject.ERROR_27";

	public Object call(IFunctionExecutionContext aContext, List aArgs) throws FunctionCallException {
		// Exactly two arguments, the variable name and then the property name; any other count
		// fails with the message key.
		if (aArgs.size() != 2)
			throw new FunctionCallException(INVALID_ARGS);

		AbstractExecutor executor = aContext.getAbstractExecutor();
		try {
			// The executor parses the second argument into a QName, which keys both store lookups.
			QName propertyName = executor.parseQName(aArgs.get(1).toString());
			PropertyAliasDef propAlias = executor.getProcessDefinitionMemoryStore().getPropertyAlias(
					executor.getPTId(), propertyName);
			PropertyDef propertyDef = executor.getProcessDefinitionMemoryStore().getProperty(
					executor.getPTId(), propertyName);
			Object variable = this.getVariable(executor, aArgs.get(0).toString());
			return MatrixXPathHelper.evaluatePropertyToSimpleType(propAlias, variable, new TypeMapping(),
					executor.parseQName(propertyDef.getType()));
		} catch (Exception ex) {
			// An exception from any step is wrapped under the same key as a wrong argument count,
			// with its cause kept.
			throw new FunctionCallException(INVALID_ARGS, ex);
		}
	}
}
