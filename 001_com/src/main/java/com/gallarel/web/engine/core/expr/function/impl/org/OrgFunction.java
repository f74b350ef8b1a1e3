package com.gallarel.web.engine.core.expr.function.impl.org;

import com.gallarel.api.MFExecutionAgent;
import com.gallarel.api.identity.MFIdentityService;
import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.engine.core.expr.function.impl.OrgFunctionContext;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One organisation function: the name that the workflow engine's identity service gives for the
 * id of a user, department or role, or the id of the department at a level above a department;
 * null for an unknown id.
 */
public class OrgFunction extends AbstractBpelFunction implements IFunction {

	private static final String INVALID_ARGS = "AeAbstractBpelObject.ERROR_27";

	private String mName;

	public OrgFunction(String aName) {
		mName = aName;
	}

	public Object call(IFunctionExecutionContext aContext, List aArgs) throws FunctionCallException {
		boolean byLevel = OrgFunctionContext.GET_PARENT_ORG_ID_BY_LEVEL.equals(mName);
		if (aArgs.size() != (byLevel ? 2 : 1))
			throw new FunctionCallException(INVALID_ARGS);

		if (aArgs.get(0) == null) {
			return null;
		}
		String id = aArgs.get(0).toString();
		MFIdentityService identity = MFExecutionAgent.getExecutionService().getIdentityService();
		if (byLevel) {
			// XPath hands numbers over as Double
			return identity.getParentOrgIdByLevel(id, Double.valueOf(aArgs.get(1).toString()).intValue());
		}
		List ids = Collections.singletonList(id);
		Map names;
		if (OrgFunctionContext.GET_USER_NAME_BY_ID.equals(mName)) {
			names = identity.getUserIdAndNameMap(ids);
		} else if (OrgFunctionContext.GET_DEP_NAME_BY_ID.equals(mName)) {
			names = identity.getDepIdAndNameMap(ids);
		} else {
			names = identity.getRoleIdAndNameMap(ids);
		}
		return names.get(id);
	}
}
