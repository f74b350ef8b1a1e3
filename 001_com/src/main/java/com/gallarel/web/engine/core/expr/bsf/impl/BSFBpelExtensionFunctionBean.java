/*
 * Gives scripts the BPEL variable functions and the for-each counter, forwarding each call to the
 * function with the same name in the business-process namespace.
 */
package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Implement Class <code>BSFBpelExtensionFunctionBean</code>
 */

public class BSFBpelExtensionFunctionBean extends BSFAbstractExtensionFunctionBean {
    public BSFBpelExtensionFunctionBean(IExpressionRunnerContext aRunnerContext, IBSFTypeConverter aTypeConverter) {
        super(aRunnerContext,aTypeConverter);
    }

    protected String getNamespace() {
        return "http://schemas.xmlsoap.org/ws/2003/03/business-process/";
    }

    /**
     * These overloads let scripts pass one to three arguments; the shorter forms fill the rest
     * with null, and the three-argument form then drops those nulls.
     */
    public Object getVariableData(Object arg1) {
        return this.getVariableData(arg1, null, null);
    }

    public Object getVariableData(Object arg1, Object arg2) {
        return this.getVariableData(arg1, arg2, null);
    }

    public Object getVariableData(Object arg1, Object arg2, Object arg3) {
        // Only non-null arguments are added, so positions shift. For example, getVariableData("v",
        // null, "/a") sends the two-element list ["v", "/a"], and the query lands in the second
        // slot.
        List args = new ArrayList();
        if (arg1 != null) {
            args.add(arg1);
        }
        if (arg2 != null) {
            args.add(arg2);
        }
        if (arg3 != null) {
            args.add(arg3);
        }

        return this.callFunction("getVariableData", args);
    }

    public Object setVariableData(Object arg1, Object arg2) {
        return this.setVariableData(arg1, arg2, null);
    }

    public Object setVariableData(Object arg1, Object arg2, Object arg3) {
        List args = new ArrayList();

        if (arg1 != null) {
            args.add(arg1);
        }
        if (arg2 != null) {
            args.add(arg2);
        }
        if (arg3 != null) {
            args.add(arg3);
        }

        return this.callFunction("setVariableData", args);
    }

    public Object getVariableProperty(Object arg1, Object arg2) {
        // This wraps again, so a failure from callFunction arrives as a RuntimeException nested
        // inside another one.
        try {
            List args = new ArrayList();
            // Both arguments are added even when they are null, unlike in the data accessors.
            args.add(arg1);
            args.add(arg2);

            return this.callFunction("getVariableProperty", args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object getCurNumberOfForEach() {
        // A new empty mutable list is passed for this function, which takes no arguments.
        List args = new ArrayList();
        return this.callFunction("getCurNumberOfForEach", args);
    }
}
