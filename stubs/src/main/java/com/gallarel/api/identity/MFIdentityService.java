package com.gallarel.api.identity;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): display names
 * of users, departments and roles. Each map is a HashMap of id to name, holding the known ids.
 */
public interface MFIdentityService {

	Map getUserIdAndNameMap(List ids);

	Map getDepIdAndNameMap(List ids);

	Map getRoleIdAndNameMap(List ids);

	/**
	 * The id of the department at the given level (1 for a top department) on the way from orgId up
	 * to the top, orgId itself included; null when there is none.
	 */
	String getParentOrgIdByLevel(String orgId, int level);
}
