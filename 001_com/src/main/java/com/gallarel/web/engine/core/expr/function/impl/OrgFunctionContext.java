package com.gallarel.web.engine.core.expr.function.impl;

import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.UnresolvableException;
import com.gallarel.web.engine.core.expr.function.impl.org.OrgFunction;

import java.util.Arrays;
import java.util.List;

/**
 * Organisation function context: the names of users, departments and roles by their ids and the
 * department above another at a given level, as the
 * "org" script bean and the org: prefix call them.
 */
public class OrgFunctionContext extends AbstractFunctionContext {

	public static final String GET_USER_NAME_BY_ID = "getUserNameById"; //$NON-NLS-1$
	public static final String GET_DEP_NAME_BY_ID = "getDepNameById"; //$NON-NLS-1$
	public static final String GET_ROLE_NAME_BY_ID = "getRoleNameById"; //$NON-NLS-1$
	public static final String GET_PARENT_ORG_ID_BY_LEVEL = "getParentOrgIdByLevel"; //$NON-NLS-1$

	private static final List NAMES = Arrays.asList(GET_USER_NAME_BY_ID, GET_DEP_NAME_BY_ID, GET_ROLE_NAME_BY_ID,
			GET_PARENT_ORG_ID_BY_LEVEL);

	/**
	 * A new function object for each call; an unknown name throws UnresolvableException.
	 */
	public IFunction getFunction(String aLocalName) throws UnresolvableException {
		if (!NAMES.contains(aLocalName)) {
			throw new UnresolvableException(formatFunctionNotFoundErrorMsg(aLocalName));
		}
		return new OrgFunction(aLocalName);
	}
}
