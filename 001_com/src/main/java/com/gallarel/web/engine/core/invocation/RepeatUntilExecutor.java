/*
 * Runs a repeat-until loop whose body is a chain of child activities. execute starts the body.
 * Each finished child calls childComplete, which starts the next child in the same pass. When no
 * next child exists, childComplete marks the finished child as the end of the container and calls
 * executeRepeatUntil. That method evaluates the loop condition after each full pass. A false
 * result starts the body again, and a true result completes the loop. Exceptions in execute and
 * childComplete are turned into faults on this activity.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LRepeatUntilDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LConditionDef;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.NextActInfo;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RepeatUntilExecutor extends MultipleActivityHolderExecutor {
	private static final Log log = LogFactory
			.getLog(RepeatUntilExecutor.class);

	private LRepeatUntilDef repeatUntilDef;

	public RepeatUntilExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);

		repeatUntilDef = (LRepeatUntilDef) activity;
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		log.debug("execute RepeatUntil activity been called");

		super.execute(context);

		try {
			repeatUntilDef = (LRepeatUntilDef) getActivityDef();

			// No previous child, transition or target is passed, because nothing in the body has
			// run yet.
			NextActInfo nextActInfo = getNextActivity(null, null, null);
			LActivityDef availableActDef = nextActInfo.getNextActDef();

			executeActivity(getProcessDef(), availableActDef, null, null, null);
		} catch (Exception ee) {
			MFault faultInfo = new MFault(ee);
			completeObjectWithFault(getObjDId(), faultInfo);
		}
	}

	/**
	 * A false condition starts another pass; a true one completes this activity. Exceptions
	 * propagate to the caller, and childComplete turns them into a fault.
	 */
	public void executeRepeatUntil(String preChildActIID, String preChildActDID,
			String selectedTdid, String targetAdid, Set assignees)
			throws BizException {
		if (log.isDebugEnabled())
			log.debug("repeat of RepeatUntil activity been called");

		LConditionDef conditionDef = repeatUntilDef.getCondition();
		String expressionLanguage = conditionDef.getExpressionLanguage();
		String expression = conditionDef.getLiteral().getValue();

		if (!executeBooleanExpression(expressionLanguage, expression)) {
			// When called from childComplete, preChildActDID arrives as null, so the lookup has no
			// previous child, just as on entry from execute, while selectedTdid and targetAdid are
			// still passed through.
			NextActInfo nextActInfo = getNextActivity(preChildActDID,
					selectedTdid, targetAdid);
			LActivityDef availableActDef = nextActInfo.getNextActDef();
			String fromTdid = nextActInfo.getFromTdid();

			// This six-argument overload also carries the transition id that getNextActivity
			// reported as the source of the next activity.
			executeActivity(getProcessDef(), availableActDef, assignees, null,
					fromTdid, null);
		} else {
			completeObject(null, null, null);
		}
	}

	@Override
	public void childComplete(String preChildActIID, String preChildActDID,
			String selectedTdid, String targetAdid, Set assignees)
			throws BizException {
		if (log.isDebugEnabled())
			log.debug("child complete of RepeatUntil activity been called");

		try {
			NextActInfo nextActInfo = getNextActivity(preChildActDID, selectedTdid,
					targetAdid);

			LActivityDef availableActDef = nextActInfo.getNextActDef();

			// A null next definition means the last child of this pass has finished, so the loop
			// condition is checked next.
			if (availableActDef == null) {
				// set the is_end_act_of_container
				LActivityInstanceVO childActIns = (LActivityInstanceVO) getProcessInstanceStore()
						.getActivityInstance(getPIId(), preChildActIID);
				childActIns.setIsEndActOfContainer(true);
				childActIns.setFromTransitionDId(selectedTdid);
				executeRepeatUntil(preChildActIID, null, selectedTdid,
						targetAdid, assignees);
			} else {
				// Otherwise the pass continues with the next child, which receives the finished
				// child's id and the chosen transition.
				executeActivity(getProcessDef(), availableActDef, assignees,
						preChildActIID, selectedTdid);
			}
		} catch (Exception ee) {
			// Failures from the condition check or from starting a child surface here and end the
			// loop with a fault.
			MFault faultInfo = new MFault(ee);
			completeObjectWithFault(getObjDId(), faultInfo);
		}
	}
}
