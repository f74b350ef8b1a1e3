/*
 * Holds the message key for reporting a common internal error.
 */
package com.gallarel.web.engine.core.message;


public interface MatrixMessageConstants {
    
    public static final String InternalError = "Common.InternalError";

}
