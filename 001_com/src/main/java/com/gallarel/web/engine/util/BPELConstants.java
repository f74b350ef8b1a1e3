/*
 * Gathers the string constants used to read and write BPEL process XML. They cover namespace URIs,
 * the local names of activity and process elements, the attribute names those elements carry, and
 * the fixed values yes and no. Only static final String fields are declared, so callers compare
 * names against these values instead of typing literals. XML names match case-sensitively, so
 * exact spelling matters, and a few names exist under two constants with the same text.
 */
package com.gallarel.web.engine.util;

/**
 * @file:     BPELConstants.java
 * 
 * @function:    BPEL 流程建模所需要的常量
 *
 */
public class BPELConstants {
	/**
	 * Namespace URIs for extension elements. A document's prefix resolves to one of these, so
	 * compare against the full URI, never the prefix.
	 */
	public static final String M_NAMESPACE_URI = "http://www.bpel-extensions.example/2004/06/bpel/extensions/";
	public static final String BPWS_NAMESPACE_URI = "http://schemas.xmlsoap.org/ws/2003/03/business-process/";
	public static final String WORKFLOW_NAMESPACE_URI = "http://www.workflow-vendor.example/workflow";
	public static final String ORG_NAMESPACE_URI = "http://www.workflow-vendor.example/org";
	public static final String TOOLS_NAMESPACE_URI = "http://www.workflow-vendor.example/tools";
	public static final String DATE_NAMESPACE_URI = "http://www.workflow-vendor.example/date";

	// Schema namespace
	public static final String DEFAULT_SCHEMA_NS = "http://www.w3.org/2001/XMLSchema";
	// Various BPEL flow tags
	public static final String EXPRESSION_LANGUAGE = "xpath1.0";
	/**
	 * Values for yes/no attributes such as suppressJoinFailure. Compare with equals; text such as
	 * "Yes" will not match.
	 */
	public static final String ATTR_NO = "no";
	public static final String ATTR_YES = "yes";

	/**
	 * Local names of activity elements. Each holds only the name, so if elements from other
	 * namespaces can share a name, a match must check the namespace URI too.
	 */
	public static final String TAG_ASSIGN = "assign";
	/**
	 * Same text as TAG_ON_MESSAGE, so checks against either constant match the same elements.
	 */
	public static final String TAG_ONMESSAGE = "onMessage";
	public static final String TAG_EMPTY = "empty";
	public static final String TAG_FLOW = "flow";
	public static final String TAG_INVOKE = "invoke";
	public static final String TAG_PICK = "pick";
	public static final String TAG_REPLY = "reply";
	public static final String TAG_RECEIVE = "receive";
	public static final String TAG_SEQUENCE = "sequence";
	public static final String TAG_IF = "if";
	public static final String TAG_TERMINATE = "terminate";
	public static final String TAG_THROW = "throw";
	public static final String TAG_RETHROW = "rethrow";
	public static final String TAG_WAIT = "wait";
	public static final String TAG_WHILE = "while";
	public static final String TAG_VALIDATE = "validate";
	public static final String TAG_FOREACH = "forEach";
	public static final String TAG_HUMANTASK = "humanTask";
	public static final String TAG_COMPETITION = "competition";
	public static final String TAG_SUBPROCESS = "subProcess";
	public static final String TAG_INNERPROCESS = "innerProcess";
	public static final String TAG_NOTIFICATION = "notification";
	public static final String TAG_EXIT = "exit";
	/**
	 * Begins with a capital letter, unlike the other activity names; an element spelled
	 * "javaSnippet" would not match.
	 */
	public static final String TAG_JAVASNIPPET = "JavaSnippet";

	// These are specific to the xml element of the process
	public static final String TAG_PROCESS = "process";
	/**
	 * Attribute names on the process root element; their values are plain strings, for example a
	 * URI for targetNamespace.
	 */
	public static final String TAG_TARGET_NAMESPACE = "targetNamespace";
	public static final String TAG_QUERY_LANGUAGE = "queryLanguage";
	public static final String TAG_EXPRESSION_LANGUAGE = "expressionLanguage";
	public static final String TAG_SUPPRESS_JOIN_FAILURE = "suppressJoinFailure";
	public static final String TAG_ENABLE_INSTANCE_COMPENSATION = "enableInstanceCompensation";
	public static final String TAG_ABSTRACT_PROCESS = "abstractProcess";

	// These are used in process and other flow structures
	public static final String TAG_PARTNER_LINK = "partnerLink";
	/**
	 * Names used when declaring partner links: the link type, and the role the process and its
	 * partner each play.
	 */
	public static final String TAG_PARTNER_LINK_TYPE = "partnerLinkType";
	public static final String TAG_MY_ROLE = "myRole";
	public static final String TAG_PARTNER_ROLE = "partnerRole";
	public static final String TAG_PARTNERS = "partners";
	public static final String TAG_PARTNER = "partner";
	/**
	 * A variable declares its data through one of TAG_MESSAGE_TYPE, TAG_TYPE or TAG_ELEMENT, so
	 * readers must check each of the three.
	 */
	public static final String TAG_VARIABLE = "variable";
	public static final String TAG_MESSAGE_TYPE = "messageType";
	public static final String TAG_TYPE = "type";
	public static final String TAG_ELEMENT = "element";
	/**
	 * A singular name is the child element and the plural name its container; for example,
	 * correlations wraps correlation.
	 */
	public static final String TAG_CORRELATION = "correlation";
	public static final String TAG_CORRELATIONS = "correlations";
	public static final String TAG_CORRELATION_SETS = "correlationSets";
	public static final String TAG_CORRELATION_SET = "correlationSet";

	/**
	 * Container elements, each wrapping elements named by a matching singular constant; for
	 * example, variables holds variable.
	 */
	public static final String TAG_FAULT_HANDLERS = "faultHandlers";
	public static final String TAG_EVENT_HANDLERS = "eventHandlers";
	public static final String TAG_VARIABLES = "variables";
	public static final String TAG_PARTNER_LINKS = "partnerLinks";
	public static final String TAG_PROPERTIES = "properties";

	/**
	 * Holds the same text as TAG_ONMESSAGE; changing one of them does not change the other.
	 */
	public static final String TAG_ON_MESSAGE = "onMessage";

	// These are used in event handlers
	public static final String TAG_ON_EVENT = "onEvent";

	// These are used in alarm based event handlers
	public static final String TAG_ON_ALARM = "onAlarm";

	// This is for the fault handlers
	public static final String TAG_FAULT_VARIABLE = "faultVariable";
	/**
	 * The catch attributes that choose which fault is handled and which variable receives its
	 * data.
	 */
	public static final String TAG_FAULT_NAME = "faultName";

	// The model version tag in the process
	public static final String TAG_MODEL_VERSION = "modelVersion";

	/**
	 * A single short name; it matches only elements named exactly "set".
	 */
	public static final String TAG_SET = "set";

	// These are on the correlationSet tag
	public static final String TAG_INITIATE = "initiate";
	public static final String TAG_PATTERN = "pattern";
	/**
	 * Marks a receiving activity as starting a new process instance; its value is ATTR_YES or
	 * ATTR_NO.
	 */
	public static final String TAG_CREATE_INSTANCE = "createInstance";

	// For the process variables
	public static final String TAG_VARIABLE_ACCESS_SERIALIZABLE = "variableAccessSerializable";

	// These are used to indicate fault catch statements
	public static final String TAG_CATCH = "catch";
	/**
	 * catchAll has no faultName and handles whatever no catch has matched.
	 */
	public static final String TAG_CATCH_ALL = "catchAll";

	public static final String TAG_COMPENSATION_HANDLER = "compensationHandler";
	public static final String TAG_INPUT_VARIABLE = "inputVariable";
	public static final String TAG_OUTPUT_VARIABLE = "outputVariable";

	// These are used in if else control flow tags
	public static final String TAG_CASE = "case";
	/**
	 * case carries a condition, while otherwise is the branch taken when no case holds.
	 */
	public static final String TAG_OTHERWISE = "otherwise";

	// These are used in loop constructs like while, forEach, repeatUntil
	public static final String TAG_CONDITION = "condition";
	/**
	 * for gives a duration and until a deadline, for waits and alarms.
	 */
	public static final String TAG_FOR = "for";
	public static final String TAG_UNTIL = "until";

	/**
	 * forEach settings: the counter variable's name, whether branches run in parallel, and the
	 * counter's first and last values.
	 */
	public static final String TAG_FOREACH_COUNTERNAME = "counterName";
	public static final String TAG_FOREACH_PARALLEL = "parallel";
	public static final String TAG_FOREACH_STARTCOUNTER = "startCounterValue";
	public static final String TAG_FOREACH_FINALCOUNTER = "finalCounterValue";

	// Link related tags
	public static final String TAG_LINK_NAME = "linkName";

	// These are used in the assign construct
	public static final String TAG_COPY = "copy";
	/**
	 * Within assign, from and to are the two sides of each copy, and part and query narrow the
	 * value inside a message variable.
	 */
	public static final String TAG_TARGET = "target";
	public static final String TAG_SOURCE = "source";
	public static final String TAG_TRANSITION_CONDITION = "transitionCondition";
	public static final String TAG_FROM = "from";
	public static final String TAG_TO = "to";
	public static final String TAG_PART = "part";
	public static final String TAG_QUERY = "query";
	public static final String TAG_ENDPOINT_REFERENCE = "endpointReference";

	// Generic tags
	public static final String TAG_PROPERTY = "property";

	public static final String TAG_EXPRESSION = "expression";
	public static final String TAG_OPAQUE = "opaque";
	public static final String TAG_SCOPE = "scope";
	public static final String TAG_JOIN_CONDITION = "joinCondition";
	/**
	 * Same text as TAG_SUPPRESS_JOIN_FAILURE; either constant matches the same attribute.
	 */
	public static final String TAG_SUPPRESS_FAILURE = "suppressJoinFailure";

	public static final String TAG_NAME = "name";

	public static final String TAG_COMPENSATE = "compensate";

	/**
	 * Compensation and repetition element names; compensateScope names one scope, unlike the plain
	 * compensate tag.
	 */
	public static final String TAG_COMPENSATESCOPE = "compensateScope";
	public static final String TAG_COMPENSATESUBPROCESS = "compensateSubProcess";
	public static final String TAG_COMPENSATEINLINEPROCESS = "compensateInlineProcess";
	public static final String TAG_REPEATEVERY = "repeatEvery";
	public static final String TAG_REPEATUNTIL = "repeatUntil";

	// These are used in the flow construct
	public static final String TAG_LINKS = "links";
	public static final String TAG_LINK = "link";

	/**
	 * Attributes that name the WSDL port type and operation an invoke, receive or reply uses.
	 */
	public static final String TAG_PORT_TYPE = "portType";
	public static final String TAG_OPERATION = "operation";

	/**
	 * Same URI as DEFAULT_SCHEMA_NS, so comparisons using either constant agree.
	 */
	public static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	public static final String W3C_XML_SCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * The URI reserved for xmlns declarations, which lets namespace declarations among an
	 * element's attributes be told apart from real attributes.
	 */
	public static final String W3C_XMLNS = "http://www.w3.org/2000/xmlns/";
	public static final String WSA_NAMESPACE_URI = "http://schemas.xmlsoap.org/ws/2003/03/addressing";
	public static final String WSP_NAMESPACE_URI = "http://schemas.xmlsoap.org/ws/2002/12/policy";

	/**
	 * Unlike the constants above, these two are not BPEL element or attribute names.
	 */
	public static final String USER_INFO = "matrixUser";
	public static final String LOGON_INFO_ID = "matrix_logon_info_id";
}
