/*
 * Gives scripts general helpers under the tools prefix: arithmetic and comparison, null-or-empty
 * checks, SQL and HQL execution, sequences, list and format-string helpers, and request and
 * session attribute access. Each method packs its arguments into a list and forwards it through
 * the base class to the function with the given name in the tools namespace. It returns the
 * converted result unchanged.
 */
package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.function.FunctionContextContainer;
import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implement Class <code>BSFToolsFunctionBean</code>
 */
public class BSFToolsFunctionBean extends BSFAbstractExtensionFunctionBean {
	
	public BSFToolsFunctionBean(IExpressionRunnerContext aRunnerContext, IBSFTypeConverter aTypeConverter) {
        super(aRunnerContext,aTypeConverter);
    }

    protected String getNamespace() {
        return FunctionContextContainer.TOOLS_NAMESPACE;
    }

    /**
     * The math operations and compare pass their two arguments in order, nulls included.
     */
    public Object add(Object arg1, Object arg2) {
        // Arrays.asList gives a fixed-size list backed by the two arguments, so the called
        // function can read the elements but cannot add or remove any.
        return this.callFunction("add", Arrays.asList(arg1, arg2));
    }

    /**
     * Forwarded under the exact name divid, so the lookup succeeds only if the tools namespace
     * registers that spelling.
     */
    public Object divid(Object arg1, Object arg2) {
        return this.callFunction("divid", Arrays.asList(arg1, arg2));
    }
    
    
    public Object multiply(Object arg1, Object arg2) {
        return this.callFunction("multiply", Arrays.asList(arg1, arg2));
    }
    
    
    public Object subtract(Object arg1, Object arg2) {
        return this.callFunction("subtract", Arrays.asList(arg1, arg2));
    }
    
    
    public Object compare(Object arg1, Object arg2) {
        return this.callFunction("compare", Arrays.asList(arg1, arg2));
    }
    
    
    /**
     * Passes the immutable empty list.
     */
    public Object execute() {
        return this.callFunction("execute", Collections.EMPTY_LIST);
    }

    public Object isNullOrEmptyObject(Object arg) {
        // Unlike the math methods, the single-argument helpers build a mutable ArrayList, and it
        // still holds null if the script passes null.
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("isNullOrEmptyObject", args);
    }

    public Object isNotNullOrEmptyObject(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("isNotNullOrEmptyObject", args);
    }

    public Object executeSql(Object arg) {
        // The argument is forwarded as given; this bean adds no handling of its own, and any error
        // comes back as a RuntimeException from callFunction.
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("executeSql", args);
    }

    public Object executeHql(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("executeHql", args);
    }

    public Object getSequence(Object arg) {
        // The single argument is forwarded unchanged; what the sequence returns depends entirely
        // on the registered function.
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getSequence", args);
    }
    
    
    public Object getSizeOfList(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getSizeOfList", args);
    }
    
    
    // the two-argument form calls the getValueOfList function
    public Object getSizeOfList(Object arg1,Object arg2) {
        // A script calling tools.getSizeOfList(list, 2) therefore gets the result of
        // getValueOfList with [list, 2], not a size.
        List args = new ArrayList();
        args.add(arg1);
        args.add(arg2);
        return this.callFunction("getValueOfList", args);
    }
    
    
    
    public Object getSizeOfFormatStr(Object arg) {
        // This takes one argument, while getValueOfFormatStr below takes two; both go to functions
        // with matching names.
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getSizeOfFormatStr", args);
    }
    
    
    public Object getRequestParameter(Object arg) {
        // The request and session helpers only forward their arguments; this bean holds no request
        // or session of its own.
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getRequestParameter", args);
    }
    
    public Object getRequestAttribute(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getRequestAttribute", args);
    }
    
    
    public Object getSessionAttribute(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getSessionAttribute", args);
    }

    public Object setRequestAttribute(Object arg1,Object arg2) {
        // The two arguments keep the script's order, so the function sees the first at index 0 and
        // the second at index 1, with nulls included.
        List args = new ArrayList();
        args.add(arg1);
        args.add(arg2);
        return this.callFunction("setRequestAttribute", args);
    }
    
    
    public Object setSessionAttribute(Object arg1,Object arg2) {
        List args = new ArrayList();
        args.add(arg1);
        args.add(arg2);
        return this.callFunction("setSessionAttribute", args);
    }
    
    
    //生成数据对象
    public Object generateDataObject(Object arg1,Object arg2) {
        // Both arguments are added even when null, which gives a two-element list.
        List args = new ArrayList();
        args.add(arg1);
        args.add(arg2);
        return this.callFunction("generateDataObject", args);
    }
  
    public Object getValueOfFormatStr(Object arg1,Object arg2) {
        // This forwards a two-element list in script order to the function with the same name.
        List args = new ArrayList();
        args.add(arg1);
        args.add(arg2);
        return this.callFunction("getValueOfFormatStr", args);
    }

}
