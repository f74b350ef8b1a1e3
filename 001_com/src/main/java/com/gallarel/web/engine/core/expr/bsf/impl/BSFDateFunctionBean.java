/*
 * Gives scripts date functions under the date prefix. Each method wraps its argument in a list and
 * calls the function with the same name in the date namespace through the base class.
 */
package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.function.FunctionContextContainer;
import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implement Class <code>BSFDateFunctionBean</code>
 */
public class BSFDateFunctionBean extends BSFAbstractExtensionFunctionBean {

	public BSFDateFunctionBean(IExpressionRunnerContext aRunnerContext, IBSFTypeConverter aTypeConverter) {
        super(aRunnerContext,aTypeConverter);
    }

    protected String getNamespace() {
        return FunctionContextContainer.DATE_NAMESPACE;
    }

    public Object getCurrentDateTime() {
        // The shared immutable empty list is passed, so the called function must only read its
        // argument list, because adding to it would throw.
        return this.callFunction("getCurrentDateTime", Collections.EMPTY_LIST);
    }

    public Object getYear(Object arg) {
        // A null argument is still added, which gives a one-element list holding null.
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getYear", args);
    }

    public Object getMonth(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getMonth", args);
    }

    public Object getDay(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getDay", args);
    }

    public Object getHours(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getHours", args);
    }

    public Object getMinutes(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getMinutes", args);
    }
}
