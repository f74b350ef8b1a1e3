/*
 * Handles validate activities by completing right after the base execution, with no selected
 * transition, target activity or assignees passed to completion.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LValidateDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;

/**
 * Adds nothing to the base execution and then completes.
 */
public class ValidateExecutor extends ActivityExecutor {
	/**
	 * Cast in the constructor, so a definition of any other activity kind fails with
	 * ClassCastException at construction.
	 */
	private LValidateDef validateDef;

	public ValidateExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		validateDef = (LValidateDef) activity;
	}

	public void execute(ExecuteContext context) throws BizException {
		super.execute(context);
		completeObject(null, null, null);
	}

}
