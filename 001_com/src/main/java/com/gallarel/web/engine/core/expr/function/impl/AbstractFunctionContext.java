package com.gallarel.web.engine.core.expr.function.impl;

import com.gallarel.web.engine.core.expr.function.IFunctionContext;

/**
 * Base class for all function contexts
 *
 */
public abstract class AbstractFunctionContext implements IFunctionContext {
    /**
     * Utility method
     *
     * @param aLocalName function local name
     * @return String    error message for a function that was not found
     */
    protected String formatFunctionNotFoundErrorMsg(String aLocalName) {
        // Subclasses pass this text into UnresolvableException when a local name matches no
        // function.
        return "no function named " + aLocalName;
    }
}
