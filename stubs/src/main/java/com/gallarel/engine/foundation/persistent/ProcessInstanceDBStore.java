package com.gallarel.engine.foundation.persistent;

import com.gallarel.web.engine.foundation.LProcessInstanceStore;

/**
 * Stand-in for the persistent process-instance store of the platform's human-workflow engine (not
 * in this repository). Logic processes run in the in-memory store; this build holds no
 * implementation of the persistent one.
 */
public interface ProcessInstanceDBStore extends LProcessInstanceStore {

	void deleteWaitingMessagesOfActIns(String aiid);
}
