/*
 * Runs a compensate activity for a whole process instance. After the base execute, it takes all
 * compensations the store lists as available and runs the compensation handler activity of each
 * one's scope, in list order, through a new child executor. It then removes those entries and
 * completes itself. childComplete from those children only deletes this executor's compensation
 * variable.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.foundation.inmemory.ProcessInstanceMemoryStore;
import com.gallarel.web.engine.model.definition.LCompensateDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.support.CompensationHandlerDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.definition.visitor.DefToInstanceVisitor;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CompensateExecutor extends ActivityExecutor {

	private static final long serialVersionUID = -1668818242797449967L;

	private LCompensateDef compensateDef;

	public CompensateExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		this.compensateDef = compensateDef;
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		super.execute(context);

		// A piid from the context replaces any earlier value; every store lookup below uses it.
		if (!CommonUtil.isNullOrEmpty(context.getInputParameterStr("piid"))) {
			setPIId(context.getInputParameterStr("piid"));
		}

		// The activity definition must be an LCompensateDef; the field is refreshed on every run.
		compensateDef = (LCompensateDef) getActivityDef();

		LProcessInstanceStore instanceStore = getProcessInstanceStore();
		// 读取该流程实例下，所有可用的补偿
		List compensationIds = instanceStore.getAvailableCompensationActInsIds(getPIId());

		// 依次从语境中取得可补偿的活动
		List compensationAiids = new ArrayList();
		// An empty list runs no handler and goes straight to removal and completion.
		for (Iterator iter = compensationIds.iterator(); iter.hasNext();) {
			String compensationId = (String) iter.next();
			// The aiid follows the last colon, so "x:42" yields "42".
			int index = compensationId.lastIndexOf(":");
			String aiid = compensationId.substring(index + 1);
			LogicActivityIns actInstance = instanceStore.getActivityInstance(getPIId(), aiid);
			// Removal keys are rebuilt as piid:adid:aiid, so piid "p1", adid "a3" and aiid "42"
			// give "p1:a3:42", whatever form the stored id had.
			compensationAiids.add(getPIId() + ":" + actInstance.getAdid() + ":" + aiid);

			String adid = actInstance.getAdid();
			// The activity is a scope definition with a compensation handler; only such scopes
			// register for compensation.
			LScopeDef scopeDef = (LScopeDef) getProcessDef().getActivityById(adid);
			CompensationHandlerDef compensationHandler = scopeDef.getCompensationHandler();
			LActivityDef availableActDef = compensationHandler.getActivity();
			// 按照循序依次执行。
			executeActivity(availableActDef);
		}
		// clean the variable
		instanceStore.removeCompensationsByAiids(getPIId(), compensationAiids);

		// Reached once every handler's execute call has returned; no transition, target or
		// assignees are passed.
		completeObject(null, null, null);
	}

	/**
	 * Starts one handler activity: a non-empty subject is first evaluated as an XPath 1.0
	 * expression, and the new instance is flagged as the start of its container.
	 */
	private void executeActivity(LActivityDef availableActivity) throws BizException {

		String subject = availableActivity.getSubject();
		if (!CommonUtil.isNullOrEmpty(subject)) {
			String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
			subject = (String) executeExpression2(expressionLanguage, subject);
		}

		LActivityInstanceVO newActIns = DefToInstanceVisitor.visit(getProcessDef(), availableActivity, subject, null);

		newActIns.setIsStartActOfContainer(true);

		AbstractExecutor executor = DefToExecutorVisitor.visit(getProcessDef(), availableActivity, getObjIId());
		// The child reports back to this executor and shares its container and process instance
		// ids.
		executor.setParentObject(this);
		executor.setParentObjIId(getObjIId());
		executor.setContainerIId(getcontainerIId());
		executor.setContainerDId(getContainerDId());
		executor.setObjIId(newActIns.getAiid());
		executor.setObjDId(newActIns.getAdid());
		executor.setPIId(getPIId());

		// The fresh context carries only the process instance id and the new activity instance id.
		ExecuteContext context = new ExecuteContext();
		context.setInputParameter("piid", getPIId());
		context.setInputParameter("aiid", newActIns.getAiid());
		executor.execute(context);

	}

	/**
	 * Only removes this executor's compensation variable from the in-memory store; this executor's
	 * own completion happens at the end of execute, not here.
	 */
	public void childComplete(String childAIID, String ADID, String selectedTdid,
			String targetAdid, Set assignees) throws BizException {

		// 结束自己的语境
		ProcessInstanceMemoryStore instanceStore = this.getProcessInstanceMemoryStore();
		// delete Compensation variable
		instanceStore.deleteCompensationVariable(getPIId(), this.getObjIId());

	}

}
