/*
 * Runs a scope activity of a process instance. execute picks a starting transition and starts the
 * scope's first inner activity. The starting transition is either the one given in the context or
 * the first inner transition whose XPath condition holds. Each finished child reports back through
 * childComplete, which starts the next activity; when none is left, completeObject marks the scope
 * completed, records it for compensation if it has a handler, and removes its scheduled triggers.
 * Faults enter completeObjectWithFault, which runs a matching catch or catch-all handler, or else
 * marks the scope failed and hands the fault to a parent executor rebuilt from stored data.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.api.model.schedule.JobDetail;
import com.gallarel.api.model.schedule.Trigger;
import com.gallarel.api.service.SchedulerManager;
import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.engine.foundation.persistent.ProcessInstanceDBStore;
import com.gallarel.engine.schedule.SchedulerException;
import com.gallarel.engine.schedule.SimpleSchedulerFactory;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.core.expr.ExprException;
import com.gallarel.web.engine.core.expr.xpath.MatrixXPathHelper;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.foundation.inmemory.ProcessDefinitionMemoryStore;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.extention.support.InnerTransitionRefsDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefDef;
import com.gallarel.web.engine.model.definition.support.CorrelationDef;
import com.gallarel.web.engine.model.definition.support.CorrelationSetDef;
import com.gallarel.web.engine.model.definition.support.FaultHandlersDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LCatchAllDef;
import com.gallarel.web.engine.model.definition.support.LCatchDef;
import com.gallarel.web.engine.model.definition.support.LOnAlarmDef;
import com.gallarel.web.engine.model.definition.support.LOnEventDef;
import com.gallarel.web.engine.model.definition.support.LProcessDefUtil;
import com.gallarel.web.engine.model.definition.support.LRepeatEveryDef;
import com.gallarel.web.engine.model.definition.support.PropertyDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.instance.CompensationInfoVO;
import com.gallarel.web.engine.model.instance.CorrelationSetVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.NextActInfo;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.TraceHelper;
import com.gallarel.web.engine.util.TypeMapping;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;

public class ScopeExecutor extends MultipleActivityHolderExecutor {
	private static final long serialVersionUID = 1L;

	/**
	 * Uses the same named log as the sequence and throw executors, so their debug output lands in
	 * one place.
	 */
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");

	private String selectedTdid;
	private String targetAdid;
	private Set assignees;
	/**
	 * Same object as the activity definition given to the constructor, cast to a scope; passing
	 * any other activity kind raises ClassCastException.
	 */
	private LScopeDef scopeDef;

	public ScopeExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		scopeDef = (LScopeDef) activity;
	}

	/**
	 * Replaces the cached scope definition; the argument must be a scope definition or the cast
	 * fails.
	 */
	public void setScopeDef(LActivityDef activityDef) {
		scopeDef = (LScopeDef) activityDef;
	}

	public void execute(ExecuteContext context) throws BizException {
		if (log.isDebugEnabled()) {
			log.debug("execute Scope activity been called");
		}
		super.execute(context);
		try {
			String fromTdid = null;
			String availableTransitionRef = null;

			// A target activity id on its own leaves availableTransitionRef null; only a selected
			// transition id from the context is passed on.
			if (!CommonUtil.isNullOrEmpty(context.getSelectedTdid())
					|| !CommonUtil.isNullOrEmpty(context.getTargetAdid())) {// 有默认控制任务,不需要评估所有的关联任务
				if (!CommonUtil.isNullOrEmpty(context.getSelectedTdid())) {
					availableTransitionRef = context.getSelectedTdid();
				}
			} else {
				// With no caller choice, inner transitions are tested in collection order and the
				// first whose condition is true wins; if none holds, or the scope has no inner
				// transitions, the transition passed on stays null.
				InnerTransitionRefsDef innerTransitionRefs = scopeDef
						.getInnerTransitionRefs();
				if (innerTransitionRefs != null) {
					Collection transitionRefs = innerTransitionRefs
							.getTransitionRefs();
					Iterator iter = transitionRefs.iterator();
					while (iter.hasNext()) {
						TransitionRefDef transitionRef = (TransitionRefDef) iter
								.next();
						TransitionDefVO transitionDef = scopeDef
								.getTransitionById(transitionRef.getId());
						String condition = transitionDef.getCondition();
						// The expression language is fixed here to XPath 1.0 for every inner
						// transition condition.
						String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
						boolean conditionMet = executeBooleanExpression(
								expressionLanguage, condition);
						if (conditionMet) {
							availableTransitionRef = transitionRef.getId();
							fromTdid = transitionDef.getFromId();
							break;
						}
					}
				}
			}
			// The scope always starts from its first inner activity; this scope instance id is
			// given as the preceding instance, together with the chosen transition and the
			// context's target activity id.
			LActivityDef innerActivityDef = scopeDef
					.getActivity(0);
			executeActivity(getProcessDef(), innerActivityDef, context
					.getAssignees(), getObjIId(), availableTransitionRef,
					context.getTargetAdid());

		} catch (Exception ee) {
			if (log.isErrorEnabled()) {
				ee.printStackTrace();
			}
			MFault faultInfo = new MFault(ee);
			completeObjectWithFault(getObjDId(), faultInfo);
		}
	}

	public void completeObject(String selectedTdid, String targetAdid, Set assignees)
			throws BizException {
		if (log.isDebugEnabled()) {
			log.debug("complete object of Scope activity been called");
		}

		LProcessInstanceStore instanceStore = getProcessInstanceStore();
		instanceStore.getActivityInstance(getPIId(), getObjIId());

		// Waiting messages are deleted unless the process is one-way and not compensating, and
		// only a persistent store keeps them.
		if ((getProcessDef().isOneWay()) && (!isInCompensation())) {
			;
		} else if (instanceStore instanceof ProcessInstanceDBStore) {
			((ProcessInstanceDBStore) instanceStore)
					.deleteWaitingMessagesOfActIns(getObjIId());
		}

		// Status is set to completed before compensation recording and trigger deletion, so a
		// scheduler failure below still leaves the instance marked completed.
		updateActInsStatus(LogicActivityInsStatus.COMPLETED);

		// Only scopes that declare a compensation handler are recorded in the instance store,
		// keyed by process instance id, definition id and instance id.
		if (((LScopeDef) getActivityDef()).getCompensationHandler() != null) {
			CompensationInfoVO compensationInfo = new CompensationInfoVO();
			compensationInfo.setPiid(getPIId());
			compensationInfo.setAdid(getObjDId());
			compensationInfo.setAiid(getObjIId());

			instanceStore.addCompensationScopeActIns(compensationInfo);
		}

		// Triggers are deleted by process instance id and scope instance id, the same group and
		// subgroup initNextAction gives its alarm trigger; a scheduler failure is rethrown as
		// BizException.
		try {
			SimpleSchedulerFactory scf = SimpleSchedulerFactory.getInstance();
			SchedulerManager sch = scf.getScheduler();
			sch.deleteTriggers(getPIId(), getObjIId());
		} catch (SchedulerException e) {
			throw new BizException(e);
		}

		// The in-memory parent is told of completion only for one-way processes or during
		// compensation, the same cases in which fault handlers below get this executor as their
		// parent object rather than an instance id.
		if ((getProcessDef().isOneWay()) || (isInCompensation())) {
			getParentObject().childComplete(getObjIId(), getObjDId(), null,
					null, null);
		}
	}

	/**
	 * Asks getNextActivity for the activity after the finished child, using the selected
	 * transition and target; if there is one it starts with the finished child's instance id as
	 * predecessor, otherwise the scope completes.
	 */
	public void childComplete(String preChildActIID, String preChildActDID,
			String selectedTdid, String targetAdid, Set assignees) throws BizException {
		if (log.isDebugEnabled()) {
			log.debug("child complete of Scope activity been called");
		}

		NextActInfo nextActInfo = getNextActivity(preChildActDID,
				selectedTdid, targetAdid);
		LActivityDef nextActDef = nextActInfo.getNextActDef();
		if (nextActDef != null) {
			executeActivity(getProcessDef(), nextActDef, assignees,
					preChildActIID, selectedTdid, targetAdid);
		} else {
			completeObject(selectedTdid, targetAdid, assignees);
		}
	}

	/**
	 * Rebuilds the parent executor and hands it the fault. With no parent activity definition the
	 * process itself is the parent, and its executor gets the process ids as its own object and
	 * container ids. Otherwise the parent's stored activity instance supplies every id; if that
	 * instance is not found, the fault itself is thrown.
	 */
	private void throwExceptionToParentObj(MFault matrixFault)
		throws BizException	{
		String parentObjIID = getParentObjIId();
	    LActivityDef parentDef = LProcessDefUtil.getParentActivityDef(getActivityDef());
	    AbstractExecutor parentObj =null;
	    if (parentDef == null) {
	      parentObj = DefToExecutorVisitor.visit(getProcessDef());
	      parentObj.setProcessDef( getProcessDef());
	      parentObj.setPIId( getPIId());
	      parentObj.setPTId( getPTId());
	      parentObj.setPDId( getPDId());

	      parentObj.setObjIId( getPIId());
	      parentObj.setObjDId( getPDId());

	      parentObj.setContainerIId( getPIId());
	      parentObj.setContainerDId( getPDId());

	      // The fault is reported with this scope's definition id as the child id, so the parent
	      // sees it as coming from this scope.
	      parentObj.completeObjectWithFault(getObjDId(), matrixFault);
	    } else {
	      parentObjIID = getParentObjIId();
	      LProcessInstanceStore processInsDBStore = getProcessInstanceStore();

	      LogicActivityIns parentActIns = processInsDBStore.getActivityInstance(getPIId(), parentObjIID);
	      if (parentActIns == null) {
	        throw matrixFault;
	      }
	      // The parent executor is built for the same compensation id as this scope.
	      ActivityExecutor parentExecutor = (ActivityExecutor)DefToExecutorVisitor.visit(getProcessDef(), parentDef, getCompensationId());

	      parentExecutor.setObjDId(parentActIns.getAdid());
	      parentExecutor.setObjIId(parentActIns.getAiid());
	      parentExecutor.setActivityInstance(parentActIns);

	      parentExecutor.setPIId(parentActIns.getPiid());
	      parentExecutor.setPTId(parentActIns.getPtid());
	      parentExecutor.setPDId(parentActIns.getPdid());

	      parentExecutor.setContainerIId(parentActIns.getContainerIId());
	      parentExecutor.setContainerDId(parentActIns.getContainerDId());
	      parentExecutor.setParentObjIId(parentActIns.getParentObjIId());

	      parentExecutor.completeObjectWithFault(getObjDId(), matrixFault);
	    }
	}

	/**
	 * Decides whether a fault is handled here or passed up. A fault raised against the scope's own
	 * id, or one coming from a catch or catch-all definition, is not handled here: the scope fails
	 * and the parent receives it. Any other fault from an inner activity is matched against the
	 * scope's fault handlers.
	 */
	public void completeObjectWithFault(String childDId, MFault matrixFault) throws BizException {
		if (log.isDebugEnabled()) {
			log.debug("complete object with fault Scope activity been called");
		}
		QName faultName = matrixFault.getFaultName();
		Object faultVariable = matrixFault.getFaultVariable();

		Object def = getProcessDef().getActivityById(childDId);
		if ((getObjDId().equals(childDId)) || ((def instanceof LCatchDef)) || ((def instanceof LCatchAllDef))) {
			updateActInsStatus(LogicActivityInsStatus.FAILED);
			throwExceptionToParentObj(matrixFault);
		} else {
			LActivityDef innerActivityDef = null;

			FaultHandlersDef faultHandlersDef = scopeDef.getFaultHandlers();
			if (faultHandlersDef != null) {
				Collection catches = faultHandlersDef.getCatches();
				if ((catches != null) && (catches.size() > 0))	{
					// Unless both a fault name and a fault variable are present, catches match on
					// fault name alone, compared case-insensitively with the local part. With no
					// fault name no catch matches, so only catch-all can apply.
					if ((faultName == null) || (matrixFault.getFaultVariable() == null)) {
						if (matrixFault.getFaultName() != null) {
							Iterator iter = catches.iterator();
							// The loop does not stop at a match, so when several catches match,
							// the last one in collection order is used.
							while (iter.hasNext()) {
								LCatchDef catchDef = (LCatchDef) iter.next();
								if (catchDef.getFaultName().equalsIgnoreCase(faultName.getLocalPart())) {
									innerActivityDef = catchDef.getActivity();
								}
							}
						}
					} else {
						// With both present, a catch needs the same local name, ignoring case and
						// namespace, and an equal fault variable; for example, a fault
						// {ns}orderFault with variable v matches a catch with fault name
						// ORDERFAULT and variable v.
						Iterator iter = catches.iterator();
						while (iter.hasNext()) {
							LCatchDef catchDef = (LCatchDef) iter.next();
							if ((faultName.getLocalPart().equalsIgnoreCase(catchDef.getFaultName()))
							 && (faultVariable.equals(catchDef.getFaultVariable()))) {
								innerActivityDef = catchDef.getActivity();
							}
						}
					}
				}

				// Catch-all is the fallback only when no catch matched, which includes a scope
				// that has no catches at all.
				if ((innerActivityDef == null) && (faultHandlersDef.getCatchAll() != null)) {
					innerActivityDef = faultHandlersDef.getCatchAll().getActivity();
				}

				if (innerActivityDef != null) {
					try {
						// When the fault has a name, its namespace and local name are stored on
						// this scope instance before the handler runs.
						if (faultName != null) {
							getProcessInstanceStore().setCatchedFaultName(getPIId(),
									getObjIId(), faultName.getNamespaceURI(),
									faultName.getLocalPart());
						}
						ActivityExecutor executor = (ActivityExecutor) DefToExecutorVisitor
								.visit(getProcessDef(), innerActivityDef,
										getCompensationId());

						// The handler runs inside this scope: its container is this scope
						// instance, and it shares this process instance id.
						executor.setContainerIId(getObjIId());
						// In the ordinary case the handler is linked to this scope by instance id;
						// for one-way processes or during compensation it gets this executor
						// object as parent, so its completion calls come back to this same
						// instance.
						if ((!getProcessDef().isOneWay())
								&& (!isInCompensation())) {
							executor.setParentObjIId(getObjIId());
						} else {
							executor.setParentObject(this);
						}
						executor.setContainerDId(getObjDId());
						executor.setPIId(getPIId());

						// A fresh context is used, so no selected transition, target activity or
						// assignees from the failed path reach the handler.
						ExecuteContext context = new ExecuteContext();
						executor.execute(context);
					} catch (Exception ee) {
						updateActInsStatus(LogicActivityInsStatus.FAILED);
						MFault faultInfo = new MFault(ee);
						completeObjectWithFault(getObjDId(), faultInfo);
					}
				} else {
					// No catch matched and there is no catch-all, so the scope fails and passes
					// the original fault up.
					updateActInsStatus(LogicActivityInsStatus.FAILED);
					throwExceptionToParentObj(matrixFault);
				}
			} else {
				// A scope without fault handlers fails and passes every inner fault up.
				updateActInsStatus(LogicActivityInsStatus.FAILED);
				throwExceptionToParentObj(matrixFault);
			}
		}
	}

	/**
	 * Builds a text key from the correlation properties of an event. Only correlations whose
	 * pattern starts with request and whose initiation is yes or join contribute, and only in
	 * one-way processes or during compensation. Each property is read through its alias from the
	 * variable named after the alias message type's local part, converted to the property's
	 * declared type, and appended as name=value; so two properties give e.g.
	 * orderId=42;customer=7;.
	 */
	private String getCorrelationSetValue(LOnEventDef onEventDef) throws ExprException, MatrixFoundationException, BizException {
		if (log.isDebugEnabled()) {
			log.debug("get correlationSet value of Scope activity been called");
		}

		ProcessDefinitionMemoryStore defMemoryStore = getProcessDefinitionMemoryStore();
		Collection correlations = onEventDef.getCorrelations().getCorrelations();
		StringBuffer propertyValues = new StringBuffer();
		// The order of correlations and of each set's property list fixes the order of pairs, so
		// the same values always give the same string; with no qualifying correlation the result
		// is empty.
		Iterator iter = correlations.iterator();
		while (iter.hasNext()) {
			CorrelationDef correlation = (CorrelationDef) iter.next();
			String setName = correlation.getSet();
			String initiation = correlation.getInitiation();
			String pattern = correlation.getPattern();

			if ((pattern.startsWith("request")) &&
					(("yes".equals(initiation)) || ("join".equals(initiation)))) {
				CorrelationSetDef correlationSet = super.getCorrelationSetDef(setName);
				new CorrelationSetVO();

				List propertyList = correlationSet.getPropertyList();

				// property values are only collected for one-way processes or during compensation
				if ((!getProcessDef().isOneWay()) && (!isInCompensation())) {
					continue;
				}
				getProcessInstanceMemoryStore();

				Iterator iter2 = propertyList.iterator();
				while (iter2.hasNext()) {
					String propertyName = (String) iter2.next();

					// Property and alias are looked up within this process template by an
					// unqualified QName built from the listed name.
					PropertyDef propertyDef = defMemoryStore.getProperty(getPTId(), new QName(propertyName));

					PropertyAliasDef propAlias = defMemoryStore.getPropertyAlias(getPTId(), new QName(propertyName));
					QName messageType = propAlias.getMessageType();
					Object aVariable = getVariableData(messageType.getLocalPart());

					QName propType = parseQName(propertyDef.getType());

					TypeMapping typeMapping = new TypeMapping();
					Object propertyValue = MatrixXPathHelper
							.evaluatePropertyToSimpleType(propAlias, aVariable, typeMapping, propType);

					propertyValues.append(propertyName);
					propertyValues.append("=");
					propertyValues.append(propertyValue);
					propertyValues.append(";");
				}
			}
		}

		return propertyValues.toString();
	}

	/**
	 * Schedules the scope's alarm job. For a repeatEvery alarm the literal value is used as is, or
	 * first evaluated as an expression when the value type is dynamic (ignoring case), and then
	 * converted to the start time. The job receives the process instance id, the scope instance id
	 * and the alarm id. Any failure is logged rather than thrown, so callers learn nothing of it.
	 */
	public void initNextAction(LOnAlarmDef onAlarmDef) {
		try {
			Date executeTime = null;
			LRepeatEveryDef repeatEveryDef = onAlarmDef.getRepeatEveryDef();
			String valueType = onAlarmDef.getValueType();
			if (repeatEveryDef != null) {
				String expressionLanguage = repeatEveryDef
						.getExpressionLanguage();
				String value = repeatEveryDef.getLiteral().getValue();

				if ("dynamic".equalsIgnoreCase(valueType)) {
					value = (String) executeExpression2(expressionLanguage,
							value);
				}

				executeTime = convertToDate(value);
			}

			Trigger trigger = new Trigger();
			trigger.setStartTime(Calendar.getInstance().getTime());
			Calendar c = Calendar.getInstance();
			// The trigger ends one hour after now, repeats once after an interval of 5 × 60000 ms
			// = 300000 ms, and is deleted when complete.
			c.add(Calendar.HOUR, 1);
			trigger.setEndTime(c.getTime());
			// Grouping by process instance and scope instance lets completeObject delete this
			// trigger when the scope finishes.
			trigger.setGroupName(getPIId());
			trigger.setSubGroupName(getObjIId());
			trigger.setName(getObjIId());
			trigger.setTriggerType(Trigger.triggerType_SIMPLE);
			trigger.setRepeateInterval(new Long(5L * 60000L));
			trigger.setRepeateCount(new Integer(1));
			trigger.setCompletePolicy(Trigger.completePolicy_DELETE);

			JobDetail jobdetail = new JobDetail();
			jobdetail
					.setJobClassName("com.gallarel.engine.core.schedule.OnAlarmOfScopeJob");

			HashMap parameter = new HashMap();
			parameter.put("piid", getPIId());
			parameter.put("aiid", getObjIId());
			parameter.put("id", onAlarmDef.getId());

			jobdetail.setJobData(parameter);

			SimpleSchedulerFactory scf = SimpleSchedulerFactory.getInstance();
			SchedulerManager sch = scf.getScheduler();
			// The start time set above is replaced here by the alarm time, which is null when the
			// alarm has no repeatEvery.
			trigger.setStartTime(executeTime);
			sch.scheduleJob(jobdetail, trigger);
		} catch (Exception ee) {
			TraceHelper.logErrorWithStackTrace(log, ee);
		}
	}
}
