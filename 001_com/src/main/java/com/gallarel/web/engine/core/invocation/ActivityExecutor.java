/*
 * Base executor for one activity of a process instance. execute logs the start, stops at once when
 * the activity's join condition is "no", and otherwise hands over to AbstractExecutor. When the
 * activity ends, completeObject marks its instance COMPLETED. It then rebuilds an executor for the
 * enclosing activity or process from the definition tree and the instance store, and calls that
 * executor's childComplete. completeObjectWithFault climbs the same way with the fault, one level
 * per call, while getTransition and executeInnerService serve subclasses.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.api.service.SchedulerManager;
import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.ServiceContext;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.app.api.model.instance.LogicProcessIns;
import com.gallarel.engine.schedule.SimpleSchedulerFactory;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.support.EventHandlersDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LProcessDefUtil;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.LogHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ActivityExecutor extends AbstractExecutor {

	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
	private static final Log infoLog = LogFactory.getLog("ProcessInfo");
	/**
	 * Definition being run; the constructor stores it without touching objDId, whereas
	 * setActivityDef also copies its ID into objDId.
	 */
	private LActivityDef activityDef;
	private LActivityInstanceVO activityInstance;

	public ActivityExecutor(LProcessDefVO process, LActivityDef activity) {
		setProcessDef(process);
		this.activityDef = activity;
	}

	public LActivityDef getActivityDef() {
		return activityDef;
	}

	public void setActivityDef(LActivityDef activityDef) {
		this.activityDef = activityDef;
		if (activityDef != null) {
			this.setObjDId(activityDef.getID());
		}
	}

	public LActivityInstanceVO getActivityInstance() {
		return activityInstance;
	}

	public void setActivityInstance(LogicActivityIns activityInstance) {
		this.activityInstance = (LActivityInstanceVO) activityInstance;
	}	
	
	@Override
	public void execute(ExecuteContext context) throws BizException {
		// 输出日志
		LogHelper.outputStartActivityLog(getActivityDef(), infoLog);
		// 判断合聚条件
		if ("no".equals(getActivityDef().getJoinCondition())) {
			// A join condition of "no" ends here, before super.execute, so the activity does not
			// run and its instance status is left as it was.
			return;
		}
		// 调用父类的执行
		super.execute(context);
		// 活动实例处于状态 4、5、6 时直接返回
		if (getActivityInstance() != null
				&& (getActivityInstance().getStatusValue().intValue() == LogicActivityInsStatus._COMPLETED || getActivityInstance().getStatusValue().intValue() == LogicActivityInsStatus._SUSPENDED || getActivityInstance().getStatusValue().intValue() == LogicActivityInsStatus._TERMINATED)) {
			return;
		}
	}

	/**
	 * Finishes this activity and reports to its container; selectedTdid, targetAdid and assignees
	 * are passed unchanged to the parent's childComplete.
	 */
	protected void completeObject(String selectedTdid, String targetAdid, Set assignees) throws BizException {

		System.out.println("completed Object been called, the act id is:" + getActivityDef().getID() + ",name is:" + getActivityDef().getName());
		// 输出日志
		LogHelper.outputEndActivityLog(getActivityDef(), infoLog);
		LProcessInstanceStore instanceStore = getProcessInstanceStore();

		updateActInsStatus(LogicActivityInsStatus.COMPLETED);

		// Scheduler triggers for this process and activity instance are removed only when the
		// process type is not "logic" (ignoring case); a failure is only printed, so completion
		// still goes on.
		if (!"logic".equalsIgnoreCase(getProcessDef().getProcessType())) {
			try {
				SimpleSchedulerFactory scf = SimpleSchedulerFactory.getInstance();
				SchedulerManager sch = scf.getScheduler();
				sch.deleteTriggers(getPIId(), getObjIId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//如果目前的领域子流程不是单项流程
		if (!getProcessDef().isOneWay() && !isInCompensation() && !isTemporary()) {
			// Outside one-way, compensation and temporary runs, the parent executor is rebuilt
			// instead of taken from getParentObject; a null parent definition means the activity
			// sits directly in the process.
			LActivityDef parentDef = LProcessDefUtil.getParentActivityDef(activityDef);
			AbstractExecutor parentObj = null;
			//父对象为流程
			if (parentDef == null) {
				// Top-level activity: the process executor becomes the parent, with container ids
				// set to the process instance and type ids, and it gets the stored process
				// instance before childComplete.
				parentObj = DefToExecutorVisitor.visit(getProcessDef());
				parentObj.setContainerIId(getPIId());
				parentObj.setContainerDId(getPTId());
				parentObj.setPTId(getPTId());
				parentObj.setPIId(getPIId());
				parentObj.setPDId(getPDId());

				// 等得到父的流程的时候，就需要把流程实例传入进去
				LogicProcessIns processInstance = instanceStore.getProcessInstance(getPIId());
				((ProcessExecutor) parentObj).setProcessInstance(processInstance);
				parentObj.childComplete(getObjIId(), getObjDId(), selectedTdid, targetAdid, assignees);
			} else {
				// Nested activity: the parent executor takes its ids from the stored parent
				// instance found through getParentObjIId, while the process ids come from this
				// executor.
				parentObj = DefToExecutorVisitor.visit(getProcessDef(), parentDef, this.getCompensationId());
				LogicActivityIns parentActIns = instanceStore.getActivityInstance(getPIId(), getParentObjIId());
				// If the store holds no parent instance, no parent is notified and the method just
				// returns.
				if (parentActIns != null) {
					((ActivityExecutor) parentObj).setActivityInstance(parentActIns);
					parentObj.setContainerIId(parentActIns.getContainerIId());
					parentObj.setContainerDId(parentActIns.getContainerDId());
					parentObj.setParentObjIId(parentActIns.getParentObjIId());
					parentObj.setObjIId(parentActIns.getAiid());
					parentObj.setObjDId(parentActIns.getAdid());
					parentObj.setPTId(getPTId());
					parentObj.setPIId(getPIId());
					parentObj.setPDId(getPDId());
					parentObj.childComplete(getObjIId(), getObjDId(), selectedTdid, targetAdid, assignees);
				}
			}
		} else {
			//单向、补偿或临时执行时直接通知父对象
			getParentObject().childComplete(getObjIId(), getObjDId(), selectedTdid, targetAdid, assignees);
		}

	}

	/**
	 * Marks this instance FAILED and passes the fault upward; childDId is not read here, as the
	 * parent is given this activity's own definition id instead.
	 */
	@Override
	public void completeObjectWithFault(String childDId, MFault matrixFault) throws BizException {

		updateActInsStatus(LogicActivityInsStatus.FAILED);

		// 如果是单项，直接抛出异常
		if (getProcessDef().isOneWay()) {
			// One-way processes stop here: a BizException cause is rethrown as it is, any other
			// cause is wrapped, and without a cause the message is the local part of the fault
			// name.
			if (matrixFault.getException() != null && matrixFault.getException() instanceof BizException)
				throw (BizException) matrixFault.getException();
			else if (matrixFault.getException() != null)
				throw new BizException(matrixFault.getException());
			else
				throw new BizException(matrixFault.getFaultName().getLocalPart());
		} else {

			// When the activity lies inside an event handlers block, that block is skipped so the
			// fault reaches the activity or process owning the handlers.
			XMLNode parentDef = activityDef.getParent();
			if (parentDef instanceof EventHandlersDef) {
				parentDef = parentDef.getParent();
			}
			AbstractExecutor parentObj = null;

			if (parentDef instanceof LProcessDefVO) {

				// Parent is the process: object and container ids are all the process instance id
				// and definition id, and the stored process instance is attached.
				parentObj = DefToExecutorVisitor.visit(getProcessDef(), getCompensationId());
				LProcessInstanceStore instanceStore = getProcessInstanceStore();
				LogicProcessIns processInstance = instanceStore.getProcessInstance(getPIId());
				parentObj.setPIId(getPIId());
				parentObj.setPTId(this.getPTId());
				parentObj.setPDId(getPDId());
				parentObj.setObjIId(getPIId());
				parentObj.setObjDId(getPDId());
				parentObj.setContainerIId(getPIId());
				parentObj.setContainerDId(getPDId());
				((ProcessExecutor) parentObj).setProcessInstance(processInstance);

			} else {
				parentObj = DefToExecutorVisitor.visit(getProcessDef(), (LActivityDef) parentDef, this.getCompensationId());
				LProcessInstanceStore instanceStore = getProcessInstanceStore();
				LogicActivityIns parentActIns = instanceStore.getActivityInstance(getPIId(), getParentObjIId());
				// Without a stored parent instance the fault cannot climb further, so the MFault
				// itself is thrown to the caller.
				if (parentActIns == null) {
					throw matrixFault;
				}
				parentObj.setPIId(parentActIns.getPiid());
				parentObj.setPTId(parentActIns.getPtid());
				parentObj.setPDId(parentActIns.getPdid());
				parentObj.setObjIId(parentActIns.getAiid());
				parentObj.setObjDId(parentActIns.getAdid());
				parentObj.setParentObjIId(parentActIns.getParentObjIId());
				parentObj.setContainerIId(parentActIns.getContainerIId());
				parentObj.setContainerDId(parentActIns.getContainerDId());

				((ActivityExecutor) parentObj).setActivityInstance(parentActIns);

			}
			// The parent is called with this activity's definition id as childDId, so the fault
			// moves up one level per call.
			parentObj.completeObjectWithFault(getObjDId(), matrixFault);
		}

	}

	/**
	 * The container id comes from the field, else from the activity instance, whether held or
	 * fetched by process and object instance id. If it names an LScopeDef, that scope's
	 * transitions are searched; otherwise the process-level ones are.
	 */
	protected TransitionDefVO getTransition(String transitionId) {
		String containerDId = getContainerDId();
		if (CommonUtil.isNullOrEmpty(containerDId)) {
			LogicActivityIns actIns = getActivityInstance();
			if (actIns == null) {
				actIns = getProcessInstanceStore().getActivityInstance(getPIId(), getObjIId());
			}
			if (actIns != null) {
				containerDId = actIns.getContainerDId();
			}
		}
		Object obj = getProcessDef().getActivityById(containerDId);
		if (obj != null && obj instanceof LScopeDef) {
			return ((LScopeDef) obj).getTransitionById(transitionId);
		} else {
			return getProcessDef().getTransitionById(transitionId);

		}
	}

	/**
	 * Calls the service class's execute method with the ServiceContext as its only argument; a
	 * null name does nothing, and reflection failures propagate to the caller.
	 */
	protected void executeInnerService(String componentImpl, ServiceContext context) throws InstantiationException,
					IllegalAccessException, ClassNotFoundException, IllegalArgumentException, InvocationTargetException {
		if (componentImpl == null)
			return;
		// A name without the "Impl" suffix is trimmed and suffixed, so "a.b.PayService" becomes
		// "a.b.PayServiceImpl"; a name already ending in "Impl" is used untrimmed.
		if (!componentImpl.endsWith("Impl")) {
			componentImpl = componentImpl.trim() + "Impl";
		}
		Class serviceClass = Class.forName(componentImpl);
		Method[] methods = serviceClass.getDeclaredMethods();
		Method opMethod = null;
		Method method = null;
		// Only methods declared by the class itself are searched and the first one named execute
		// wins; getDeclaredMethods returns them in no fixed order, so with overloads the choice is
		// not fixed.
		for (int i = 0; i < methods.length; i++) {
			method = methods[i];
			if ("execute".equals(method.getName())) {
				opMethod = method;
				break;
			}
		}
		if (opMethod == null) {
			log.error("current service doens't has the execute operation, please check it!");
			// With no execute method the call fails with an MFault named InvalidOperationException
			// before any service instance is created.
			throw new MFault(new QName("InvalidOperationException"), null);
		}
		log.debug("try to get the invoke target service:" + componentImpl);
		Object[] realArgs = new Object[1];

		realArgs[0] = context;
		Object service = serviceClass.newInstance();
		opMethod.invoke(service, realArgs);
	}

}
