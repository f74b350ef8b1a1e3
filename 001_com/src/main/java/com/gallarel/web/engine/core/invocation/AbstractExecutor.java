/*
 * Base executor for process and activity nodes. It holds the ids that place a node in a running
 * process and evaluates expressions: `#{...}`/`${...}` placeholders are rewritten into XPath
 * function calls and run by an XPath runner whose function contexts live in one static, lazily
 * built container. It reads and writes variables, partner links and message exchanges in an
 * instance store chosen by the one-way, compensation and temporary flags. Scoped names are
 * resolved in two walks: up the definition tree from the current activity to the nearest declaring
 * scope, then up the activity-instance chain to that scope's instance. `setProcessDef` (and
 * `objDId` for activity executors) must be set first, because `processDef` is dereferenced without
 * checks.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.definition.LogicVariableType;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.app.api.model.instance.LogicProcessIns;
import com.gallarel.engine.foundation.persistent.ProcessInstanceDBStore;
import com.gallarel.presentation.core.el.LiteralObjectConverterDefaultImpl;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.core.expr.ExpressionLanguageFactory;
import com.gallarel.web.engine.core.expr.ExpressionRunnerContext;
import com.gallarel.web.engine.core.expr.IExpressionRunner;
import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;
import com.gallarel.web.engine.core.expr.INamespaceContext;
import com.gallarel.web.engine.core.expr.function.FunctionContextContainer;
import com.gallarel.web.engine.core.expr.function.FunctionContextLocator;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionContext;
import com.gallarel.web.engine.core.expr.function.IFunctionContextLocator;
import com.gallarel.web.engine.core.expr.function.IFunctionFactory;
import com.gallarel.web.engine.core.expr.function.UnresolvableException;
import com.gallarel.web.engine.core.expr.function.impl.BpelFunctionContext;
import com.gallarel.web.engine.core.expr.function.impl.DateTimeFunctionContext;
import com.gallarel.web.engine.core.expr.function.impl.OrgFunctionContext;
import com.gallarel.web.engine.core.expr.function.impl.ToolsFunctionContext;
import com.gallarel.web.engine.core.expr.function.impl.WorkflowFunctionContext;
import com.gallarel.web.engine.foundation.LProcessDefinitionDAO;
import com.gallarel.web.engine.foundation.LProcessInstanceDAO;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.foundation.inmemory.ProcessDefinitionMemoryStore;
import com.gallarel.web.engine.foundation.inmemory.ProcessInstanceMemoryStore;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.common.impl.XMLNodeImpl;
import com.gallarel.web.engine.model.definition.support.CorrelationDef;
import com.gallarel.web.engine.model.definition.support.CorrelationSetDef;
import com.gallarel.web.engine.model.definition.support.DataMappingDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LFromPartDef;
import com.gallarel.web.engine.model.definition.support.LFromPartsDef;
import com.gallarel.web.engine.model.definition.support.LOnAlarmDef;
import com.gallarel.web.engine.model.definition.support.LOnEventDef;
import com.gallarel.web.engine.model.definition.support.LOnMessageDef;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.definition.support.MessageExchangeDef;
import com.gallarel.web.engine.model.definition.support.PartnerLinkDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.instance.EndPointReference;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.PartnerLinkInsVO;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.SDOHelper;
import com.gallarel.web.engine.util.TraceHelper;

import commonj.sdo.DataObject;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.namespace.QName;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The class implements the namespace-context and function-factory interfaces itself, so
 * `createExpressionRunnerContext` can hand this executor to the expression runner. The runner then
 * resolves prefixes and functions through `resolvePrefixToNamespace` and `getFunction`.
 */
public abstract class AbstractExecutor implements IExecuteObject,
		INamespaceContext, IFunctionFactory {

	/**
	 * Two loggers: "ProcessDetailInfo" carries debug traces and variable/attribute errors, while
	 * "ProcessInfo" records expression and lookup failures with stack traces.
	 */
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
	private static final Log logicLog = LogFactory.getLog("ProcessInfo");

	/**
	 * `objIId` and `objDId` are the instance and definition ids of the node this executor runs.
	 * `objDId` is where every scoped definition search starts, and `objIId` is the instance whose
	 * status `updateActInsStatus` changes.
	 */
	private String objIId = null;
	private String objDId = null;

	/**
	 * `piid` keys every instance-store lookup; `ptid` and `pdid` are overwritten whenever a
	 * non-null definition is passed to `setProcessDef`.
	 */
	private String piid = null;
	private String ptid = null;
	private String pdid = null;

	/**
	 * Together with `processDef.isOneWay()`, these flags decide which store is used.
	 * `compensationId` selects the separate variable area that is read and written while
	 * `isInCompensation` is true.
	 */
	private boolean isInCompensation;
	private boolean isTemporary;
	private String compensationId;

	private LProcessDefVO processDef;
	
	/**
	 * The stores are fetched from the DAOs on first use and then cached for the life of this
	 * executor.
	 */
	private ProcessDefinitionMemoryStore defMemoryStore;
	private ProcessInstanceMemoryStore instanceMemoryStore;
	private ProcessInstanceDBStore instanceDBStore;
	
	/**
	 * A parent set here is returned as is. When none is set, `getParentObject` builds a fresh
	 * executor on every call and does not store it in this field.
	 */
	private AbstractExecutor parentObject;
	
	/**
	 * An empty `parentObjIId`, or one beginning with "p", makes variable, partner-link and
	 * message-exchange lookups resolve straight to the process instance id.
	 */
	private String parentObjIId;
	
	/**
	 * These are the definition and instance ids of the enclosing container activity; the
	 * container-instance walks start from this pair and climb one level per step.
	 */
	private String containerDId;
	private String containerIId;
	
	/**
	 * This single container is shared by every executor in the JVM. It is created once by
	 * `initFunctionContexts` and holds the standard and custom function contexts.
	 */
	protected static FunctionContextContainer mContextContainer;

	/** The function context namespace entry key set in container entry Map */
	public static final String FUNCTION_CONTEXT_NAMESPACE_ENTRY = "Namespace";

	/** The function context classpath entry key set in container entry Map */
	public static final String FUNCTION_CONTEXT_CLASSPATH_ENTRY = "Classpath";

	/** The function context classname entry key set in container entry Map */
	public static final String CLASS_ENTRY = "Class";

	public String getPIId() {
		return piid;
	}

	public void setPIId(String id) {
		this.piid = id;
	}

	public String getPDId() {
		return pdid;
	}

	public void setPDId(String id) {
		this.pdid = id;
	}

	public String getPTId() {
		return ptid;
	}

	public void setPTId(String id) {
		this.ptid = id;
	}

	public String getObjDId() {
		return objDId;
	}

	public void setObjDId(String objDId) {
		this.objDId = objDId;
	}

	public String getObjIId() {
		return objIId;
	}

	public void setObjIId(String id) {
		objIId = id;
	}

	public String getCompensationId() {
		return compensationId;
	}

	public void setCompensationId(String compensationId) {
		this.compensationId = compensationId;
	}

	public boolean isInCompensation() {
		return isInCompensation;
	}

	public void setInCompensation(boolean isInCompensation) {
		this.isInCompensation = isInCompensation;
	}

	public boolean isTemporary() {
		return isTemporary;
	}

	public void setTemporary(boolean isTemporary) {
		this.isTemporary = isTemporary;
	}

	public LProcessDefVO getProcessDef() {
		return processDef;
	}

	/**
	 * Besides storing the definition, this copies its template id and definition id into
	 * `ptid`/`pdid`; passing null keeps the previous ids.
	 */
	public void setProcessDef(LProcessDefVO process) {
		processDef = process;
		if (process != null) {
			ptid = process.getPtid();
			pdid = process.getId();
		}
	}

	
	/**
	 * The definition store is fetched lazily from the DAO and cached per executor;
	 * `constructCorrelationValue` uses it.
	 */
	public ProcessDefinitionMemoryStore getProcessDefinitionMemoryStore() {
		if (defMemoryStore != null) {
			return defMemoryStore;
		}
		defMemoryStore = LProcessDefinitionDAO.getProcessDefinitionMemoryStore();
		return defMemoryStore;
		
	}
	
	protected ProcessInstanceMemoryStore getProcessInstanceMemoryStore() {
		if (instanceMemoryStore != null) {
			return instanceMemoryStore;
		}
		instanceMemoryStore = LProcessInstanceDAO.getProcessInstanceMemoryStore();
		return instanceMemoryStore;
		
	}
	
	/**
	 * The memory store is returned for one-way processes, during compensation, or for temporary
	 * executors; in every other mode this returns null.
	 */
	public LProcessInstanceStore getProcessInstanceStore() {
		LProcessInstanceStore instanceStore = null;
		if (processDef.isOneWay() || isInCompensation() || isTemporary()) {
			instanceStore = getProcessInstanceMemoryStore();
		} 
		return instanceStore;
	}

	/**
	 * "true" (any case) and null or empty text give true, "false" gives false, and anything else
	 * has `#{` rewritten to `${` and is evaluated as XPath. Any failure is logged with its stack
	 * trace and wrapped in `BizException`.
	 */
	public boolean executeBooleanExpression(String expressionLanguage,
			String aExpression) throws BizException {
		try {
			if ("true".equalsIgnoreCase(aExpression) || CommonUtil.isNullOrEmpty(aExpression)) {
				return true;
			}
			if ("false".equalsIgnoreCase(aExpression)) {
				return false;
			}
			if (!CommonUtil.isNullOrEmpty(aExpression)) {
				aExpression = aExpression.replace("#{", "${");
			}
			ExpressionLanguageFactory factory = new ExpressionLanguageFactory();
			// The language argument is ignored: every evaluation in this class is forced onto the
			// XPath 1.0 runner.
			expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
			IExpressionRunner runner = factory
					.createExpressionRunner(expressionLanguage);
			if (log.isDebugEnabled()) {
				log.debug((new StringBuilder())
						.append("the expression before evaluate is:")
						.append(aExpression).toString());
			}
			// Building the runner context also (re)initialises the shared function contexts before
			// the expression runs.
			boolean result = runner.executeBooleanExpression(
					createExpressionRunnerContext(null), aExpression);
			if (log.isDebugEnabled()) {
				log.debug((new StringBuilder())
						.append("the result after evaluate is:").append(result)
						.toString());
			}
			return result;
		} catch (Exception e) {
			logicLog.error((new StringBuilder())
					.append("invalid boolean expression:").append(aExpression)
					.toString());
			TraceHelper.logErrorWithStackTrace(logicLog, e);
			throw new BizException(e);
		}
	}

	/**
	 * The same rewrite and XPath evaluation as the boolean form, then the result's string form is
	 * converted to an int, truncating any fraction.
	 */
	public int executeIntExpression(String expressionLanguage,
			String aExpression) throws BizException {
		try {
			if (!CommonUtil.isNullOrEmpty(aExpression)) {
				aExpression = aExpression.replace("#{", "${");
			}
			ExpressionLanguageFactory factory = new ExpressionLanguageFactory();
			expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
			IExpressionRunner runner = factory
					.createExpressionRunner(expressionLanguage);
			Object result = runner.executeExpression(
					createExpressionRunnerContext(null), aExpression);
			// XPath numbers are doubles ("3.0"); a non-number fails and is rethrown as BizException.
			return Double.valueOf(result.toString()).intValue();
		} catch (Exception e) {
			logicLog.error((new StringBuilder()).append("invalid expression:")
					.append(aExpression).toString());
			TraceHelper.logErrorWithStackTrace(logicLog, e);
			throw new BizException(e);
		}
	}

	/**
	 * Dispatch order is: "true"/"false" become Booleans, and null or empty text is returned
	 * unchanged. Text containing a placeholder gets substitution via `executeExpression` and
	 * yields a string. Text without any colon goes to the literal converter, and everything else
	 * is evaluated whole as XPath. For example, "Total ${order.sum}" is substituted, "42" is
	 * converted as a literal, and "bpws:getVariableData('x')" runs as XPath.
	 */
	public Object executeObjExpression(String expressionLanguage,
			String aExpression) throws BizException {
		log.debug((new StringBuilder())
				.append("the expression before evaluate is:").append(aExpression)
				.toString());

		try {
			if (!CommonUtil.isNullOrEmpty(aExpression)) {
				
				if ("true".equalsIgnoreCase(aExpression)) {
					return true;
				} else if ("false".equalsIgnoreCase(aExpression)) {
					return false;
				}
				
			}
			if (CommonUtil.isNullOrEmpty(aExpression)) {
				return aExpression;
			}
			
			aExpression = aExpression.replace("#{", "${");
			// The `#{` form has already been rewritten above, so both placeholder syntaxes reach
			// this branch.
			if (aExpression.indexOf("${")>=0) {
				return executeExpression(expressionLanguage, aExpression);
			} else if (aExpression.indexOf(":") < 0 && aExpression.indexOf("bpws:") < 0 && 
					aExpression.indexOf("date:") < 0 && aExpression.indexOf("tools:") < 0
					&& aExpression.indexOf("wf:") < 0) {
				// This branch is reached only when the text has no colon at all; that alone
				// excludes the bpws:, date:, tools: and wf: prefixes tested alongside it.
				LiteralObjectConverterDefaultImpl converter = new LiteralObjectConverterDefaultImpl();
				return converter.toObject(aExpression);
			}
			else {
				// Any remaining text has a colon but no placeholder, for example "wf:someFunc()"
				// or "a:b", and is passed whole to the XPath runner.
				ExpressionLanguageFactory factory = new ExpressionLanguageFactory();
				expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
				IExpressionRunner runner = factory
						.createExpressionRunner(expressionLanguage);
				Object result = runner.executeExpression(
						createExpressionRunnerContext(null), aExpression);
				return result;
			}
			
		} catch (Exception e) {
			logicLog.error((new StringBuilder()).append("invalid expression:")
					.append(aExpression).toString());
			TraceHelper.logErrorWithStackTrace(logicLog, e);
			throw new BizException(e);
		}
	}
	
	/**
	 * This delegates unchanged to `executeObjExpression` and exists only as a second public name
	 * for it.
	 */
	public Object executeExpression2(String expressionLanguage,
			String aExpression) throws BizException {
		
		return executeObjExpression(expressionLanguage, aExpression);
	}
	
	/**
	 * 处理字符串型表达式
	 */
	private Object executeExpression(String expressionLanguage,
			String aExpression) throws BizException {
		
		// Each `${...}` placeholder is replaced by the string form of its value until none
		// remains. Bodies starting bpws:, wf:, tools: or date: run as XPath directly. "param.x"
		// becomes `tools:getRequestParameter('x')`, while requestScope./sessionScope. read a
		// request or session attribute and then a property. Any other body reads a process
		// variable. For example, "Hi ${user.name}!" runs `bpws:getVariableData('user','name')`; if
		// that yields "Bob", the result is "Hi Bob!".
		if (CommonUtil.isNullOrEmpty(aExpression)) {
			return "";
		} else if (!CommonUtil.isNullOrEmpty(aExpression)) {
			aExpression = aExpression.replace("#{", "${");
		}
		int startIndex = aExpression.indexOf("${");
		if (startIndex<0) {
			return aExpression;
		}
		// `indexOf` is taken on the substring, so the offset is shifted back to an absolute
		// position. A missing "}" leaves -1, and an offset of 0 cannot occur because the substring
		// starts with "${".
		int endIndex = aExpression.substring(startIndex).indexOf("}");
		if (endIndex>0) {
			endIndex = endIndex+startIndex;				
		}
			
		// With an opening "${" but no closing brace, for example "cost ${x", this test fails and
		// the whole text goes to the literal converter in the else branch.
		if (startIndex >= 0 && endIndex >= 0) {
			while (startIndex >= 0 && endIndex >= 0) {
				Object value = "";
				// `function` keeps the body untrimmed, so the replacement below matches the
				// placeholder exactly as written; only the trimmed copy is inspected for prefixes.
				String function = aExpression.substring(startIndex+2, endIndex);
				String expression = function.trim();

				if (expression.startsWith("bpws:")
						|| expression.startsWith("wf:")
						|| expression.startsWith("tools:")
						|| expression.startsWith("date:")) {
					value = executeInterExpression(expressionLanguage,
							expression);
				} else if (expression.startsWith("param.")) {
					// Six characters strip "param.", so `${param.id}` runs
					// `tools:getRequestParameter('id')`.
					expression = expression.substring(6);
					StringBuffer expBuffer = new StringBuffer();
					expBuffer.append("tools:getRequestParameter('");
					expBuffer.append(expression);
					expBuffer.append("')");
					expression = expBuffer.toString();
					value = executeInterExpression(expressionLanguage,
							expression);
				} else if (expression.startsWith("requestScope.")) {
					// Thirteen characters strip "requestScope." (and "sessionScope." below); the
					// rest is split into attribute name and property path by `getAttribute`.
					expression = expression.substring(13);
					value = getAttribute("tools:getRequestAttribute('",
							expression);
				} else if (expression.startsWith("sessionScope.")) {
					expression = expression.substring(13);
					value = getAttribute("tools:getSessionAttribute('",
							expression);
				} else {
					// 在节点属性中获取变量
					int startVariable = expression.indexOf(".");
					// Only the first dot splits the text: "order.item.price" reads variable
					// "order" with query "item.price", while a body without a dot reads the whole
					// variable.
					if (startVariable > 0) {
						String variableName = expression.substring(0,
								startVariable);
						String queryStr = expression.substring(
								startVariable + 1, expression.length());

						StringBuffer expBuffer = new StringBuffer();
						expBuffer.append("bpws:getVariableData('");
						expBuffer.append(variableName);
						expBuffer.append("','");
						expBuffer.append(queryStr);
						expBuffer.append("')");
						expression = expBuffer.toString();
					} else {
						expression = new StringBuilder("bpws:getVariableData('").append(expression).append("')").toString();
					}
					value = executeInterExpression(expressionLanguage,
							expression);
				}

				// A null value is substituted as an empty string rather than the text "null".
				if (value==null) {
					value = "";
				}
				// `StringUtils.replace` swaps every identical placeholder at once, so repeats are
				// evaluated only once. The search then restarts from the start of the rewritten
				// text, so a substituted value that itself contains "${...}" is expanded in a
				// later pass.
				aExpression = StringUtils.replace(aExpression, new StringBuilder("${").append(function).append("}").toString(), value+"");
				startIndex = aExpression.indexOf("${");		
				if (startIndex<0) {
					return aExpression;
				}
				endIndex = aExpression.substring(startIndex).indexOf("}");
				if (endIndex>0) {
					endIndex = endIndex + startIndex;
				}	
			}
			
		} else {
			LiteralObjectConverterDefaultImpl converter = new LiteralObjectConverterDefaultImpl();
			return converter.toObject(aExpression);
		}
		return aExpression;
	}

	/**
	 * For "order.id" with the request prefix, this runs `tools:getRequestAttribute('order')` and
	 * then reads property "id" from the result; without a dot, the attribute itself is returned. A
	 * null attribute yields "" and skips the property read.
	 */
	private Object getAttribute(String prefix, String expression)
			throws BizException {
		// 获取变量中的子属性
		String key = expression;
		String queryStr = "";

		int startVariable = expression.indexOf(".");
		if (startVariable > 0) {
			key = expression.substring(0, startVariable);
			queryStr = expression.substring(startVariable + 1, expression
					.length());
		}
		StringBuffer expBuffer = new StringBuffer();
		expBuffer.append(prefix);
		expBuffer.append(key);
		expBuffer.append("')");
		expression = expBuffer.toString();
		String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";

		Object value = executeInterExpression(expressionLanguage, expression);
		if (value == null) {
			return "";
		} else {
			value = getPropertyOfObject(value, queryStr);
		}

		return value;
	}

	/**
	 * A DataObject is read by SDO path. Any other object is read through the first public method
	 * named "get" plus the query with its first letter capitalised, so "name" calls getName. A
	 * missing getter raises MFault. If the getter throws, the stack trace is printed and MFault
	 * is raised.
	 */
	private Object getPropertyOfObject(Object value, String queryStr) {
		if (!CommonUtil.isNullOrEmpty(queryStr)) {
			if (value instanceof DataObject) {
				// schema类型的变量
				value = ((DataObject) value).get(queryStr);
			} else {
				//javabean
				Class valueClass = value.getClass();
				Method[] methods = valueClass.getMethods();
				Method opMethod = null;

				StringBuffer opName = new StringBuffer();
				opName.append("get");
				opName.append(queryStr.substring(0, 1).toUpperCase());
				opName.append(queryStr.substring(1,queryStr.length()));
				for (int i = 0; i < methods.length; i++) {
					Method method = methods[i];
					if (method.getName().equals(opName.toString())) {
						opMethod = method;
						break;
					}
				}
				if (opMethod != null) {
					try {
						// A null argument array calls the method with no arguments; if the first
						// match by name takes parameters, the call throws and ends in `MFault`.
						value = opMethod.invoke(value, null);
					} catch (Exception e) {
						e.printStackTrace();
						throw new MFault(new QName("Invalid Attribute Exception"),null);
					}
				} else {
					log.error("current value doesn't has the get operation of java interface:"+value.getClass()+", the operation should be:"+opName);
					throw new MFault(new QName("Invalid Attribute Exception"),null);
				}
			}
		} 
		return value;
	}

	/**
	 * 处理特定函数型表达式
	 */
	private Object executeInterExpression(String expressionLanguage,
			String aExpression) throws BizException {
		// Null returns null and "" returns "" without touching the runner. Otherwise the text is
		// evaluated as XPath, and any failure is logged and replaced by `BizException` code 402
		// with a fixed message.
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder(
					"execute expression, the expression is:")
					.append(aExpression).toString());
		}
		if (aExpression == null) {
			return null;
		} else if ("".equals(aExpression)) {
			return "";
		}
		try {
			ExpressionLanguageFactory factory = new ExpressionLanguageFactory();
			expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
			IExpressionRunner runner = factory
					.createExpressionRunner(expressionLanguage);
			Object result = runner.executeExpression(
					createExpressionRunnerContext(null), aExpression);
			return result;
		} catch (Exception e) {
			logicLog.error((new StringBuilder()).append("invalid expression:")
					.append(aExpression).toString());
			TraceHelper.logErrorWithStackTrace(logicLog, e);
			throw new BizException(402,
					"Invalid expression or invalid variable of th expression!");
		}
	}

	/**
	 * This does nothing here; subclasses that complete a node override it.
	 */
	public void completeObject(String userId, String aiid, String selectedTdid,
			String targetAdid,Set assignees) throws BizException {

	}
	
	/**
	 * This is an empty hook for subclasses that finish a child with a fault.
	 */
	protected void completeObjectWithFault(String childDId,MFault matrixFault) throws BizException {

	}
	
	/**
	 * This is an empty hook that subclasses override to react when a child activity completes.
	 */
	public void childComplete(String childAIID, String ADID, String selectedTdid,
			String targetAdid, Set assignees) throws BizException {

	}
	
	/**
	 * Without a parent instance id, this builds a process executor from the definition and
	 * attaches the process instance loaded by `piid`. Otherwise it loads the parent activity
	 * instance and builds that activity's executor with the current compensation id. It then
	 * copies the parent's own parent and container ids, so the new executor's scope walks start
	 * from the right place. Only an empty id takes the process branch here; a "p"-prefixed id is
	 * looked up as an activity.
	 */
	public AbstractExecutor getParentObject() {
		if (parentObject!=null) {
			return parentObject;
		}
		
		AbstractExecutor executor = null;
		if (CommonUtil.isNullOrEmpty(getParentObjIId())) {
			// The instance store is chosen by this executor's flags, so the parent is read from
			// the same store as its child.
			LogicProcessIns processInstance = getProcessInstanceStore().getProcessInstance(getPIId());
			executor = DefToExecutorVisitor.visit(this.getProcessDef(), null);
			((ProcessExecutor)executor).setPIId(getPIId());
			((ProcessExecutor)executor).setPDId(getPDId());
			((ProcessExecutor)executor).setPTId(getPTId());
			((ProcessExecutor)executor).setProcessInstance(processInstance);
		} else {
			LogicActivityIns parentActInstance = getProcessInstanceStore().getActivityInstance(getPIId(), getParentObjIId());
			String parentAdid = parentActInstance.getAdid();
			LActivityDef parentActDef = processDef.getActivityById(parentAdid);
			executor = DefToExecutorVisitor.visit(processDef, parentActDef,getCompensationId());
			((ActivityExecutor)executor).setActivityInstance(parentActInstance);
			
			// These copies let the rebuilt parent resolve its own scoped variables and parent
			// later, as the child does.
			executor.setParentObjIId(parentActInstance.getParentObjIId());
			executor.setContainerIId(parentActInstance.getContainerIId());
			executor.setContainerDId(parentActInstance.getContainerDId());
			executor.setObjIId(parentActInstance.getAiid());//如若是某节点实例即设置相应的节点实例标识
			executor.setObjDId(parentActInstance.getAdid());
			executor.setPIId(getPIId());
		}
		
		return executor;
	}

	public void setParentObject(AbstractExecutor parentObject) {
		this.parentObject = parentObject;
	}
	
	public String getParentObjIId() {
		return parentObjIId;
	}

	public void setParentObjIId(String parentObjId) {
		this.parentObjIId = parentObjId;
	}
	
	public String getContainerDId() {
		return containerDId;
	}

	public void setContainerDId(String containerDId) {
		this.containerDId = containerDId;
	}
	
	public String getcontainerIId() {
		return containerIId;
	}

	public void setContainerIId(String id) {
		this.containerIId = id;
	}

	
	/**
	 * This returns the id of an activity or event-handler definition and null for anything else,
	 * including the process definition itself. Callers read null as "declared at process level".
	 */
	private String getDIDOfDefObj(Object defObj) {
		
		if (defObj instanceof LActivityDef) {
			return ((LActivityDef)defObj).getID();
		} else if (defObj instanceof LOnEventDef){
			return ((LOnEventDef)defObj).getId();
		} else if (defObj instanceof LOnMessageDef) {
			return ((LOnMessageDef)defObj).getId();
		} else if (defObj instanceof LOnAlarmDef) {
			return ((LOnAlarmDef)defObj).getId();
		}
		
		return null;
	}
	
	/**
	 * An unknown variable is logged and rejected with `BizException`. The value is written under
	 * the container instance of the scope that declares the variable, with its type derived from
	 * the definition. During compensation it goes to the compensation area keyed by
	 * `compensationId` instead of the normal instance variables.
	 */
	public void putVariableData(String variableName, Object value) throws 
			BizException, MatrixFoundationException {
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("put variable data name#").append(
					variableName).append(", data#").append(value).append(
					" been called").toString());
		}
		LVariableDef variableDef = getVariableDef(variableName);
		if (variableDef == null) {
			log.error(new StringBuilder("invalid variable:").append(
					variableName).toString());
			throw new BizException(new StringBuilder("invalid variable:")
					.append(variableName).toString());
		}
		String _containObjIId = getReleVaraibleContainerIID(variableName);
		LProcessInstanceStore instanceStore = getProcessInstanceStore();
		
		LogicVariableType type = getVariableType(variableName);
		if (processDef.isOneWay() || isInCompensation() || isTemporary() ) {
			// The compensation area exists only on the memory store, so the store is cast before
			// writing there.
			if (isInCompensation) {
				((ProcessInstanceMemoryStore)instanceStore).putCompensationVariable(
						piid,compensationId,_containObjIId,variableName,type,value);
			} else {
				instanceStore.putInsVariable(piid,ptid,_containObjIId,
						variableDef,type,value);
			}
		} else {
			instanceStore.putInsVariable(piid,ptid,_containObjIId,
						variableDef,type,value);
		}
	}

	/**
	 * A message type gives MESSAGE, otherwise a schema element gives SCHEMA, otherwise the
	 * declared type's local part is mapped; for "xsd:string", `stringToType` receives "string". An
	 * undeclared variable throws `BizException`.
	 */
	protected LogicVariableType getVariableType(String variableName) throws BizException  {
		LogicVariableType type = null;
		LVariableDef variableDef = getVariableDef(variableName);
		if (variableDef == null) {
			log.error(new StringBuilder("invalid variable:").append(
					variableName).toString());
			throw new BizException(new StringBuilder("invalid variable:")
					.append(variableName).toString());
		}
		
		if (!CommonUtil.isNullOrEmpty(variableDef.getMessageType())) {
			type = LogicVariableType.MESSAGE;
		} else if (!CommonUtil.isNullOrEmpty(variableDef.getElement())) {
			type = LogicVariableType.SCHEMA;
		} else {
			QName typeName = parseQName(variableDef.getType());
			type = LogicVariableType.stringToType(typeName.getLocalPart());
		}
		
		return type;
	}
	
	/**
	 * The search first finds, in the definition tree, the nearest scope above the current activity
	 * that declares the variable, and returns `piid` if that is the process. It then climbs
	 * container instances from this executor's container until one has that scope's definition id.
	 * Example: the variable is in scope S1 and the activity sits in sequence Q inside S1. The
	 * start is (Q, q1); one step reads q1's container, giving (S1, s1), so "s1" is returned.
	 */
	protected String getReleVaraibleContainerIID(String variableName) {
		if (CommonUtil.isNullOrEmpty(this.parentObjIId)||parentObjIId.startsWith("p")) {
			return piid;
		}
		LActivityDef actDef = processDef.getActivityById(this.objDId);
		Object actDefObj = actDef;
		Object containObj = getObjContainVariable(actDefObj, variableName);
		
		String availableContainObjDId = getDIDOfDefObj(containObj);
		String _containObjIId = containerIId;
		String _containObjDId = containerDId;
		
		LProcessInstanceStore insStore = this.getProcessInstanceStore();
		//指顶级
		if (CommonUtil.isNullOrEmpty(availableContainObjDId)) {
			return piid;
		}
		
		// Each step replaces the pair with the current instance's own container ids; the loop ends
		// only when a definition id matches the declaring scope.
		while (!_containObjDId.equals(availableContainObjDId)) {
			LogicActivityIns actIns = insStore.getActivityInstance(piid, _containObjIId);
			_containObjIId = actIns.getContainerIId();
			_containObjDId = actIns.getContainerDId();
		}
		return _containObjIId;
	}
	
	/**
	 * This uses the same two-walk resolution as for variables, but keyed on partner-link
	 * declarations, giving the instance id under which a partner link is stored.
	 */
	protected String getRelePartnerLinkContainerIID(String name) {
		if (CommonUtil.isNullOrEmpty(this.parentObjIId)||parentObjIId.startsWith("p")) {
			return piid;
		}
		LActivityDef actDef = processDef.getActivityById(this.objDId);
		Object actDefObj = actDef;
		Object containObj = getObjContainPartnerLink(actDefObj, name);
		String availableContainObjDId = getDIDOfDefObj(containObj);
		String _containObjIId = containerIId;
		String _containObjDId = containerDId;		
		LProcessInstanceStore insStore = this.getProcessInstanceStore();
		//指顶级
		if (CommonUtil.isNullOrEmpty(availableContainObjDId)) {
			return piid;
		}
		while (!_containObjDId.equals(availableContainObjDId)) {
			LogicActivityIns actIns = insStore.getActivityInstance(piid, _containObjIId);
			_containObjIId = actIns.getContainerIId();
			_containObjDId = actIns.getContainerDId();
		}
		
		return _containObjIId;
	}
	
	/**
	 * Unlike putVariableData, an unknown variable or a lookup failure here is logged and returns
	 * null instead of throwing. Values are read only in the same modes that select the memory
	 * store, and are null otherwise; during compensation they come from the area that
	 * putVariableData writes then.
	 */
	public Object getVariableData(String variableName) throws BizException {
		if (log.isDebugEnabled()) {
			log.debug((new StringBuilder()).append("get variable data of#")
					.append(variableName).append(" been called").toString());
		}
		LVariableDef variableDef = getVariableDef(variableName);
		if (variableDef == null) {
			logicLog.error((new StringBuilder())
					.append("invalid variable name:").append(variableName)
					.toString());
			return null;
		}
		try {
			String _containObjIId = getReleVaraibleContainerIID(variableName);
			Object variable = null;
			// Compensation is checked before the one-way and temporary modes, so compensation
			// reads win even for one-way processes.
			if (isInCompensation()) {
				variable = getProcessInstanceMemoryStore().getCompensationVariable(piid,
						compensationId, _containObjIId, variableName, getVariableType(variableName));
			} else if (processDef.isOneWay() || isTemporary()) {
				variable = getProcessInstanceMemoryStore().getInsVariable(piid,ptid, 
						_containObjIId,variableDef,getVariableType(variableName));
			}
			return variable;
		} catch (Exception e) {
			if (logicLog.isErrorEnabled()) {
				TraceHelper.logErrorWithStackTrace(logicLog, e);
			}
			return null;
		}

	}

	/**
	 * A partner link stored on the instance takes precedence and is copied into a new definition
	 * object with its name, roles and link type. Otherwise the declaration is taken from the
	 * process definition when the container is the process instance, or else from the container
	 * activity's scope definition. Any exception is logged and gives null.
	 */
	public Object getPartnerLink(String name) {
		try {
			 // look for a partnerlink both in the instance and in the definition.
			String _containObjIId = getRelePartnerLinkContainerIID(name);
			PartnerLinkDef partnerLinkDef = null;
			PartnerLinkInsVO partnerLinkIns = null;
			LProcessInstanceStore instanceStore = getProcessInstanceStore();
			
			partnerLinkIns = instanceStore.getInsPartnerLink(piid, 
								_containObjIId,name);
			if (partnerLinkIns==null) {
				if (getPIId().equals(_containObjIId)) {
					partnerLinkDef =getProcessDef().getPartnerLinkDef(name);
				} else {
					LogicActivityIns actIns = instanceStore.getActivityInstance(piid, _containObjIId);
					LActivityDef activity = getProcessDef().getActivityById(actIns.getAdid());
					partnerLinkDef = ((LScopeDef)activity).getPartnerLinkDef(name);
				}
				
			} else {
				partnerLinkDef = new PartnerLinkDef();
				partnerLinkDef.setName(partnerLinkIns.getName());
				partnerLinkDef.setMyRole(partnerLinkIns.getMyRole());
				partnerLinkDef.setPartnerRole(partnerLinkIns.getPartnerRole());
				partnerLinkDef.setPartnerLinkType(partnerLinkIns.getPartnerLinkType());
			}
			return partnerLinkDef;
		} catch (Exception e) {
			if (logicLog.isErrorEnabled()) {
				TraceHelper.logErrorWithStackTrace(logicLog, e);
			}
			return null;
		}
	}
	
	/**
	 * This climbs definition parents until a scope declares the partner link, or until the process
	 * definition is reached, which is returned even if it does not declare the name. The loop
	 * exits only by return, so every non-process node on the path must be an `XMLNodeImpl`.
	 */
	private Object getObjContainPartnerLink(Object actDefObj, String partnerLinkName) {
		Object containObj = actDefObj;
		boolean b = true;
		while (b) {
			if (containObj instanceof LProcessDefVO) {
				return containObj;
			}
			if (containObj instanceof LScopeDef) {
				if (((LScopeDef)containObj).getPartnerLinkDef(partnerLinkName)!=null) {
					return containObj;
				} else {
					containObj = ((XMLNodeImpl)containObj).getParent();
					continue;
				}
			} else {
				containObj = ((XMLNodeImpl)containObj).getParent();
			}
		}
		return null;
	}
	
	/**
	 * This returns the declaration from the nearest scope or from the process; it is null when the
	 * walk reaches the process and the process lacks the name too.
	 */
	public PartnerLinkDef getPartnerLinkDef(String partnerLinkName){
		LActivityDef actDef = processDef.getActivityById(this.objDId);
		Object actDefObj = actDef;
		Object containObj = getObjContainPartnerLink(actDefObj, partnerLinkName);
		PartnerLinkDef partnerLinkDef = null;
		if (containObj instanceof LScopeDef) {
			partnerLinkDef = ((LScopeDef)containObj).getPartnerLinkDef(partnerLinkName);
		} else if (containObj instanceof LProcessDefVO) {
			partnerLinkDef = ((LProcessDefVO)containObj).getPartnerLinkDef(partnerLinkName);
		}
		return partnerLinkDef;
	}
	
	/**
	 * This is the same container-instance resolution as for variables, keyed on message-exchange
	 * declarations.
	 */
	private String getReleMsgExchangeContainerIID(String msgExchangeName) {
		if (CommonUtil.isNullOrEmpty(this.parentObjIId)||parentObjIId.startsWith("p")) {
			return piid;
		}
		LActivityDef actDef = processDef.getActivityById(this.objDId);
		Object actDefObj = actDef;
		Object containObj = getObjContainMsgExchange(actDefObj, msgExchangeName);
		
		String availableContainObjDID = getDIDOfDefObj(containObj);
		String _containObjIID = containerIId;
		String _containObjDID = containerDId;
		
		LProcessInstanceStore insStore = this.getProcessInstanceStore();
		//指顶级
		if (CommonUtil.isNullOrEmpty(availableContainObjDID)) {
			return piid;
		}
		
		while (!_containObjDID.equals(availableContainObjDID)) {
			LogicActivityIns actIns = insStore.getActivityInstance(piid, _containObjIID);
			_containObjIID = actIns.getContainerIId();
			_containObjDID = actIns.getContainerDId();
		}
		return _containObjIID;
	}
	
	/**
	 * This uses the same upward walk as for partner links, stopping at the first scope that
	 * declares the message exchange or at the process definition.
	 */
	private Object getObjContainMsgExchange(Object actDefObj, String msgExchangeName) {
		Object containObj = actDefObj;
		boolean b = true;
		while (b) {
			if (containObj instanceof LProcessDefVO) {
				return containObj;
			}
			if (containObj instanceof LScopeDef) {
				if (((LScopeDef)containObj).getMessageExchangeDef(msgExchangeName)!=null) {
					return containObj;
				} else {
					containObj = ((XMLNodeImpl)containObj).getParent();
					continue;
				}
			} else {
				containObj = ((XMLNodeImpl)containObj).getParent();
			}
		}
		return null;
	}
	
	public MessageExchangeDef getMessageExchangeDef(String msgExchangeName){
		LActivityDef actDef = processDef.getActivityById(this.objDId);
		Object actDefObj = actDef;
		Object containObj = getObjContainMsgExchange(actDefObj, msgExchangeName);
		MessageExchangeDef msgExchangeDef = null;
		if (containObj instanceof LScopeDef) {
			msgExchangeDef = ((LScopeDef)containObj).getMessageExchangeDef(msgExchangeName);
		} else if (containObj instanceof LProcessDefVO) {
			msgExchangeDef = ((LProcessDefVO)containObj).getMessageExchangeDef(msgExchangeName);
		}
		return msgExchangeDef;
	}
	
	/**
	 * Message exchanges are read only for one-way processes, from the memory store; in other
	 * modes, or on any exception (whose stack trace is printed), this returns null.
	 */
	protected EndPointReference getMsgExchange(String msgExchangeName) {
		try{
			String _containObjIID = getReleMsgExchangeContainerIID(msgExchangeName);

			 EndPointReference endPointReference = null;
			if (processDef.isOneWay()) {
				endPointReference = getProcessInstanceMemoryStore().getMsgExchange(piid,_containObjIID, msgExchangeName);
			}
			return endPointReference;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * This resolves a correlation set by walking up from the current activity; it is null if
	 * neither a scope nor the process declares it.
	 */
	public CorrelationSetDef getCorrelationSetDef(String setName){
		LActivityDef actDef = processDef.getActivityById(this.objDId);
		Object actDefObj = actDef;
		Object containObj = getObjContainCorrelationSet(actDefObj, setName);
		CorrelationSetDef correlationSetDef = null;
		if (containObj instanceof LScopeDef) {
			correlationSetDef = ((LScopeDef)containObj).getCorrelationSetDef(setName);
		} else if (containObj instanceof LProcessDefVO) {
			correlationSetDef = ((LProcessDefVO)containObj).getCorrelationSetDef(setName);
		}
		return correlationSetDef; 
	}
	
	/**
	 * This climbs like the other walks, stopping at the first scope declaring the correlation set
	 * or at the process definition.
	 */
	private Object getObjContainCorrelationSet(Object actDefObj, String correlationSetName) {
		Object containObj = actDefObj;
		boolean b = true;
		while (b) {
			if (containObj instanceof LProcessDefVO) {
				return containObj;
			}
			if (containObj instanceof LScopeDef) {
				if (((LScopeDef)containObj).getCorrelationSetDef(correlationSetName)!=null) {
					return containObj;
				} else {
					containObj = ((XMLNodeImpl)containObj).getParent();
					continue;
				}
			} else {
				containObj = ((XMLNodeImpl)containObj).getParent();
			}
		}
		return null;
	}
	
	/**
	 * The same walk for variables: the first scope declaring the name wins, shadowing any outer
	 * declaration with that name.
	 */
	private Object getObjContainVariable(Object actDefObj, String variableName) {
		Object containObj = actDefObj;
		boolean b = true;
		while (b) {
			if (containObj instanceof LProcessDefVO) {
				return containObj;
			}
			if (containObj instanceof LScopeDef) {
				if (((LScopeDef)containObj).getVariableDef(variableName)!=null) {
					return containObj;
				} else {
					containObj = ((XMLNodeImpl)containObj).getParent();
					continue;
				}
			} else {
				containObj = ((XMLNodeImpl)containObj).getParent();
			}
		}
		return null;
	}
	
	/**
	 * A process executor reads only the process-level declarations. Any other executor searches
	 * from its own activity definition upward, so the nearest enclosing declaration is returned,
	 * or null.
	 */
	public LVariableDef getVariableDef(String variableName) throws BizException {
		
		if (this instanceof ProcessExecutor) {
			return ((ProcessExecutor)this).getProcessDef().getVariableDef(variableName);
		} else{
			LActivityDef actDef = processDef.getActivityById(this.objDId);
			Object actDefObj = actDef;
			Object containObj = getObjContainVariable(actDefObj, variableName);
			LVariableDef variableDef = null;
			if (containObj instanceof LScopeDef) {
				variableDef = ((LScopeDef)containObj).getVariableDef(variableName);
			} else if (containObj instanceof LProcessDefVO) {
				variableDef = ((LProcessDefVO)containObj).getVariableDef(variableName);
			}
			return variableDef;
		}		
	}


	/**
	 * This is called for every evaluation, so it also clears custom functions each time; this
	 * executor serves as the prefix resolver and function source for the new runner context.
	 */
	protected IExpressionRunnerContext createExpressionRunnerContext(
			Object aContext) {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		initFunctionContexts(cl);
		return new ExpressionRunnerContext(this, aContext, this, this);
	}

	/**
	 * The namespace URI picks a registered function context, and an unregistered namespace gives
	 * null rather than an exception.
	 */
	public IFunction getFunction(String aNamespaceUri, String aFunctionName)
			throws UnresolvableException {

		Thread.currentThread().getContextClassLoader();
		IFunctionContext context = getFunctionContextContainer()
				.getFunctionContext(aNamespaceUri);
		if (context == null) {
			return null;
		}
		return context.getFunction(aFunctionName);
	}

	/**
	 * The container and the standard bpws, tools, date, wf and org contexts are created only on
	 * the first call, using that call's class loader. Class loaders passed later are ignored.
	 */
	protected static synchronized void initFunctionContexts(ClassLoader aClassLoader) {

		// The null check runs under the class lock, so concurrent first evaluations create and
		// populate the container only once.
		if (getFunctionContextContainer() == null) {
			// Initialize the Function Context manager
			initFunctionContextContainer(aClassLoader);
			// Initialize the standard contexts
			initStandardFunctionContexts();
		}
		// Custom functions are cleared on every call, so each evaluation starts with none
		// registered.
		initCustomFunctionContexts();
	}

	/**
	 * The locator keeps the given class loader as its default for loading function contexts.
	 */
	protected static void initFunctionContextContainer(ClassLoader aClassLoader) {

		IFunctionContextLocator locator = new FunctionContextLocator();
		((FunctionContextLocator) locator).setDefaultClassLoader(aClassLoader);
		mContextContainer = new FunctionContextContainer(locator);
	}

	/**
	 * Five built-in contexts are registered through dedicated setters; their prefixes are mapped
	 * to namespaces in `resolvePrefixToNamespace`.
	 */
	protected static void initStandardFunctionContexts() {

		initBpelFunctionContext();
		initToolFunctionContext();
		initDateTimeFunctionContext();
		initWorkflowFunctionContext();
		initOrgFunctionContext();
	}

	protected static void initBpelFunctionContext() {

		IFunctionContext bpelFc = new BpelFunctionContext();
		getFunctionContextContainer().setBpelContext(bpelFc);

	}

	protected static void initToolFunctionContext() {

		IFunctionContext toolsExtFc = new ToolsFunctionContext();
		getFunctionContextContainer().setToolsContext(toolsExtFc);
	}

	protected static void initDateTimeFunctionContext() {

		IFunctionContext dateExtFc = new DateTimeFunctionContext();
		getFunctionContextContainer().setDateContext(dateExtFc);
	}

	protected static void initWorkflowFunctionContext() {

		IFunctionContext workflowFc = new WorkflowFunctionContext();
		getFunctionContextContainer().setWorkflowContext(workflowFc);
	}

	protected static void initOrgFunctionContext() {

		IFunctionContext orgFc = new OrgFunctionContext();
		getFunctionContextContainer().setOrgContext(orgFc);
	}

	/**
	 * This reads the namespace, class name and classpath entries from the map and loads a context
	 * through the container only when a class name is present. A null map, a missing class name or
	 * a load failure (whose stack trace is printed) gives null.
	 */
	protected static IFunctionContext createStandardContext(Map defaultContextMap) {

		IFunctionContext retVal = null;
		if (defaultContextMap != null) {
			// Get the namespace
			String namespace = (String) defaultContextMap
					.get(FUNCTION_CONTEXT_NAMESPACE_ENTRY);
			// Get the classname
			String className = (String) defaultContextMap
					.get(CLASS_ENTRY);
			// Get the classpath
			String location = (String) defaultContextMap
					.get(FUNCTION_CONTEXT_CLASSPATH_ENTRY);
			try {
				// Load the ExtensionContext
				if (CommonUtil.notNullOrEmpty(className)) {
					retVal = getFunctionContextContainer().loadFunctionContext(
							namespace, location, className);
				}
			} catch (Exception ae) {
				ae.printStackTrace();
			}
		}
		return retVal;
	}

	protected static void initCustomFunctionContexts() {
		//对于自定义函数，目前直接清空，待条件成立后再处理
		getFunctionContextContainer().clearCustomFunctions();
	}

	protected static FunctionContextContainer getFunctionContextContainer() {
		return mContextContainer;
	}

	/**
	 * The built-in prefixes map to fixed namespaces that the function contexts are registered
	 * under, with "bpws" and "bpel" sharing one. Any other prefix is looked up in the process
	 * definition's declarations and may resolve to null.
	 */
	public String resolvePrefixToNamespace(String aPrefix) {
		String nsURI = null;
		if (aPrefix.equals("bpws") || aPrefix.equals("bpel")) {
			nsURI = "http://schemas.xmlsoap.org/ws/2003/03/business-process/";
		} else if (aPrefix.equals("tools")) {
			nsURI = "http://www.vendor.example/tools";
		} else if (aPrefix.equals("wf")) {
			nsURI = "http://www.vendor.example/workflow";
		} else if (aPrefix.equals("date")) {
			nsURI = "http://www.vendor.example/date";
		}else if (aPrefix.equals("org")) {
			nsURI = "http://www.vendor-org.example/org";
		} else {
			nsURI = processDef.getNamespace(aPrefix);
		}
		return nsURI;
	}
	
	/**
	 * Text without a colon gets no namespace; otherwise the prefix is resolved via the process
	 * definition. For "xsd:string" the result has local part "string", prefix "xsd" and the
	 * namespace declared for xsd. `QName` turns a null URI into the empty namespace.
	 */
	public QName parseQName(String aQstr) {
		int colon = aQstr.indexOf(":");
		QName qname;

		if (colon < 0) {
			qname =  new QName(null, aQstr);
		} else {
			String prefix = aQstr.substring(0, colon);
			String localPart = aQstr.substring(colon + 1);
			
			processDef.getNamespaces();
			String nsURI = processDef.getNamespace(prefix);
			qname = new QName(nsURI, localPart, prefix);
		}
		return qname;
	}
	
	// considering the type of current variable first
	public QName parseQName(String aQstr,LVariableDef variableDef) {
		int colon = aQstr.indexOf(":");
		QName qname;

		if (colon < 0) {
			qname =  new QName(null, aQstr);
		} else {
			String prefix = aQstr.substring(0, colon);
			String localPart = aQstr.substring(colon + 1);
			
			// The variable's own prefix declarations are tried first, and the process-level ones
			// are used only when that gives null or empty.
			String nsURI = variableDef.getNamespace(prefix);
			if (CommonUtil.isNullOrEmpty(nsURI)) {
				nsURI = processDef.getNamespace(prefix);
			}
			qname = new QName(nsURI, localPart, prefix);
		}
		return qname;
	}

	/**
	 * This reverse lookup is not supported here and always returns null.
	 */
	public Set resolveNamespaceToPrefixes(String aNamespace) {

		return null;
	}

	public List getFunctionContextNamespaceList() {

		return null;
	}

	/**
	 * This does nothing by default; concrete executors supply the node's behaviour.
	 */
	public void execute(ExecuteContext context) throws BizException {
		
	}

	/**
	 * This changes the status of this executor's own instance, identified by `piid` and `objIId`,
	 * in the mode-selected store.
	 */
	protected void updateActInsStatus(LogicActivityInsStatus status) {
		getProcessInstanceStore().updateActInsStatus(getPIId(), getObjIId(),status);
	}
	
	/**
	 * A random UUID becomes the new instance id before storing, so callers need not set one; the
	 * instance must be an `LActivityInstanceVO` for the cast to succeed.
	 */
	protected void createActivityInstance(LogicActivityIns newActInstance) {
		UUID guid = UUID.randomUUID();
		((LActivityInstanceVO)newActInstance).setAiid(guid.toString());
		LProcessInstanceStore instanceStore = getProcessInstanceStore();
		instanceStore.createActivityInstance(newActInstance);
		this.getProcessDef();
		
	}
	
	/**
	 * This builds a key "name=value;" for each property of the correlation set, in list order,
	 * using the data mapping at the same index. For example, property "orderId" mapped to
	 * parameter "order" with query "id", and a message whose order id is 7, gives "orderId=7;". A
	 * missing value is appended as "null".
	 */
	public String constructCorrelationValue(CorrelationDef correlation, Object inMsg) throws MatrixFoundationException{
		ProcessDefinitionMemoryStore defMemoryStore = getProcessDefinitionMemoryStore();
        
        String setName = correlation.getSet();
        
        CorrelationSetDef correlationSet = getCorrelationSetDef(setName);
		// construct correlation value.
		List propertyList = correlationSet.getPropertyList();
		StringBuffer propertyValues = new StringBuffer();
		int i = 0;
		for (Iterator iter2 = propertyList.iterator(); iter2.hasNext();) {
			String propertyName = (String) iter2.next();
			defMemoryStore.getProperty(getPDId(), new QName(propertyName));
			
			DataMappingDef dataMappingDef = correlation.getDataMapping(i);

			String parameter = dataMappingDef.getReqParameter();// 消息中的变量名
			String queryValue = dataMappingDef.getReqQueryValue();// 消息中的变量的属性名名(如果指定了属性名)
			
			Object aVariable = null;
			
			// A `DataObject` message is read by parameter path and a `HashMap` by key; any other
			// message is used whole as the value.
			if (inMsg instanceof DataObject) {
				aVariable = ((DataObject)inMsg).get(parameter);
			} else if (inMsg instanceof HashMap) {
				aVariable = ((HashMap)inMsg).get(parameter);
			} else {
				aVariable = inMsg;
			}
			
			// The query drills into the value only when that value is itself a `DataObject`;
			// otherwise the value is used as is.
			if (!CommonUtil.isNullOrEmpty(queryValue) && aVariable!=null &&
					aVariable instanceof DataObject) {
				aVariable = ((DataObject)aVariable).get(queryValue);
			}
			
			propertyValues.append(propertyName);
			propertyValues.append("=");
			propertyValues.append(aVariable);
			propertyValues.append(";");
			i++;
		}
		return propertyValues.toString();
	}

	 /**
	  * Each from-part copies the named part of the received data into its target variable. With a
	  * query, the part is set at that path inside the existing variable, or inside a fresh
	  * `DataObject` built from the variable's definition, and the whole object is written back.
	  * Without a query, the variable is replaced. Null data saves nothing.
	  */
	 protected void saveReceivedData(LFromPartsDef fromPartsDef, DataObject data) throws BizException, MatrixFoundationException{
		if (data != null) {
			Collection fromParts = fromPartsDef.getFromParts();
			for (Iterator iter = fromParts.iterator(); iter.hasNext();) {
				LFromPartDef fromPartDef = (LFromPartDef) iter.next();
				String toVariable = fromPartDef.getToVariable();
				Object paraData = data.get(fromPartDef
						.getParaName());
				if (!CommonUtil.isNullOrEmpty(fromPartDef.getQuery())) {
					Object oldVariableData = getVariableData(toVariable);
					if (oldVariableData == null) {
						LVariableDef variableDef = this.getVariableDef(toVariable);
						oldVariableData = SDOHelper.initDataObject(this.getProcessDef(), variableDef);
					}
					((DataObject) oldVariableData).set(fromPartDef.getQuery(),
							paraData);
					putVariableData(toVariable, oldVariableData);
				} else {
					putVariableData(toVariable, paraData);
				}

			}
		}

	}

	 /**
	  * The pattern is month/day/year with 24-hour time. A new formatter is built per call;
	  * `SimpleDateFormat` is lenient by default, so out-of-range fields roll over instead of
	  * failing. Unparseable text throws `ParseException`.
	  */
	 protected static synchronized Date convertToDate(String dateString)
		throws ParseException {
		
		final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		return sdf.parse(dateString);
	}
}
