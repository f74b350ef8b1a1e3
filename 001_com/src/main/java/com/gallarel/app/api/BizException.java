package com.gallarel.app.api;

import java.io.Serializable;

/**
 * rc holds one of the codes below. They fall in groups: 101-120 for process execution faults,
 * 201-213 for invalid process data or user, 401-403 for statistics models, 506 for an input
 * message error, and 601-604 for business errors. WF_SUCESSFUL and WF_INTERNAL_ERROR repeat the
 * AppException values and hide them when accessed through this class.
 */
public class BizException extends AppException implements Serializable {
	private static final long serialVersionUID = 1L;
	
    /**
     * rc stays 0, which matches none of the codes below.
     */
    public BizException() {
        super();
    }
    public BizException(int rc) {
        super(rc);
    }

    public BizException(String message) {
        super(message);
    }
    
    public BizException(int rc, String message){
        super(rc, message);
    }

    /**
     * The cause is kept both as the Throwable cause and in nestedException.
     */
    public BizException(int rc, String message, Exception e) {
        super(rc, message, e);
    }
    
	/**
	 * rc becomes 100 through AppException(Exception). No code in this class uses 100.
	 */
	public BizException(Exception e) {
	    super(e);
	}
	   /**
		Message Code: Operation was successful. 
	*/
	public static final int WF_SUCESSFUL = 200;

	/**
		Message Code: Internal Error. 
	*/
	public static final int WF_INTERNAL_ERROR = 400;

	/**
		Message Code: receive is ambiguous. 
	*/
	public static final int ambiguousReceive = 101;

	/**
		Message Code: completion condition failure. 
	*/
	public static final int completionConditionFailure = 102;

	/**
		Message Code: receive is conflicting. 
	*/
	public static final int conflictingReceive = 103;

	/**
		Message Code: request is conflicting. 
	*/
	public static final int conflictingRequest = 104;

	/**
		Message Code: correlation violation. 
	*/
	public static final int correlationViolation = 105;

	/**
		Message Code: invalid branch condition. 
	*/
	public static final int invalidBranchCondition = 106;

	/**
		Message Code: invalid expression value. 
	*/
	public static final int invalidExpressionValue = 107;

	/**
		Message Code: invalid variables. 
	*/
	public static final int invalidVariables = 108;

	/**
		Message Code: join failure. 
	*/
	public static final int joinFailure = 109;

	/**
		Message Code: mismatched assignment failure. 
	*/
	public static final int mismatchedAssignmentFailure = 110;

	/**
		Message Code: missing reply. 
	*/
	public static final int missingReply = 111;

	/**
		Message Code: missing request. 
	*/
	public static final int missingRequest = 112;

	/**
		Message Code: scope initialization failure. 
	*/
	public static final int scopeInitializationFailure = 113;

	/**
		Message Code: selection failure. 
	*/
	public static final int selectionFailure = 114;

	/**
		Message Code: subLanguage execution fault. 
	*/
	public static final int subLanguageExecutionFault = 115;

	/**
		Message Code: uninitialized partner role. 
	*/
	public static final int uninitializedPartnerRole = 116;

	/**
		Message Code: uninitialized variable. 
	*/
	public static final int uninitializedVariable = 117;

	/**
		Message Code: unsupported reference. 
	*/
	public static final int unsupportedReference = 118;

	/**
		Message Code: xslt invalid source. 
	*/
	public static final int xsltInvalidSource = 119;

	/**
		Message Code: xslt stylesheet not found. 
	*/
	public static final int xsltStylesheetNotFound = 120;



	/**
		Message Code: invalid process Definition. 
	*/
	public static final int invalidProcessDefinition = 201;

	/**
		Message Code: invalid process Definition Id. 
	*/
	public static final int invalidProcessDefinitionId = 202;

	/**
		Message Code: invalid process Instance Id. 
	*/
	public static final int invalidProcessInstanceId = 203;

	/**
		Message Code: invalid input data. 
	*/
	public static final int invalidInputData = 204;

	/**
		Message Code: invalid activity Instance Status. 
	*/
	public static final int invalidActivityInsStatus = 205;

	/**
		Message Code: invalid process Name. 
	*/
	public static final int invalidProcessName = 206;

	/**
		Message Code: invalid process Instance Status. 
	*/
	public static final int invalidProcessInsStatus = 207;

	/**
		Message Code: invalid task owner. 
	*/
	public static final int invalidTaskOwner = 208;

	/**
		Message Code: invalid operator. 
	*/
	public static final int invalidOperator = 209;

	/**
		Message Code: invalid process Instance. 
	*/
	public static final int invalidProcessInstance = 210;

	/**
		Message Code: invalid activity Instance id. 
	*/
	public static final int invalidActivityInsId = 211;

	/**
		Message Code: invalid ins Variable Id. 
	*/
	public static final int invalidInsVariableId = 212;

	/**
		Message Code: There is no logged user. 
	*/
	public static final int nonLogonedUser = 213;

	/**
		Message Code: invalid dimension or dimension item id. 
	*/
	public static final int invalidDimensionIndex = 401;

	/**
		Message Code: invalid dynamic statistics model expression. 
	*/
	public static final int invalidExpression = 402;
	
	/**
		Message Code: fail to validate statistics model. 
	*/
	public static final int failValidateStatisticsModel = 403;
	
	
	
	/**
	*  mule 内入口参数错误
	 */
	public static final int invalidInMsg = 506;
	
	
	
//	 ------------------   业务代码异常CODE段 -------------------------------
	
	/**
	  * 业务异常
	 */
	public static final int businessException = 601;
	
	/**
	  * 数据重复异常
	 */
	public static final int duplicationException = 602;
	
	/**
	  * 用户授权失败
	 */
	public static final int unAuthorizedException = 603;
	
	/**
	  * 无效的XSD
	 */
	public static final int invalidXSD = 604;

}
