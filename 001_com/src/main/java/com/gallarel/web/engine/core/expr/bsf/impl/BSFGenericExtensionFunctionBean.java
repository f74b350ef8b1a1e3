package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;
import com.gallarel.web.engine.core.expr.function.FunctionContextContainer;

import java.util.List;

/**
 * Declared to scripts as "bpel": calls any function by its namespace URI and local name, as an
 * XPath expression reaches it; its own namespace is that of the bpws functions.
 */
public class BSFGenericExtensionFunctionBean extends BSFAbstractExtensionFunctionBean {

    public BSFGenericExtensionFunctionBean(IExpressionRunnerContext aRunnerContext, IBSFTypeConverter aTypeConverter) {
        super(aRunnerContext, aTypeConverter);
    }

    protected String getNamespace() {
        return FunctionContextContainer.BPEL_NAMESPACE;
    }

    public Object callFunction(String aNamespace, String aFunctionName, List aArgs) {
        return super.callFunction(aNamespace, aFunctionName, aArgs);
    }
}
