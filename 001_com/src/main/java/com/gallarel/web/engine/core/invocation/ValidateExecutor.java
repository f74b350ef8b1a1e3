package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LExitDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;

/**
 * Adds nothing to the base execution. The constructor requires an LExitDef, and any other
 * definition throws ClassCastException.
 */
public class ValidateExecutor extends ActivityExecutor {
	private LExitDef exitDef;

	public ValidateExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		exitDef = (LExitDef) activity;
	}

	public void execute(ExecuteContext context) throws BizException {
		super.execute(context);
	}

}
