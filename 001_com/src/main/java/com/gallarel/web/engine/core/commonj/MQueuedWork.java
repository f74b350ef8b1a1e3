/*
 * Bundles a Work with its MWorkItem and WorkListener so the three can be passed around together.
 * The constructor routes all three through the protected setters, and same-package or subclass
 * code reads them back through the matching getters.
 */
package com.gallarel.web.engine.core.commonj;

import commonj.work.Work;
import commonj.work.WorkListener;

public class MQueuedWork {

    private Work         mWork;

    private WorkListener mListener;
    
    /**
     * The MWorkItem constructed around the same Work, kept alongside it.
     */
    private MWorkItem    mItem;

    /**
     * Creates a queued work entry.
     *
     * @param aWork Work
     * @param aWorkItem MWorkItem
     * @param aWorkListener WorkListener
     */
    public MQueuedWork( Work aWork, MWorkItem aWorkItem, WorkListener aWorkListener ) {
        super();
        setWork( aWork );
        setItem( aWorkItem );
        setListener( aWorkListener );
    }

    protected void setWork( Work aWork ) {
        mWork = aWork;
    }

    protected Work getWork( ) {
        return mWork;
    }
    
    protected void setListener( WorkListener aListener ) {
        mListener = aListener;
    }
    
    protected WorkListener getListener( ) {
        return mListener;
    }

    protected void setItem( MWorkItem aItem ) {
        mItem = aItem;
    }

    protected MWorkItem getItem( ) {
        return mItem;
    }
}
