package com.gallarel.web.engine.core.expr.xpath;

import com.gallarel.web.engine.core.expr.ExprException;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.TypeMapping;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;
import org.jaxen.FunctionContext;
import org.jaxen.JaxenException;
import org.jaxen.NamespaceContext;
import org.jaxen.dom.DOMXPath;

/**
 * XPath for the engine. An expression on an SDO DataObject is read as an SDO path (step prefixes
 * and a leading "/" dropped) and selects a list of the live values; any other expression is
 * evaluated by jaxen with the engine's functions and namespaces.
 */
public class MatrixXPathHelper {

	public static Object executeXPathExpression(String aExpression, Object aContext,
			FunctionContext aFunctionContext, NamespaceContext aNamespaceContext) throws ExprException {
		try {
			if (aContext instanceof DataObject) {
				String path = aExpression.trim().replaceAll("(?<=^|/|@|\\[)[A-Za-z_][\\w.-]*:(?=[A-Za-z_])", "");
				while (path.startsWith("/")) {
					path = path.substring(1);
				}
				Object value = ((DataObject) aContext).get(path);
				if (value instanceof List) {
					return value;
				}
				List result = new ArrayList();
				if (value != null) {
					result.add(value);
				}
				return result;
			}
			DOMXPath xpath = new DOMXPath(aExpression);
			xpath.setFunctionContext(aFunctionContext);
			xpath.setNamespaceContext(aNamespaceContext);
			return xpath.evaluate(aContext);
		} catch (JaxenException e) {
			throw new ExprException(e);
		} catch (RuntimeException e) {
			throw new ExprException(e);
		}
	}

	/**
	 * A selection of one value gives that value and of several the list; an empty one gives null
	 * when allowed. Anything that is not a list is returned as it is.
	 */
	public static Object unwrapXPathValue(Object aValue, boolean aAllowEmptySelection) throws ExprException {
		if (aValue instanceof List) {
			List list = (List) aValue;
			if (list.isEmpty()) {
				if (aAllowEmptySelection) {
					return null;
				}
				throw new ExprException("the query selected nothing");
			}
			if (list.size() == 1) {
				return list.get(0);
			}
		}
		return aValue;
	}

	/**
	 * The value of a property: the alias's part of the message variable, its query run on that
	 * part, the text converted to the property's type. Null when the variable or the value is.
	 */
	public static Object evaluatePropertyToSimpleType(PropertyAliasDef aPropertyAlias, Object aVariable,
			TypeMapping aTypeMapping, QName aPropertyType) throws ExprException {
		Object value = aVariable;
		if (value instanceof DataObject && !CommonUtil.isNullOrEmpty(aPropertyAlias.getPart())) {
			value = ((DataObject) value).get(aPropertyAlias.getPart());
		}
		if (value instanceof DataObject && !CommonUtil.isNullOrEmpty(aPropertyAlias.getQuery())) {
			value = unwrapXPathValue(executeXPathExpression(aPropertyAlias.getQuery(), value, null, null), true);
		}
		if (value == null) {
			return null;
		}
		return aTypeMapping.deserialize(aPropertyType, value.toString());
	}
}
