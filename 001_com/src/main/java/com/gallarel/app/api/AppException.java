package com.gallarel.app.api;

import java.io.Serializable;

/**
 * 抽象层Exception
 */
public class  AppException extends Exception implements Serializable { 
	private static final long serialVersionUID = 1L;
	
	
	public AppException() {
	    super();
	}
	
	/**
	 * messageText stays null here, so getErrorReason returns null.
	 */
	public AppException(int rc) {
	    super();
	    this.rc = rc;
	}
	
	public AppException(String message) {
	    super(message);
	    messageText = message;
	}
	
	public AppException(int rc, String message){
	    super(message);
	    this.rc = rc;
	    this.messageText = message;
	}
	
    public AppException(int rc, String message, Exception e) {
        super(message, e);
        this.rc = rc;
        this.messageText = message;
        this.nestedException = e;
    }
    
    /**
     * messageText stays null. The Throwable message comes from the cause's toString.
     */
    public AppException(int rc, Exception e) {
        super(e);
        this.rc = rc;
        this.nestedException = e;
    }
    
	/**
	 * Only this constructor sets rc to 100 and an empty parameters array. The others leave
	 * parameters null, and rc stays 0 unless passed in.
	 */
	public AppException(Exception throwable) {
	    super(throwable);
	    rc = 100;
	
	    parameters = new String[0];
	    this.nestedException = throwable;
	}

	public String getErrorReason() {
	    return messageText;
	}

	/**
	 * 0 when no constructor set a code.
	 */
	public int getErrorCode() {
		return rc;
	}
	
	/**
        From running application,caller will analyze this failed RC 
        to judge the next steps.
     */
    public int rc = 0;

    /**
        The actual text of the msg which has no the msg code. If some one 
        throws AppException(rc), then messageText is null.
     */
    public String messageText;

    /**
        The parameters of this message. 
     */
    public String[] parameters;

    public int security;

    /**
        The nested exception which will be processed by the nestedExceptionHandler. 
     */
    public Exception nestedException;

    /**
		Message Code: Operation was successful. 
	*/
	public static final int WF_SUCESSFUL = 200;

	/**
		Message Code: Internal Error. 
	*/
	public static final int WF_INTERNAL_ERROR = 400;
	
	

}
