package com.gallarel.web.engine.core.commonj;

/**
 * Called when a piece of work finishes. It takes no arguments, so the listener must know which
 * work it belongs to.
 */
public interface IWorkDoneListener { 

/**
 * Notifies the listener that the work is done. 
 */
public void workDone();
}
