package com.gallarel.web.engine.core.commonj;

import commonj.work.Work;

public abstract class MExceptionWork implements Work {

    public abstract void interanlRun();

    /**
     * Every Throwable from interanlRun, including Errors, is discarded, so the caller never sees a
     * failure.
     */
    public void run() {
        try {
            interanlRun();
        } catch (Throwable throwable) {
            // swallow the exception
        } 
    }
}
