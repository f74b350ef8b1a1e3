package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LFlowDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.instance.MFault;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Executor for a flow: it starts each of its activities and completes when all of them have
 * completed. The instance counts the activities still running.
 */
public class FlowExecutor extends MultipleActivityHolderExecutor {

	private static final Log log = LogFactory.getLog("ProcessDetailInfo");

	public FlowExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		log.debug("execute flow activity been called..");
		super.execute(context);
		try {
			Collection activities = ((LFlowDef) getActivityDef()).getActivities();
			if (activities.isEmpty()) {
				completeObject(null, null, context.getAssignees());
				return;
			}
			// All are counted before the first starts, as a child may complete within its start.
			for (int i = 0; i < activities.size(); i++) {
				getActivityInstance().increaseRunningActNumber();
			}
			for (Iterator iter = activities.iterator(); iter.hasNext();) {
				executeActivity(getProcessDef(), (LActivityDef) iter.next(), context.getAssignees(), null, null);
			}
		} catch (Exception ee) {
			MFault faultInfo = new MFault(ee);
			completeObjectWithFault(getObjDId(), faultInfo);
		}
	}

	@Override
	public void childComplete(String preChildActIID, String preChildActDID, String selectedTdid,
			String targetAdid, Set assignees) throws BizException {
		if (getActivityInstance().decreaseRunningActNumber(true) == 0) {
			completeObject(null, null, assignees);
		}
	}
}
