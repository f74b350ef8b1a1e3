/*
 * Gives expression functions shared helpers that look up a variable's definition or data through
 * the calling executor. A BizException from the lookup is printed and turned into a null result.
 * It also offers a message-key lookup and two protected hooks that subclasses can override.
 */
package com.gallarel.web.engine.core.expr.function.impl;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;
import com.gallarel.web.engine.core.message.MatrixMessages;
import com.gallarel.web.engine.model.definition.support.LVariableDef;

import javax.xml.namespace.QName;

import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;

/**
 * BpelTwo function 基类
 * 
 */
public abstract class AbstractBpelFunction implements IFunction {
	/**
	 * 构造函数
	 */
	protected AbstractBpelFunction() {
	}

	/**
	 * Turns a message key into text through MatrixMessages, for subclasses building error
	 * messages.
	 */
	protected static String getExternalizedString(String aKey) {
		return MatrixMessages.getString(aKey);
	}

	/**
	 * @param aBpelObj
	 *            调用方
	 * @param aName
	 *            变量名称，通过名称找变量定义
	 * @return LVariableDef，出错时为 null
	 */
	public LVariableDef getVariableDef(AbstractExecutor aBpelObj, String aName) {
		try {
			return aBpelObj.getVariableDef(aName);
		} catch (BizException e) {
			// The failure is swallowed: the stack trace goes to standard error and null comes
			// back, so callers must check for null instead of catching BizException.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param aBpelObj
	 *            调用方
	 * @param aName
	 *            变量名称，通过名称找变量
	 * @return Object，出错时为 null
	 */
	public Object getVariable(AbstractExecutor aBpelObj, String aName) {
		try {
			return aBpelObj.getVariableData(aName);
		} catch (BizException e) {
			// Same rule as the definition lookup: a failed data lookup yields null, which callers
			// can't tell from a variable whose data is null.
			e.printStackTrace();
			return null;
		}
	}

	protected PropertyAliasDef getMessageProperty(AbstractExecutor aBpelObj,
			QName aName, QName aPropName) throws FunctionCallException  {
		return null;
	}

	

	

	/**
	 * 是否允许空的查询结果
	 * 
	 * @param aBpelObj
	 * @return boolean
	 */
	protected boolean isEmptyQuerySelectionAllowed(AbstractExecutor aBpelObj) {
		// By default an empty query selection is not allowed; a subclass can return true to accept
		// it.
		return false;
	}

}
