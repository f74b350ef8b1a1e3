package com.gallarel.engine.foundation;

import com.gallarel.engine.foundation.persistent.HumanTaskDBStore;

/**
 * Stand-in for the task DAO of the platform's human-workflow engine (not in this repository).
 * That engine's database store is not part of this build, so there is no store to hand out.
 */
public class TaskDAO {

	public static HumanTaskDBStore getTaskDBStore() {
		return null;
	}
}
