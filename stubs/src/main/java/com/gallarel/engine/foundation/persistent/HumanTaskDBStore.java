package com.gallarel.engine.foundation.persistent;

/**
 * Stand-in for the persistent task store of the platform's human-workflow engine (not in this
 * repository). The engine here keeps logic processes in memory and uses none of its members.
 */
public interface HumanTaskDBStore {
}
