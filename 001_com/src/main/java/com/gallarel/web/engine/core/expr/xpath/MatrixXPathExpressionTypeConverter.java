package com.gallarel.web.engine.core.expr.xpath;

import com.gallarel.web.engine.core.expr.ExpressionTypeConverter;

/**
 * Converts values for XPath use, mapping every Number to Double.
 */
public class MatrixXPathExpressionTypeConverter extends ExpressionTypeConverter {

	/**
	 * @see com.gallarel.web.engine.core.expr.ExpressionTypeConverter#convert(java.lang.Object)
	 */
	public Object convert(Object aValue) {
		// The base conversion runs first. For example, an Integer 3 then becomes 3.0.
		Object rval = super.convert(aValue);
		if( rval instanceof Number )
		{
			// just need to return a Double otherwise XPath barfs since it
			// only knows about doubles/strings/boolean/datasets
			rval = new Double( ((Number)aValue).doubleValue() );
		}
		return rval;
	}
}
