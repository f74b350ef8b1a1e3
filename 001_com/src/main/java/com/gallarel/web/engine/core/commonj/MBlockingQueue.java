package com.gallarel.web.engine.core.commonj;

import java.util.LinkedList;
import java.util.List;

/**
 * FIFO queue guarded by this object's monitor. add wakes a single waiter because each call
 * supplies exactly one object.
 */
public class MBlockingQueue {

   /** List to use as a queue */
   private List mQueue;

   /**
    * Initializes the new queue.
    */
   public MBlockingQueue() {
      mQueue = new LinkedList();
   }


   public synchronized void add(Object aObject) {
      mQueue.add(aObject);
      this.notify();
   }


      /**
       * Blocks the calling thread if the queue is empty.
       * Stops waiting when the thread is interrupted.
       */
       public synchronized void waitForObject() {
          // The loop rechecks emptiness after every wakeup.
          while (mQueue.isEmpty()) {
             try {
                wait();
             } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
             }
          }
       }
   
   /**
    * Removes the element from the head of the queue.
    * Blocks if the queue is empty.
    *
    * @return Object removed from the queue
    */
   public synchronized Object getNextObjectOrWait() {
      // Wait for a new object if the queue is empty.
      waitForObject();

      Object obj = null;
      // The queue can still be empty here when the wait ended by interrupt. In that case null is
      // returned, so callers must check for it.
      if (!mQueue.isEmpty()) {
         obj = mQueue.remove(0);
      }

      return obj;
   }

}
