package com.gallarel.web.engine.core;

/**
 * The Interface CoreConstants
 * The define of the data of this constants will be used by others.
 */
public interface CoreConstants {
	/** The Process Definition Id , The define of this constants will be used by others.    */
	public static final String PDID = "pdid";
	
	/** The Activity Definition Id , The define of this constants will be used by others. */
	public static final String ADID = "adid";
	
	/** The Partner Link , The define of this constants will be used by others.    */
	public static final String PARTNERLINK = "partnerLink";
	
	/** The Operation , The define of this constants will be used by others.    */
	public static final String OPERATION = "operation";
	
	/** The Port Type , The define of this constants will be used by others.    */
	public static final String PORTTYPE = "portType";
	
	/** The Address , The define of this constants will be used by others.    */
	public static final String ADDRESS = "address";
	
	/** The Input Msg , The define of this constants will be used by others.    */
	public static final String INPUTMSG = "inputMsg";
	
	/** The Selected Transition Id , The define of this constants will be used by others.    */
	public static final String SELECTEDTID = "SelectedTid";
	
	/**
	 * Key for assignees, in lower case. ExecuteContext.setAssignees stores its set under
	 * "Assignees", which is a different key because map keys are case-sensitive.
	 */
	public static final String ASSIGNEES = "assignees";
		
}
