/*
 * Gives scripts organisation lookups under the org prefix: user, department and role names by id,
 * and a parent organisation id by level. Each is forwarded as a list to the function with the same
 * name in the org namespace.
 */
package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.function.FunctionContextContainer;
import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Implement Class <code>BSFOrgFunctionBean</code>
 */
public class BSFOrgFunctionBean extends BSFAbstractExtensionFunctionBean {

    public BSFOrgFunctionBean(IExpressionRunnerContext aRunnerContext, IBSFTypeConverter aTypeConverter) {
        super(aRunnerContext,aTypeConverter);
    }

    /**
     * The namespace of the org: prefix, so these names resolve in the organisation function group.
     */
    protected String getNamespace() {
        return FunctionContextContainer.ORG_NAMESPACE;
    }

    public Object getUserNameById(Object arg) {
        // A null argument is kept, so the called function always receives exactly one element.
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getUserNameById", args);
    }

    public Object getDepNameById(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getDepNameById", args);
    }

    public Object getRoleNameById(Object arg) {
        List args = new ArrayList();
        args.add(arg);
        return this.callFunction("getRoleNameById", args);
    }


    public Object getParentOrgIdByLevel(Object arg1, Object arg2) {
        List args = new ArrayList();
        // Both arguments keep the script's order and any nulls, which gives a two-element list.
        args.add(arg1);
        args.add(arg2);
        return this.callFunction("getParentOrgIdByLevel", args);
    }

}
