/*
 * Runtime exception that carries a process-level fault: a qualified fault name, the name of the
 * variable that holds fault details, arbitrary fault data, and optionally a wrapped exception.
 */
package com.gallarel.web.engine.model.instance;

import javax.xml.namespace.QName;

/**
 * 流程级别的错误异常
 */
public class MFault extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private QName faultName;
    private String faultVariable;
    private Object faultData;
    private Exception ee; //wrapped Exception

    public MFault(){
    }

    /**
     * A wrapped exception with a non-null message gets a fault name in the empty namespace whose
     * local part is its class name, for example java.lang.NullPointerException. Without a message
     * the name stays null. The exception is kept in a field, not passed to super as a cause.
     */
    public MFault(Exception e) {
        this.ee = e;
        if (e.getMessage() != null) {
            this.faultName = new QName("", e.getClass().getName());
        }
    }

    public MFault(QName name, String faultVariable) {
        this.faultName = name;
        this.faultVariable = faultVariable;
    }

    public Exception getException() {
       return this.ee;
    }

    public QName getFaultName() {
        return faultName;
    }

    public void setFaultName(QName faultName) {
        this.faultName = faultName;
    }

    public String getFaultVariable() {
        return faultVariable;
    }

    public void setFaultVariable(String faultVariable) {
        this.faultVariable = faultVariable;
    }
    public Object getFaultData() {
        return faultData;
    }

    public void setFaultData(Object faultData) {
        this.faultData = faultData;
    }

    @Override
    public void printStackTrace() {
        if (ee != null) {
            ee.printStackTrace();
        }
    }
}
