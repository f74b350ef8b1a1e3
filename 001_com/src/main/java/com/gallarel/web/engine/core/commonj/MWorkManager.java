/*
 * Works go onto a queue drained by a single daemon worker thread, which schedule creates lazily
 * and which clears itself when the pending count falls to zero. schedule counts the work and
 * starts the worker under this manager's lock, then queues an MQueuedWork holding the work, its
 * MWorkItem and its listener. The worker marks each item started, runs it, then under the same
 * lock marks it completed and wakes waiters. waitForAll and waitForAny check item statuses under
 * that lock and sleep on this monitor between checks.
 */
package com.gallarel.web.engine.core.commonj;

import commonj.work.Work;
import commonj.work.WorkEvent;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkListener;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs scheduled works on one worker thread of its own, in the order they were scheduled. The
 * worker starts with the first work and ends when the queue has run dry. A failure of a work is
 * logged; its item is completed all the same.
 */
public class MWorkManager implements WorkManager {

    private static final Log log = LogFactory.getLog("ProcessInfo");

    private MBlockingQueue mQueue = new MBlockingQueue();

    /** works scheduled and not yet done */
    private int mPending;

    /**
     * The running worker, or null when none; read and cleared only under this manager's lock.
     */
    private Thread mWorker;

    public WorkItem schedule( Work aWork ) {
        return schedule( aWork, null );
    }

    public WorkItem schedule( Work aWork, WorkListener aListener ) {
        MWorkItem item = new MWorkItem( aWork );
        synchronized ( this ) {
            // Counted under the lock before queuing, so a worker checking the count afterwards
            // sees this work and keeps running; one that already saw zero has cleared mWorker, and
            // a new thread starts below.
            mPending++;
            if ( mWorker == null ) {
                mWorker = new Thread( this::runWorks, "MWorkManager" );
                // Daemon, so an idle or busy worker never keeps the JVM alive.
                mWorker.setDaemon( true );
                mWorker.start();
            }
        }
        mQueue.add( new MQueuedWork( aWork, item, aListener ) );
        return item;
    }

    private void runWorks() {
        while ( true ) {
            MQueuedWork queued = (MQueuedWork) mQueue.getNextObjectOrWait();
            if ( queued == null ) {
                return;
            }
            MWorkItem item = queued.getItem();
            item.setStatus( WorkEvent.WORK_STARTED );
            try {
                // workDone is called only when run returns normally.
                queued.getWork().run();
                if ( queued.getWork() instanceof IWorkDoneListener ) {
                    ((IWorkDoneListener) queued.getWork()).workDone();
                }
            } catch ( Throwable throwable ) {
                // Throwable is caught so one failing work cannot end the worker; its item is still
                // completed below.
                log.error( "work failed", throwable );
            }
            synchronized ( this ) {
                item.setStatus( WorkEvent.WORK_COMPLETED );
                mPending--;
                // Wakes the threads blocked in waitForAll and waitForAny.
                notifyAll();
                if ( queued.getListener() != null ) {
                    // Called while holding the lock, on the worker thread, so schedule and the
                    // waiters block until the listener returns.
                    queued.getListener().workCompleted( new Event( item ) );
                }
                // E.g. after A and B are scheduled, finishing A leaves 1 and the loop takes B;
                // finishing B leaves 0 and the thread ends.
                if ( mPending == 0 ) {
                    mWorker = null;
                    return;
                }
            }
        }
    }

    private static boolean isDone( Object aItem ) {
        int status = ((WorkItem) aItem).getStatus();
        return status == WorkEvent.WORK_COMPLETED || status == WorkEvent.WORK_REJECTED;
    }

    /**
     * True when every item is completed or rejected, waiting at most aTimeout ms for that.
     */
    public synchronized boolean waitForAll( Collection aWorkItems, long aTimeout ) throws InterruptedException {
        // A fixed deadline, so early wakeups shorten each later wait: with aTimeout 500, a wakeup
        // at 300 ms waits only 200 more.
        long end = System.currentTimeMillis() + aTimeout;
        while ( true ) {
            boolean allDone = true;
            for ( Iterator iter = aWorkItems.iterator(); iter.hasNext(); ) {
                allDone &= isDone( iter.next() );
            }
            long left = end - System.currentTimeMillis();
            // Returning whenever left is zero or less keeps wait(0), which waits without end, from
            // ever being called; an empty collection counts as all done.
            if ( allDone || left <= 0 ) {
                return allDone;
            }
            // Releases the lock so the worker can mark items completed.
            wait( left );
        }
    }

    /**
     * The items done, waiting at most aTimeout ms for one to be.
     */
    public synchronized Collection waitForAny( Collection aWorkItems, long aTimeout ) throws InterruptedException {
        long end = System.currentTimeMillis() + aTimeout;
        while ( true ) {
            List done = new ArrayList();
            for ( Iterator iter = aWorkItems.iterator(); iter.hasNext(); ) {
                Object item = iter.next();
                if ( isDone( item ) ) {
                    done.add( item );
                }
            }
            long left = end - System.currentTimeMillis();
            // An empty collection always waits out the whole timeout and returns an empty list.
            if ( !done.isEmpty() || left <= 0 ) {
                return done;
            }
            wait( left );
        }
    }

    /**
     * Always reports completion with no exception, even for a work whose run failed.
     */
    private static class Event implements WorkEvent {
        private WorkItem mItem;

        Event( WorkItem aItem ) {
            mItem = aItem;
        }

        public int getType() {
            return WORK_COMPLETED;
        }

        public WorkItem getWorkItem() {
            return mItem;
        }

        public WorkException getException() {
            return null;
        }
    }
}
