/*
 * Each instance stands for one getTransaction call. bindToThread remembers whatever status was
 * bound before and installs itself, and restoreThreadLocalStatus puts the previous one back,
 * forming a per-thread chain. The completed and rollback-only flags are static thread-locals, so
 * they describe the whole physical transaction shared by every nested status on the thread.
 * setCompleted clears the bound status and the rollback-only flag, and the thread stays marked
 * completed until a manager's doBegin calls setNotCompleted.
 */
package com.gallarel.web.engine.das.transaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 把事务状态保存在ThreadLocal中的默认实现。
 */
public class DefaultTransactionStatus implements TransanctionStatus{

	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
	
	private static ThreadLocal<TransanctionStatus> transactionStatusHolder=new ThreadLocal<TransanctionStatus>();
	/**
	 * Created lazily by isGlobalRollbackOnly; until then setCompleted skips it.
	 */
	private static ThreadLocal<Boolean> globalRollbackOnlyHolder;
	private static ThreadLocal<Boolean> completedHolder=new ThreadLocal<Boolean>();
	TransanctionStatus oldTransactionStatus ;
	private boolean newTransaction;
	
	public static ThreadLocal<TransanctionStatus> getTransactionStatusHolder(){
		return transactionStatusHolder;
	}
	/**
	 * Unset on this thread counts as not completed, so a thread that never began a transaction
	 * reads false.
	 */
	public static boolean isCompleted(){
		if(completedHolder.get() == null)
			return false;
		return completedHolder.get();
	}
	
	public static void setNotCompleted(){
		completedHolder.set(false);
	}
	
	public static boolean isGlobalRollbackOnly(){
		if(globalRollbackOnlyHolder == null){
			globalRollbackOnlyHolder  = new ThreadLocal<Boolean>(){
				@Override
				protected Boolean initialValue() {  
                    return false;  
            }
			};
		}
		if(globalRollbackOnlyHolder.get() == null)
			globalRollbackOnlyHolder.set(false);
		return globalRollbackOnlyHolder.get();
	}
	public TransanctionStatus getOldTransactionStatus() {
		return oldTransactionStatus;
	}
	
	public void setOldTransactionStatus(TransanctionStatus status){
		oldTransactionStatus = status;
	}
	
	/**
	 * Clears the bound status outright rather than restoring oldTransactionStatus;
	 * restoreThreadLocalStatus is the call that brings the outer status back.
	 */
	public void setCompleted(){
		if(transactionStatusHolder != null)
			transactionStatusHolder.set(null);
		if(globalRollbackOnlyHolder != null){
			globalRollbackOnlyHolder.set(null);
		}
		if(completedHolder != null)
			completedHolder.set(true);
		if (DefaultTransactionStatus.log.isDebugEnabled())
			DefaultTransactionStatus.log.debug("事务被标记为已完成，线程变量被释放。");
		
		
	}
	
	public void bindToThread() {
		oldTransactionStatus = transactionStatusHolder.get();
		transactionStatusHolder.set(this);
		if(DefaultTransactionStatus.log.isDebugEnabled())
			DefaultTransactionStatus.log.debug("把当前的TransactionStatus["+this+"]绑定到当前线程上。");
	}
	
	/**
	 * When no outer status remains, the completed flag is reset to unset so the next transaction
	 * on this thread starts as not completed.
	 */
	public void  restoreThreadLocalStatus() {
	    transactionStatusHolder.set(oldTransactionStatus);
	    DefaultTransactionStatus.log.debug("恢复旧的TransactionStatus["+oldTransactionStatus+"]绑定到当前线程上。");
	    if(transactionStatusHolder.get() == null)
	        completedHolder.set(null);
    }
	
	public boolean isNewTransaction() {
		return newTransaction;
	}

	public void setNewTransaction() {
		newTransaction = true;
	}
	@Override
	public String toString() {
		return "DefaultTransactionStatus[isNewTransaction:"+isNewTransaction()+";oldTransactionStatus:["+oldTransactionStatus+"]]";
	}
	
}
