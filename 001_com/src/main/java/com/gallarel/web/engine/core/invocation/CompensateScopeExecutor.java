/*
 * Compensates one target. After the base execute, it asks the store for the available
 * compensations of the definition's target and runs each one's scope compensation handler
 * activity, in list order, through a child executor. It then removes those entries and completes
 * itself. childComplete only deletes this executor's compensation variable.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.foundation.inmemory.ProcessInstanceMemoryStore;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.support.AbstractCompensateScopeDef;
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

/**
 * 补偿的执行类
 */
public class CompensateScopeExecutor extends ActivityExecutor {

	private static final long serialVersionUID = 1L;

	private AbstractCompensateScopeDef compensateScopeDef;

	public CompensateScopeExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		// The activity must be an AbstractCompensateScopeDef, or construction fails with
		// ClassCastException; execute refreshes the field from getActivityDef.
		this.compensateScopeDef = (AbstractCompensateScopeDef) activity;
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		super.execute(context);

		compensateScopeDef = (AbstractCompensateScopeDef) getActivityDef();

		// 取得源自compensateScopeDef.getTarget()的可用补偿
		LProcessInstanceStore instanceStore = getProcessInstanceStore();
		// Unlike CompensateExecutor, only compensations matching getTarget are listed; an empty
		// list skips straight to removal and completion.
		List compensationIds = instanceStore.getAvailableCompensationActInsIds(getPIId(), compensateScopeDef.getTarget());

		// 依次从语境中取得可补偿的活动
		List compensationAiids = new ArrayList();
		for (Iterator iter = compensationIds.iterator(); iter.hasNext();) {
			String compensationId = (String) iter.next();
			int index = compensationId.lastIndexOf(":");
			// The aiid follows the last colon, so "x:42" yields "42".
			String objIId = compensationId.substring(index + 1);
			LogicActivityIns actInstance = instanceStore.getActivityInstance(getPIId(), objIId);
			// Stored ids go to the removal list unchanged.
			compensationAiids.add(compensationId);

			String adid = actInstance.getAdid();
			// The adid must name an LScopeDef with a compensation handler; that handler's activity
			// is what gets run.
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
	 * Starts one handler activity as a child. A non-empty subject is evaluated as an XPath 1.0
	 * expression and the new instance is flagged as its container's start. The context carries
	 * only the process instance id and the new activity instance id.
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
		executor.setParentObject(this);
		executor.setParentObjIId(getObjIId());
		executor.setContainerIId(getcontainerIId());
		executor.setContainerDId(getContainerDId());
		executor.setObjIId(newActIns.getAiid());
		executor.setObjDId(newActIns.getAdid());
		executor.setPIId(getPIId());

		ExecuteContext context = new ExecuteContext();
		context.setInputParameter("piid", getPIId());
		context.setInputParameter("aiid", newActIns.getAiid());
		executor.execute(context);
	}

	/**
	 * Only removes this executor's compensation variable; this executor's own completion is done
	 * at the end of execute.
	 */
	public void childComplete(String childAIID, String ADID, String selectedTdid,
			String targetAdid, Set assignees) throws BizException {

		// 结束自己的语境
		ProcessInstanceMemoryStore instanceStore = this.getProcessInstanceMemoryStore();
		// delete Compensation variable
		instanceStore.deleteCompensationVariable(getPIId(), this.getObjIId());
	}

}
