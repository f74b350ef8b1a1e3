/*
 * Runs a competition activity: after the base execute, it tests the definition's transition
 * references in order and completes toward the target of the first one whose condition holds.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.extention.LCompetitionDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefsDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.instance.MFault;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CompetitionExecutor extends ActivityExecutor {
	private static final Log log = LogFactory.getLog(CompetitionExecutor.class);

	public CompetitionExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		if (log.isDebugEnabled()) {
			log.debug("execute Competition activity been called");
		}
		// 先调用super execute
		super.execute(context);

		try {
			// 判断沿着哪一个路径进行
			LActivityDef nextAct = getNextActivity();

			// The chosen target's id goes to completeObject as targetAdid, with no selected
			// transition id.
			super.completeObject(null, nextAct.getID(), context.getAssignees());
		}
		// 如果抛出了异常，则执行该异常处理
		catch (Exception ee) {
			ee.printStackTrace();
			// Any exception, from condition evaluation or from completion itself, becomes an
			// MFault passed to completeObjectWithFault with this activity's definition id instead
			// of propagating.
			MFault faultInfo = new MFault(ee);
			this.completeObjectWithFault(this.getObjDId(), faultInfo);
		}
	}

	/**
	 * Returns the target of the first transition reference whose condition evaluates true, in
	 * collection order; if none holds or there are no references, it returns null.
	 */
	protected LActivityDef getNextActivity() throws BizException {

		TransitionRefsDef transitionRefsDef = ((LCompetitionDef) getActivityDef()).getTransitionRefs();
		Collection transitionRefs = transitionRefsDef.getTransitionRefs();
		if (transitionRefs != null) {
			for (Iterator iter = transitionRefs.iterator(); iter.hasNext();) {
				TransitionRefDef transitionRefDef = (TransitionRefDef) iter.next();
				String transitionRefId = transitionRefDef.getId();
				TransitionDefVO transitionDef = this.getTransition(transitionRefId);
				// The target is looked up among the process-wide activities before its condition
				// is tested.
				LActivityDef nextAct = getProcessDef().getActivityById(transitionDef.getTargetId());

				String condition = transitionDef.getCondition();
				// 判断该condition
				boolean result = executeBooleanExpression(transitionDef.getExpressionLanguage(), condition);
				if (result) {
					return nextAct;
				}
			}
		}
		return null;
	}
}
