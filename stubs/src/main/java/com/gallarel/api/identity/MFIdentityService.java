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
}
