package com.gallarel.web.engine.model.definition.common;

/**
 * This is the exception thrown when an unsupported condition or failure
 * is detected during the model processing.
 *
 */
@SuppressWarnings("serial")
public class EInsightModelException extends RuntimeException {
    /**
     * Constructor for EInsightModelException.
     *
     * @param msg The error message describing the exception.
     */
    public EInsightModelException(String msg) {
        // No cause is recorded, so getCause returns null.
        super(msg, null);
    }

    /**
     * Constructor for EInsightModelException.
     *
     * @param e The original exception that triggered this EInsightModelException.
     */
    public EInsightModelException(Exception e) {
        // The message is copied from the wrapped exception, so e must not be null.
        super(e.getMessage(), e);
    }

    /**
     * Constructor for EInsightModelException.
     *
     * @param msg The error message describing the exception.
     * @param e The original exception that triggered this EInsightModelException.
     */
    public EInsightModelException(
        String msg,
        Throwable e) {
        // Accepts any Throwable as the cause, not only an Exception.
        super(msg, e);
    }
}
