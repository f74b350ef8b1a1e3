package com.gallarel.web.engine.core.commonj;

import commonj.work.Work;
import commonj.work.WorkEvent;
import commonj.work.WorkItem;

/**
 * Status of one scheduled work: accepted when created, then started, then completed (or rejected).
 */
public class MWorkItem implements WorkItem {

    private Work mWork;

    private volatile int mStatus = WorkEvent.WORK_ACCEPTED;

    public MWorkItem( Work aWork ) {
        mWork = aWork;
    }

    protected Work getWork( ) {
        return mWork;
    }

    public Work getResult() {
        return mWork;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus( int aStatus ) {
        mStatus = aStatus;
    }

    /**
     * Orders items by their status code.
     */
    public int compareTo( Object aOther ) {
        return getStatus() - ((WorkItem) aOther).getStatus();
    }
}
