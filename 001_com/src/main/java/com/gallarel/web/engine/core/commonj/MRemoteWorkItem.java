/*
 * MWorkItem that also implements commonj's RemoteWorkItem. It remembers the WorkManager it was
 * built with and returns it as the pinned manager. release forwards to the Work returned by the
 * inherited getWork.
 */
package com.gallarel.web.engine.core.commonj;

import commonj.work.RemoteWorkItem;
import commonj.work.Work;
import commonj.work.WorkManager;

public class MRemoteWorkItem extends MWorkItem implements RemoteWorkItem {

    private WorkManager mWorkManager;

    public MRemoteWorkItem( WorkManager aWorkManager, Work aWork ) {
        super( aWork );
        mWorkManager = aWorkManager;
    }

    public void release() {
        getWork().release();
    }

    public WorkManager getPinnedWorkManager() {
        return mWorkManager;
    }
}
