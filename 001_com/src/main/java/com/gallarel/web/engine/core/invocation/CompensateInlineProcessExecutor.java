/*
 * Compensates an inline process; every step, from finding the target's compensations to
 * completing, comes unchanged from CompensateScopeExecutor.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;

public class CompensateInlineProcessExecutor extends CompensateScopeExecutor {
	private static final long serialVersionUID = 1L;

	public CompensateInlineProcessExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
	}
}
