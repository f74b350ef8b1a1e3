/*
 * Handles an inbound message for a receive activity in two passes. On the first pass, when the
 * activity has no instance id yet or the context does not set receiveMsg to "true", initComponent
 * runs and execute returns without completing. For a definition whose createInstance is "yes",
 * initComponent creates in-progress instances for every enclosing activity, from the outermost
 * inward. It then creates an already-completed receive instance and records it as the process
 * start activity. On the second pass, execute stamps completion, stores the message parts, records
 * the message exchange address and completes the activity. Any exception becomes a fault.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.core.expr.ExprException;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LReceiveDef;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.definition.visitor.DefToInstanceVisitor;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.MsgExchangeVO;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.LogHelper;

import commonj.sdo.DataObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReceiveExecutor extends ActivityExecutor {

	private static final long serialVersionUID = -5130694558976572762L;

	private static final Log log = LogFactory.getLog("ProcessDetailInfo");

	private static final Log infoLog = LogFactory.getLog("ProcessInfo");

	private LReceiveDef receiveDef;

	public ReceiveExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);

		receiveDef = (LReceiveDef) activity;
	}

	public void initComponent(ExecuteContext context) throws ExprException,
			BizException {
		if (log.isDebugEnabled())
			log.debug("init receive activity been called");

		DataObject inMsg = (DataObject) context
				.getInputParameterObj("inputMsg");

		receiveDef = (LReceiveDef) getActivityDef();

		LProcessInstanceStore instanceStore = getProcessInstanceStore();
		AbstractExecutor parentExecutor = null;
		LActivityInstanceVO parentActInstance = null;

		// Only instance-creating receives build the ancestor chain. For any other receive,
		// initComponent only refreshes receiveDef.
		if ("yes".equals(receiveDef.getCreateInstance())) {
			List parentActs = new ArrayList();
			Object parentObj = receiveDef.getParent();
			// Ancestors are collected innermost first, stopping at the process definition. For
			// example, a receive inside a sequence inside a scope yields [sequence, scope].
			while (!(parentObj instanceof LProcessDefVO)) {
				parentActs.add(parentObj);
				parentObj = ((BPELElement) parentObj).getParent();
			}

			// The list is walked in reverse so each outer instance exists before the inner one
			// names it as parent. With [sequence, scope], the scope is created first, and the
			// sequence then gets parentObjIId set to the scope's aiid.
			for (int i = 0; i < parentActs.size(); i++) {
				parentObj = parentActs.get(parentActs.size() - i - 1);
				// Elements that are not activity definitions are skipped and never become the
				// parent of the next level.
				if (parentObj instanceof LActivityDef) {
					LActivityInstanceVO newActInstance = DefToInstanceVisitor
							.visit(getProcessDef(), (LActivityDef) parentObj,
									null, null);
					newActInstance
							.setStatus(LogicActivityInsStatus.IN_PROGRESS);
					newActInstance.setPiid(getPIId());
					if (parentActInstance != null) {
						newActInstance.setParentObjIId(parentActInstance
								.getAiid());
					}
					newActInstance.setContainerDId(getContainerDId());
					newActInstance.setContainerIId(getcontainerIId());
					createActivityInstance(newActInstance);

					AbstractExecutor executor = null;
					// Executors are built only for one-way processes. Otherwise executor stays
					// null, parentExecutor stays null, and the receive keeps its original parent
					// object.
					if (getProcessDef().isOneWay()) {
						executor = DefToExecutorVisitor.visit(getProcessDef(),
								(LActivityDef) parentObj, null);
						executor.setPIId(getPIId());
						if (parentExecutor == null) {
							executor.setParentObject(getParentObject());
							executor.setParentObjIId(getPIId());
						} else {
							executor.setParentObject(parentExecutor);
							executor.setParentObjIId(parentActInstance
									.getAiid());
						}
						// A scope contains its own children, so it uses its own instance ids as
						// container. A nested non-scope inherits the parent executor's container,
						// while its instance records the parent activity as container. A top-level
						// non-scope uses the process ids.
						if (parentObj instanceof LScopeDef) {
							executor.setContainerIId(newActInstance.getAiid());
							executor.setContainerDId(newActInstance.getAdid());
						} else if (parentActInstance != null) {
							executor.setContainerIId(parentActInstance
									.getContainerIId());
							executor.setContainerDId(parentActInstance
									.getContainerDId());
							newActInstance.setContainerDId(parentActInstance
									.getAdid());
							newActInstance.setContainerIId(parentActInstance
									.getAiid());
						} else {
							executor.setContainerIId(getPIId());
							executor.setContainerDId(getPDId());
							newActInstance.setContainerDId(getPDId());
							newActInstance.setContainerIId(getPIId());
						}
						executor.setPIId(getPIId());
						executor.setObjIId(newActInstance.getAiid());
						executor.setObjDId(newActInstance.getAdid());
					}

					if (getProcessDef().isOneWay()
							&& parentObj instanceof LScopeDef) {
						executor.setContainerIId(newActInstance.getAiid());
						executor.setContainerDId(newActInstance.getAdid());
					}

					// The just-created instance and executor become the parent for the next, inner
					// level.
					parentActInstance = newActInstance;
					parentExecutor = executor;
				}

			}

			String subject = receiveDef.getSubject();
			if (!CommonUtil.isNullOrEmpty(subject)) {
				// The subject is evaluated as an XPath 1.0 expression, and the result is passed to
				// DefToInstanceVisitor as the receive instance's subject.
				String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
				subject = (String) executeExpression2(expressionLanguage,
						subject);
			}
			LActivityInstanceVO receiveActInstance = DefToInstanceVisitor.visit(
					getProcessDef(), receiveDef, subject, null);
			receiveActInstance.setPiid(getPIId());
			receiveActInstance.setContainerDId(getContainerDId());
			receiveActInstance.setContainerIId(getcontainerIId());
			// This executor is re-parented to the innermost ancestor created above, so the receive
			// hangs beneath that chain.
			if (parentExecutor != null)
				setParentObject(parentExecutor);
			if (parentActInstance != null) {
				receiveActInstance
						.setParentObjIId(parentActInstance.getAiid());
				setParentObjIId(parentActInstance.getAiid());
			}
			receiveActInstance.setIsStartActOfContainer(true);
			// The receive instance is created already completed and flagged as the start of its
			// container, because it is the activity that started the process.
			receiveActInstance.setStatusValue(LogicActivityInsStatus._COMPLETED);

			createActivityInstance(receiveActInstance);

			setObjIId(receiveActInstance.getAiid());
			setObjDId(receiveActInstance.getAdid());

			ProcessInstanceVO processInsVO = (ProcessInstanceVO) getProcessInstanceStore()
					.getProcessInstance(getPIId());
			processInsVO.setStartActIId(receiveActInstance.getAiid());

			// The new receive instance id is handed back to the caller through the context.
			context.setInputParameter("aiid", receiveActInstance.getAiid());
		}

	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		super.execute(context);

		try {
			LProcessInstanceStore instanceStore = getProcessInstanceStore();
			// An empty objIId means the first pass. Otherwise the receiveMsg flag decides whether
			// this call carries the message.
			if (CommonUtil.isNullOrEmpty(getObjIId())) {
				initComponent(context);
			} else if (!CommonUtil.isNullOrEmpty(getObjIId())) {
				String isReceiveMsg = context.getInputParameterStr("receiveMsg");
				if (!"true".equals(isReceiveMsg)) {
					initComponent(context);
					return;
				}
			}

			// For an instance-creating receive, the stored instance gets its completion time now
			// and is recorded again as the process start activity.
			if ("yes".equals(receiveDef.getCreateInstance())) {
				ProcessInstanceVO processIns = (ProcessInstanceVO) instanceStore
						.getProcessInstance(getPIId());
				processIns.setStartActIId(getObjIId());
				LActivityInstanceVO actIns = (LActivityInstanceVO) instanceStore
						.getActivityInstance(getPIId(), getObjIId());
				actIns.setCompletedDate(new Timestamp(System
						.currentTimeMillis()));
				actIns.setIsStartActOfContainer(true);
			}

			String address = context.getInputParameterStr("address");
			DataObject inMsg = (DataObject) context
					.getInputParameterObj("inputMsg");
			LogHelper.outputDataLog("the input message#", inMsg, infoLog);
			receiveDef = (LReceiveDef) getActivityDef();

			// Message parts are saved only for receives that do not create the instance, and only
			// when a message is present.
			if (inMsg != null
					&& !"yes".equals(receiveDef.getCreateInstance()))
				saveReceivedData(receiveDef.getFromParts(), inMsg);

			String messageExchange = receiveDef.getMessageExchange();
			// The exchange is stored per process and container instance under its name, with the
			// caller's address as its value.
			if (!CommonUtil.isNullOrEmpty(messageExchange)) {
				MsgExchangeVO msgExchangeVO = new MsgExchangeVO();
				msgExchangeVO.setPiid(getPIId());
				msgExchangeVO.setContainerIId(getcontainerIId());
				msgExchangeVO.setExchangeMsgName(messageExchange);
				msgExchangeVO.setExchangeMsgValue(address);
				instanceStore.putMsgExchange(msgExchangeVO);
			}

			completeObject(null, null, null);
		} catch (Exception e) {
			MFault faultInfo = new MFault(e);
			completeObjectWithFault(getObjDId(), faultInfo);
		}
	}
}
