/*
 * Runs an empty activity: after the base execute it completes at once with no transition, target
 * or assignees, so its parent is notified straight away.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LEmptyDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmptyExecutor extends ActivityExecutor {

	private static final long serialVersionUID = 6677435006211210930L;
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
	private LEmptyDef emptyDef;

	public EmptyExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		// The definition must be an LEmptyDef, or construction fails with ClassCastException.
		this.emptyDef = (LEmptyDef) activity;
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		log.debug("execute empty activity been called..");
		super.execute(context);
		this.completeObject(null, null, null);
	}

}
