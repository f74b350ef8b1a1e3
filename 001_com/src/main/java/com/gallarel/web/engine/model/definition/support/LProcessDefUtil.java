/*
 * Finds the nearest ancestor of a node that is an activity definition by climbing parent links,
 * and returns null once a process definition node is reached first.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.common.XMLNode;

public class LProcessDefUtil {

	public static LActivityDef getParentActivityDef(XMLNode node) {
		LActivityDef parentActDef = null;

		XMLNode nd = node;
		// The process-definition check runs only after the current node's parent has been found
		// not to be an activity. So a process node whose parent is an activity still returns that
		// activity.
		while (!(nd.getParent() instanceof LActivityDef)) {
			if (nd instanceof LProcessDefVO) {
				return null;
			}
			nd = nd.getParent();
		}
		parentActDef = (LActivityDef) nd.getParent();

		return parentActDef;
	}
}
