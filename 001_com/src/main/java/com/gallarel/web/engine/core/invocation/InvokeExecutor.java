/*
 * Runs an invoke activity. It resolves the partner link's role to a WSDL port type and operation,
 * then gets the target service object by calling a getter on the process service that AppContext
 * registers under the process definition id. It then finds the method named after the operation on
 * the partner link's component class and calls it by reflection. Arguments come from getInputData,
 * which evaluates default-value expressions or reads process variables, and a non-null return
 * value goes through saveOutputData into variables or request and session attributes. Any failure
 * in execute becomes an MFault for completeObjectWithFault, which runs a matching catch or
 * catch-all activity or else passes the fault to the enclosing activity's executor (or throws it,
 * for one-way processes).
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.AppContext;
import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.presentation.core.el.ElExpressionObjectConverterDefaultImpl;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.model.definition.LInvokeDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LCatchDef;
import com.gallarel.web.engine.model.definition.support.LFromPartDef;
import com.gallarel.web.engine.model.definition.support.LFromPartsDef;
import com.gallarel.web.engine.model.definition.support.LProcessDefUtil;
import com.gallarel.web.engine.model.definition.support.LToPartDef;
import com.gallarel.web.engine.model.definition.support.LToPartsDef;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.definition.support.PartnerLinkDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.LogHelper;
import com.gallarel.web.engine.util.SDOHelper;
import com.gallarel.web.engine.util.TraceHelper;
import com.gallarel.web.listener.SessionContextHolder;

import commonj.sdo.DataObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tuscany.idl.wsdl.extension.PartnerLinkTypeDef;
import org.apache.tuscany.idl.wsdl.extension.RoleDef;

public class InvokeExecutor extends ActivityExecutor {

	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog("ProcessDetailInfo");

	private static final Log infoLog = LogFactory.getLog("ProcessInfo");

	/**
	 * Typed view of the activity definition, set in the constructor and again at the start of
	 * execute, and read by getInputData, saveOutputData and completeObjectWithFault.
	 */
	private LInvokeDef invokeDef;

	public InvokeExecutor(LProcessDefVO process, LActivityDef activity)
	{
		super(process, activity);

		invokeDef = (LInvokeDef) activity;
	}

	/**
	 * Order matters: super.execute runs first, and completeObject is reached only when the lookup,
	 * the call and the output saving all succeed; exceptions from the body are caught below and
	 * turned into a fault completion instead of leaving the method.
	 */
	public void execute(ExecuteContext context) throws BizException
	{
		log.debug("execute Invoke activity been called");

		super.execute(context);

		isInCompensation();

		try {
			invokeDef = (LInvokeDef) getActivityDef();

			getProcessInstanceStore();

			String partnerLinkName = invokeDef.getPartnerLink();
			PartnerLinkDef partnerLinkDef = getPartnerLinkDef(partnerLinkName);

			String partnerLinkTypeValue = partnerLinkDef.getPartnerLinkType();
			QName partnerLinkQName = parseQName(partnerLinkTypeValue);

			// find its portType
			String partnerRoleValue = partnerLinkDef.getPartnerRole();

			// The partner link type is looked up by the local part of the parsed QName only; its
			// namespace part is not used.
			PartnerLinkTypeDef partnerLinkTypeDef = getProcessDef()
					.getPartnerLinkType(partnerLinkQName.getLocalPart());

			QName portTypeQName = null;
			// The loop does not break, so if several roles carry the partner role name, the last
			// one's port type is kept.
			Iterator iter = partnerLinkTypeDef.getRoleList();
			while (iter.hasNext()) {
				RoleDef roleDef = (RoleDef) iter.next();
				if (roleDef.getName().equals(partnerRoleValue)) {
					portTypeQName = roleDef.getPortType();
				}
			}

			// Fallback: when no role name matches, including when the partner role is null, the
			// first role listed supplies the port type.
			if (portTypeQName == null) {
				if (partnerLinkTypeDef.getRoleList().hasNext()) {
					RoleDef roleDef = (RoleDef) partnerLinkTypeDef
							.getRoleList().next();
					portTypeQName = roleDef.getPortType();
				}
			}

			// Reached only when the partner link type has no roles or the chosen role has no port
			// type; role names are appended with no separator for the log.
			if (portTypeQName == null) {
				StringBuffer existPortTypes = new StringBuffer();
				iter = partnerLinkTypeDef.getRoleList();
				while (iter.hasNext()) {
					RoleDef roleDef = (RoleDef) iter.next();
					existPortTypes.append(roleDef.getName());
				}

				if (log.isErrorEnabled()) {
					log
							.error(new StringBuilder(
									"invalid portType, the required portType's role:")
									.append(partnerRoleValue).append(
											", the exist roles is:").append(
											existPortTypes).toString());
				}

				throw new MFault(new QName("InvalidServiceException"), null);
			}

			String operationValue = invokeDef.getOperation();

			// get the operation
			PortType portType = getProcessDef().getPortType(portTypeQName);
			Operation operation = null;
			try {
				Iterator iter1 = portType.getOperations().iterator();

				// Stops at the first operation whose name equals the invoke's operation exactly.
				while (iter1.hasNext() && operation == null) {
					Operation op = (Operation) iter1.next();
					if (op.getName().equals(operationValue)) {
						operation = op;
					}
				}
			} catch (Exception ee) {
				throw ee;
			}

			// This second pass only gathers the available operation names, comma-separated, for
			// the error message; it repeats the same test, so it cannot find a match the first
			// pass missed.
			if (operation == null) {
				StringBuffer existOperations = new StringBuffer();

				Iterator iter1 = portType.getOperations().iterator();

				while (iter1.hasNext() && operation == null) {
					Operation op = (Operation) iter1.next();

					existOperations.append(op.getName());
					existOperations.append(",");

					if (op.getName().equals(operationValue)) {
						operation = op;
					}
				}

				log
						.error(new StringBuilder(
								"invalid operation, the required operation is:")
								.append(operationValue).append(
										", the exist operations is:").append(
												existOperations).toString());

				throw new MFault(new QName("InvalidServiceException"), "");
			}

			String processInterfaceStr = getProcessDef().getInterface();
			// The interface is loaded by name; a ClassNotFoundException lands in the final catch
			// of execute and becomes a fault.
			Class processImpl = Class.forName(processInterfaceStr);

			log.debug(new StringBuilder(
					"try to get the process service of class:").append(
					processImpl).append(", service:").append(
					getProcessDef().getId()).toString());
			
	        Object processService = AppContext.getService(getProcessDef().getId());

			Method[] methods = processImpl.getDeclaredMethods();
			Method opMethod = null;

			// The getter name comes from the invoke's port type with any prefix up to the first
			// colon removed and the first letter upper-cased, so tns:orderService gives
			// getOrderService; without a colon, indexOf returns -1 and the whole string is kept.
			String portTypeValue = invokeDef.getPortType();
			int startIndex = portTypeValue.indexOf(":");

			portTypeValue = portTypeValue.substring(startIndex + 1);
			StringBuffer opName = new StringBuffer();
			opName.append("get");
			opName.append(portTypeValue.substring(0, 1).toUpperCase());
			opName.append(portTypeValue.substring(1, portTypeValue.length()));

			// Only methods declared directly on the interface are searched, and the first name
			// match is taken whatever its parameters.
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				if (method.getName().equals(opName.toString())) {
					opMethod = method;
					break;
				}
			}

			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder(" the portType is:").append(
						portTypeValue).append(",the opMethod is:").append(
						opMethod).toString());
			}

			if (opMethod == null) {
				log
						.error(new StringBuilder(
								"current process implementation doesn't has the get operation of java interface:")
								.append(processInterfaceStr).append(
										", the operation should be:").append(
												opName).toString());

				throw new MFault(new QName("InvalidOperationException"), null);
			}

			// get the partnerLink implementation class
			Object service = null;
			try {
				log.debug(new StringBuilder(
						"try to get the invoke target service:").append(
						portTypeValue).toString());
				// The getter is called with no arguments; reflection accepts a null argument array
				// for a method without parameters.
				service = opMethod.invoke(processService, null);
			} catch (Exception ee) {
				// Both branches throw a fault with the same name; only an
				// InvocationTargetException gets its cause and stack trace logged.
				if (ee instanceof InvocationTargetException) {
					log.error(new StringBuilder(
							"get the invoke target service error, InvocationTargetException:")
							.append(
									((InvocationTargetException) ee)
											.getTargetException()).toString());
					TraceHelper.logErrorWithStackTrace(log, ee);
					throw new MFault(new QName(
							"get the invoke target service error"), null);
				} else {
					throw new MFault(new QName(
							"get the invoke target service error"), null);
				}
			}

			if (service == null) {
				log
						.error(new StringBuilder("invlid service:").append(
								opName).append(
								",the got service is null,please check the service composite configuration!")
								.toString());

				throw new MFault(new QName("InvalidServiceException"), null);
			}

			// The operation method is looked up on the partner link's component class by exact
			// name, and the first overload found is used; if the service object is not an instance
			// of that class, Method.invoke throws IllegalArgumentException, which the catch below
			// turns into the generic fault.
			Class serviceImpl = Class
					.forName(partnerLinkDef.getComponent());
			methods = serviceImpl.getDeclaredMethods();
			opMethod = null;
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				if (method.getName().equals(
						invokeDef.getOperation())) {
					opMethod = method;
					break;
				}
			}

			infoLog.debug(new StringBuilder("the operation method is:").append(
					opMethod).toString());

			if (opMethod == null) {
				log.error(new StringBuilder("invlid method:").append(
						invokeDef.getOperation()).toString());
				throw new MFault(new QName(new StringBuilder("invlid method:")
						.append(invokeDef.getOperation()).toString()), null);
			}

			// The parameter types steer how getInputData converts default-value expressions; it
			// returns null when the invoke has no from-parts, and then the method is invoked with
			// no arguments.
			Class[] paramTypes = opMethod.getParameterTypes();
			HashMap params = new HashMap();

			Object realArgs[] = getInputData(partnerLinkDef
					.getComponent(), paramTypes, params);

			// log the input arguments
			LogHelper.outputInputArgLog(invokeDef.getFromParts(), opMethod,
					realArgs, infoLog);
			// call the invoke service

			Object returnObj = null;
			try {
				// Because realArgs[0] has static type Object, the compiler wraps it in a new
				// one-element array, so a lone argument that is itself an array reaches the method
				// as one argument.
				if (realArgs != null && realArgs.length == 1) {
					returnObj = opMethod.invoke(service, realArgs[0]);
				} else {
					returnObj = opMethod.invoke(service, realArgs);
				}

				LogHelper.outputReturnValue(invokeDef.getToParts(),
						returnObj, infoLog);
			} catch (Exception ee) {
				// Unwraps what the target method threw: an IllegalArgumentException becomes a
				// fixed fault, a BizException is rethrown as is, any other Exception is wrapped in
				// an MFault, and an Error gets a generic fault name. The stack trace is logged for
				// everything except BizException.
				if (ee instanceof InvocationTargetException) {
					log
							.error(new StringBuilder(
									"call service error, InvocationTargetException:")
									.append(
											((InvocationTargetException) ee)
													.getTargetException())
									.toString());

					if (!(((InvocationTargetException) ee).getTargetException() instanceof BizException)) {
						TraceHelper
								.logErrorWithStackTrace(
										log,
										((InvocationTargetException) ee)
												.getTargetException());
					}

					if (((InvocationTargetException) ee).getTargetException() instanceof IllegalArgumentException) {
						throw new MFault(new QName(
								"invlid arguments, please check it!"), null);
					} else if (((InvocationTargetException) ee)
							.getTargetException() instanceof BizException) {
						throw (BizException) ((InvocationTargetException) ee)
								.getTargetException();
					} else if (((InvocationTargetException) ee)
							.getTargetException() instanceof Exception) {
						throw new MFault((Exception) ((InvocationTargetException) ee)
								.getTargetException());
					} else {
						throw new MFault(new QName(
								"execute invoke activity error"), null);
					}

				} else {
					throw new MFault(new QName("execute invoke activity error"),
							null);
				}
			}

			// Void methods and null results skip output mapping, so variables keep their earlier
			// values.
			if (returnObj != null) {
				saveOutputData(returnObj);
			}

			completeObject(null, null, null);
		} catch (InvocationTargetException e)
		{
			log.error(e.getMessage());

			TraceHelper.logErrorWithStackTrace(log, e);

			MFault faultInfo = new MFault(e);
			completeObjectWithFault(getObjDId(), faultInfo);
		} catch (MFault mf)
		{
			// An MFault already carries its fault name and is passed on unchanged; the other
			// branches wrap the caught exception in a new MFault so catch handlers can match it.
			mf.printStackTrace();

			completeObjectWithFault(getObjDId(), mf);
		} catch (BizException me)
		{
			log.error(me.getMessage());

			MFault faultInfo = new MFault(me);

			completeObjectWithFault(getObjDId(), faultInfo);
		} catch (Exception ee)
		{
			log.error(ee.getMessage());

			MFault faultInfo = new MFault(ee);
			completeObjectWithFault(getObjDId(), faultInfo);
		}
	}

	/**
	 * Builds the argument array in from-part order, one slot per from-part, with paramTypes
	 * indexed by the same position. A part with a non-empty default value is evaluated as an
	 * XPath-language expression and converted to its parameter type; otherwise the value is read
	 * from the named process variable. When params is non-null it receives each non-null argument
	 * keyed by parameter name. Any failure, including a missing variable name or a bad conversion,
	 * is rethrown wrapped in a new BizException.
	 */
	public Object[] getInputData(String component, Class[] paramTypes,
			HashMap params) throws BizException
	{
		if (log.isDebugEnabled()) {
			log.debug("get input message");
		}

		try {
			LFromPartsDef fromPartsDef = invokeDef.getFromParts();
			if (fromPartsDef == null) {
				return null;
			}

			Collection fromParts = fromPartsDef.getFromParts();
			Object realArgs[] = new Object[fromParts.size()];

			String portTypeStr = invokeDef.getPortType();

			QName portTypeName = parseQName(portTypeStr);
			String inputMessageTypeId = new StringBuilder().append(
					portTypeName.getNamespaceURI()).append(
					portTypeName.getLocalPart()).toString();

			int i = 0;
			Iterator iter = fromParts.iterator();
			while (iter.hasNext()) {
				LFromPartDef fromPartDef = (LFromPartDef) iter.next();

				String paraName = fromPartDef.getParaName();
				String toVariable = fromPartDef.getToVariable();

				String dfValue = fromPartDef.getDefaultValue();

				// -write in info log
				LogHelper.outputParameterInfo(fromPartDef, infoLog);

				if (!CommonUtil.isNullOrEmpty(dfValue)) {
					// A default value of the text null, in any case, leaves the slot null.
					if (!"null".equalsIgnoreCase(dfValue)) {
						String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";

						Object result = executeExpression2(expressionLanguage,
								dfValue);

						// A null result, or one whose text form is blank, also leaves the slot
						// null.
						if (result != null) {
							Class clas = paramTypes[i];
							if (new StringBuilder().append(result).toString()
									.trim().length() != 0) {
								// Type checks compare Class.getName case-insensitively; primitive
								// classes report short names such as int or double, so primitive
								// and wrapper parameters both match.
								if (clas.getName()
										.equalsIgnoreCase("string")
										|| clas.getName()
												.equalsIgnoreCase(
														"java.lang.String")) {
									String resultStr = new StringBuilder()
											.append(result).toString().trim();
									// Surrounding single quotes are stripped, so the text 'abc'
									// becomes abc.
									if (resultStr.trim().length() > 0
											&& resultStr.startsWith("'")
											&& resultStr.endsWith("'")) {
										resultStr = resultStr.substring(1,
												resultStr.trim().length() - 1);
									}
									realArgs[i] = resultStr;
								} else if (clas.getName().equalsIgnoreCase(
										"int")
										|| clas.getName().equalsIgnoreCase(
												"java.lang.Integer")) {
									// Numeric conversions parse the result's text, so a
									// non-numeric value throws NumberFormatException, which ends
									// up wrapped as a BizException.
									realArgs[i] = Integer
											.valueOf(new StringBuilder().append(
													result).toString());
								} else if (clas.getName().equalsIgnoreCase(
										"double")
										|| clas.getName().equalsIgnoreCase(
												"java.lang.Double")) {
									realArgs[i] = Double
											.valueOf(new StringBuilder()
													.append(result).toString());
								} else if (clas.getName().equalsIgnoreCase(
										"float")
										|| clas.getName().equalsIgnoreCase(
												"java.lang.Float")) {
									realArgs[i] = Float
											.valueOf(new StringBuilder().append(
													result).toString());
								} else if (clas.getName().equalsIgnoreCase(
										"date")
										|| clas.getName().equalsIgnoreCase(
												"java.util.Date")) {
									// A Date result is used as is; other values go through
									// Date.parse, which throws IllegalArgumentException on text it
									// cannot read.
									realArgs[i] = result instanceof Date ? result : new Date(Date
											.parse(new StringBuilder().append(
													result).toString()));
								} else if (clas.getName().equalsIgnoreCase(
										"boolean")
										|| clas.getName().equalsIgnoreCase(
												"java.lang.Boolean")) {
									// Boolean.valueOf gives true only for the text true, ignoring
									// case; any other text gives false.
									realArgs[i] = Boolean
											.valueOf(new StringBuilder().append(
													result).toString());
								} else if (clas.getName().equalsIgnoreCase(
										"anySimpleType")
										|| clas.getName().equalsIgnoreCase(
												"Object")) {
									String resultStr = new StringBuilder()
											.append(result).toString();
									// The text form is handed to the EL object converter, and its
									// output replaces the raw result as the argument.
									if (!CommonUtil.isNullOrEmpty(resultStr)) {
										final ElExpressionObjectConverterDefaultImpl converterImpl = new ElExpressionObjectConverterDefaultImpl();
										result = converterImpl
												.toObject(resultStr);
									}
									realArgs[i] = result;
								} else {
									// Any other parameter type receives the evaluated result
									// unconverted.
									realArgs[i] = result;
								}
							}
						}
					}
				} else {
					// Without a default value a source variable is required, and an empty name
					// fails the whole argument build.
					if (CommonUtil.isNullOrEmpty(toVariable)) {
						throw new BizException(
								new StringBuilder(
										"Invalid input data mapping, the variable name is empty of parameter:")
										.append(paraName).toString());
					}

					Object oldVariable = getVariableData(toVariable);
					// With a query, the variable must be an SDO DataObject and the query is used
					// as its property path; a null variable gives a null argument even when a
					// query is set.
					if (oldVariable != null
							&& !CommonUtil.isNullOrEmpty(fromPartDef.getQuery())) {
						Object queryData = ((DataObject) oldVariable)
								.get(fromPartDef.getQuery());
						realArgs[i] = queryData;
					} else {
						realArgs[i] = oldVariable;
					}
				}

				if (params != null && realArgs[i] != null) {
					params.put(paraName, realArgs[i]);
				}
				i++;
			}

			return realArgs;
		} catch (Exception ee)
		{
			BizException me = new BizException(ee);
			throw me;
		}
	}

	/**
	 * Maps the return value onto the to-parts in turn: a part naming a variable stores into it,
	 * while a part naming only a target stores into a request or session attribute. When there are
	 * several to-parts and the value is a DataObject, each part takes the property named by its
	 * paraName. The first successful scope assignment returns at once, so later to-parts are not
	 * processed.
	 */
	private void saveOutputData(Object data) throws BizException,
			MatrixFoundationException
	{
		if (data == null) {
			return;
		}

		LToPartsDef toPartsDef = invokeDef.getToParts();
		Collection toParts = toPartsDef.getToParts();

		Iterator iter = toParts.iterator();
		while (iter.hasNext()) {
			LToPartDef toPartDef = (LToPartDef) iter.next();

			String fromVariable = toPartDef.getFromVariable();

			String target = toPartDef.getTarget();

			if (!CommonUtil.isNullOrEmpty(fromVariable)) {

				if (data instanceof DataObject) {
					Object paraData = data;

					// if the to part defs is more than one, then, it must be
					// the paraName is specified
					if (toParts.size() > 1) {
						paraData = ((DataObject) data).get(toPartDef
								.getParaName());
					}

					// With a query, the value is written into a property path of the existing
					// variable, which is first created from its definition by SDOHelper when still
					// unset, and the whole variable is then stored back.
					if (!CommonUtil.isNullOrEmpty(toPartDef.getQuery())) {
						Object oldVariableData = getVariableData(fromVariable);
						if (oldVariableData == null) {
							LVariableDef variableDef = getVariableDef(fromVariable);

							oldVariableData = SDOHelper.initDataObject(
									getProcessDef(), variableDef);
						}

						((DataObject) oldVariableData).set(toPartDef.getQuery(),
								paraData);
						putVariableData(fromVariable, oldVariableData);
					} else {
						putVariableData(fromVariable, paraData);
					}
				} else {
					// integer/string/array for some non-service class method
					// call
					putVariableData(fromVariable, data);
				}
			} else if (!CommonUtil.isNullOrEmpty(target)) {
				Object paraData = data;

				// if the to part defs is more than one, then, it must be the
				// paraName is specified
				if (data instanceof DataObject && toParts.size() > 1) {
					paraData = ((DataObject) data).get(toPartDef.getParaName());
				}

				// A null value skips this part and moves to the next one, without returning.
				if (paraData != null && !CommonUtil.isNullOrEmpty(target)) {
					if (target.startsWith("requestScope")) {
						// Both prefixes are 12 characters, so substring(13) also drops the
						// separator: requestScope.orderId becomes the attribute name orderId.
						target = target.substring(13);
						SessionContextHolder.getRequest().setAttribute(target,
								paraData);
					} else if (target.startsWith("sessionScope")) {
						target = target.substring(13);
						SessionContextHolder.getSession().setAttribute(target,
								paraData);
					} else {
						throw new BizException(new StringBuilder(
								"Invalid assign target:").append(target)
								.toString());
					}

					return;
				}
			}
		}
	}

	/**
	 * Picks a handler for the fault. When both fault name and variable are set, a catch must match
	 * the name (case-insensitively against the local part) and the variable; with only a name, the
	 * name alone decides. The loops do not break, so the last matching catch wins, and the
	 * catch-all is used when none matches. The handler activity is built and run with this
	 * activity's container and process instance ids, and then this activity completes normally. A
	 * failing handler, or no handler at all, sends the fault on through throwExceptionToParentObj.
	 */
	public void completeObjectWithFault(String childDId, MFault matrixFault)
			throws BizException
	{
		log.debug("complete object with fault of Invoke activity been called");

		QName faultName = matrixFault.getFaultName();
		Object faultVariable = matrixFault.getFaultVariable();

		LActivityDef innerActivityDef = null;

		Collection catches = invokeDef.getCatches();

		if (catches != null && catches.size() > 0) {

			if (faultName != null && matrixFault.getFaultVariable() != null) {
				Iterator iter = catches.iterator();
				while (iter.hasNext()) {
					LCatchDef catchDef = (LCatchDef) iter.next();
					if (catchDef.getFaultName().equalsIgnoreCase(faultName.getLocalPart())
							&& faultVariable.equals(catchDef.getFaultVariable())) {
						innerActivityDef = catchDef.getActivity();
					}
				}
			} else if (matrixFault.getFaultName() != null) {
				Iterator iter = catches.iterator();
				while (iter.hasNext()) {
					LCatchDef catchDef = (LCatchDef) iter.next();
					if (catchDef.getFaultName()
							.equalsIgnoreCase(faultName.getLocalPart())) {
						innerActivityDef = catchDef.getActivity();
					}
				}
			}
		}

		if (innerActivityDef == null && invokeDef.getCatchAll() != null) {
			innerActivityDef = invokeDef.getCatchAll().getActivity();
		}

		if (innerActivityDef != null) {
			try {
				ActivityExecutor executor = (ActivityExecutor) DefToExecutorVisitor
						.visit(getProcessDef(), innerActivityDef,
								getCompensationId());

				executor.setContainerIId(getcontainerIId());
				executor.setContainerDId(getContainerDId());
				executor.setPIId(getPIId());

				// In one-way processes or during compensation the handler receives this executor
				// object as its parent; otherwise it receives only this activity's instance id.
				if (getProcessDef().isOneWay() || isInCompensation()) {
					executor.setParentObject(this);
				} else {
					executor.setParentObjIId(getObjIId());
				}

				ExecuteContext context = new ExecuteContext();

				executor.execute(context);

				completeObject(null, null, null);
			} catch (Exception ee)
			{
				MFault faultInfo = new MFault(ee);
				throwExceptionToParentObj(faultInfo);
			}
		} else {
			throwExceptionToParentObj(matrixFault);
		}
	}

	/**
	 * For one-way processes the fault surfaces as a BizException, reusing the wrapped exception
	 * when it already is one. Otherwise an executor for the enclosing activity, or for the process
	 * itself at top level, is built and filled with the ids stored on the parent's activity
	 * instance, then asked to handle the fault, so faults move outward until some level catches
	 * them. If no parent instance is stored, the fault itself is thrown.
	 */
	private void throwExceptionToParentObj(MFault matrixFault)
			throws BizException
	{
		if (getProcessDef().isOneWay()) {
			if (matrixFault.getException() != null
					&& matrixFault.getException() instanceof BizException) {
				throw (BizException) matrixFault.getException();
			} else {
				throw new BizException(matrixFault.getException());
			}
		} else {
			String parentObjId = getParentObjIId();

			LActivityDef parentDef = LProcessDefUtil
					.getParentActivityDef(getActivityDef());

			AbstractExecutor parentObj = null;
			if (parentDef == null) {
				parentObj = DefToExecutorVisitor.visit(getProcessDef());

				// Only the top-level process executor is given the process definition explicitly.
				parentObj.setProcessDef(getProcessDef());
			} else {
				parentObj = DefToExecutorVisitor.visit(getProcessDef(), parentDef, getCompensationId());
			}

			LProcessInstanceStore insStore = getProcessInstanceStore();

			LogicActivityIns parentActIns = insStore.getActivityInstance(
					getPIId(), parentObjId);
			if (parentActIns == null) {
				throw matrixFault;
			}

			parentObj.setPIId(parentActIns.getPiid());
			parentObj.setPTId(parentActIns.getPtid());
			parentObj.setPDId(parentActIns.getPdid());

			parentObj.setParentObjIId(parentActIns.getParentObjIId());
			parentObj.setContainerIId(parentActIns.getContainerIId());
			parentObj.setContainerDId(parentActIns.getContainerDId());

			parentObj.completeObjectWithFault(getObjDId(), matrixFault);
		}

	}
}
