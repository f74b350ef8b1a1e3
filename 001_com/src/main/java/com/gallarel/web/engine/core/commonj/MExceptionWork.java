package com.gallarel.web.engine.core.commonj;

import commonj.work.Work;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MExceptionWork implements Work {

    private static final Log log = LogFactory.getLog("ProcessInfo");

    public abstract void interanlRun();

    /**
     * Every Throwable from interanlRun, including Errors, is logged and not thrown on, so the
     * caller never sees a failure.
     */
    public void run() {
        try {
            interanlRun();
        } catch (Throwable throwable) {
            log.error("work failed", throwable);
        } 
    }
}
