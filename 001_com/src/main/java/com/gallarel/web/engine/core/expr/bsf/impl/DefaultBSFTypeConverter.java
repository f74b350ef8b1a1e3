/*
 * Converts values in both directions. Script results keep null, Integer, Double, String, Boolean,
 * DOM Node and List values and turn anything else into its toString text; bean results go to
 * scripts unchanged.
 */
package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;

import java.util.List;

import org.w3c.dom.Node;

/**
 * Implement Class <code>DefaultBSFTypeConverter</code>
 */
public class DefaultBSFTypeConverter implements IBSFTypeConverter{
    public Object convertToJavaType(Object aValue, IExpressionRunnerContext aContext) {
		if (aValue == null) {
			return null;
		} else if ((aValue instanceof Integer) || (aValue instanceof Double) || (aValue instanceof String) || (aValue instanceof Boolean)) {
			return aValue;
		} else if ((aValue instanceof Node) || (aValue instanceof List)) {
			return aValue;
		} else {
			// For example, a Long 5 becomes the String "5".
			return aValue.toString();
		}
	}

    public Object convertToBSFType(Object aValue, IExpressionRunnerContext aContext) {
        return aValue;
    }
}
