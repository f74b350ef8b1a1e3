package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;
import com.gallarel.web.engine.core.expr.function.FunctionContextContainer;

/**
 * Declared to scripts as "bpel", the other name of the bpws functions.
 */
public class BSFGenericExtensionFunctionBean extends BSFAbstractExtensionFunctionBean {

    public BSFGenericExtensionFunctionBean(IExpressionRunnerContext aRunnerContext, IBSFTypeConverter aTypeConverter) {
        super(aRunnerContext, aTypeConverter);
    }

    protected String getNamespace() {
        return FunctionContextContainer.BPEL_NAMESPACE;
    }
}
