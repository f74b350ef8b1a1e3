/*
 * Declares a single hook that turns one value into another object.
 */
package com.gallarel.web.engine.core.expr;

/**
 * Introduce interface <code>IExpressionTypeConverter</code>
 */
public interface IExpressionTypeConverter {
    Object convert(Object aValue);
}
