/*
 * Assigns a value through the calling executor, either to a whole process variable or to one field
 * inside its SDO DataObject. The variable definition is looked up first. A field path also needs
 * an element or message type; the code then takes the stored DataObject or a freshly initialised
 * one, writes the value and stores the object back. Apart from a FunctionCallException raised
 * inside the try, each failure is printed and rethrown as a FunctionCallException carrying the
 * exception text, and the method returns null.
 */
package com.gallarel.web.engine.core.expr.function.impl.bpel;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.SDOHelper;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import java.util.List;

/**
 * Evaluates setVariableData(variable, value) or setVariableData(variable, fieldPath, value);
 * simple values are stored in the type of the variable or of the field.
 */
public class SetVariableDataFunction extends AbstractBpelFunction implements IFunction {

	private static final String INVALID_ARGS = "invalid arguments";

	@SuppressWarnings("unchecked")
	public Object call(IFunctionExecutionContext aContext, List aArgs) throws FunctionCallException {

		Object result = null;

		int numArgs = aArgs.size();

		if(numArgs < 1 || numArgs > 3)
			throw new FunctionCallException(INVALID_ARGS);

		String variableName = aArgs.get(0).toString();
		String fieldPath = null;
		Object value = null;

		// With a single argument, value stays null, and that null is what gets converted and
		// stored.
		if (aArgs.size() == 2) {
			value = aArgs.get(1);
		} else if (aArgs.size() == 3) {
			fieldPath = aArgs.get(1).toString();
			value = aArgs.get(2);
		}

		AbstractExecutor abstractExecutor = aContext.getAbstractExecutor();
		try{
			LVariableDef variableDef = abstractExecutor.getVariableDef(variableName);
			if(variableDef==null){
				throw new FunctionCallException("Invalid variable name:" + variableName);
			}
			
			if(!CommonUtil.isNullOrEmpty(fieldPath)){
				if (CommonUtil.isNullOrEmpty(variableDef.getElement()) &&
						(CommonUtil.isNullOrEmpty(variableDef.getMessageType()))) {
					throw new FunctionCallException(INVALID_ARGS);
				}
				
				//dataObject like order
				DataObject data = (DataObject)abstractExecutor.getVariableData(variableName);
				if(data==null){
					data = SDOHelper.initDataObject(abstractExecutor.getProcessDef(), variableDef);
				}
				
				//put the value to path, in the type of the field it names
				int step = fieldPath.lastIndexOf('/') + 1;
				// For order/item/qty the last slash is at index 10, so step is 11, owner is the
				// DataObject at order/item and the field looked up is qty. For a bare qty, step is
				// 0 and owner is data itself.
				DataObject owner = step == 0 ? data : data.getDataObject(fieldPath.substring(0, step - 1));
				Property field = owner.getInstanceProperty(fieldPath.substring(step));
				// If owner has no such property, the raw value is written without conversion.
				data.set(fieldPath, field == null ? value : SDOHelper.convertToType(field.getType(), value));
				
				abstractExecutor.putVariableData(variableName, data);
				
			}else{
				abstractExecutor.putVariableData(variableName, SDOHelper.convertToType(
						SDOHelper.getVariableType(abstractExecutor.getProcessDef(), variableDef), value));
			}
		}catch(FunctionCallException fe){
			throw fe;
		}catch(Exception ee){
			// Other exceptions in the try are printed and reported as a
			// FunctionCallException.
			ee.printStackTrace();
			throw new FunctionCallException(String.valueOf(ee));
		}
		return result;
	}

}
