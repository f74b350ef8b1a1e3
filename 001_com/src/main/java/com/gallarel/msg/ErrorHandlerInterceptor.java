/*
 * Runs a join point as around advice and turns any throwable into error state and message entries
 * on the MessageContainer from MessageHelper before rethrowing it. AppException is graded by the
 * severity that MessageConfigInfoContainer holds for its code. DASException always marks an
 * application rollback with the fixed code "_internalError". Other throwables record that internal
 * code unless they are excluded. A successful call that finds a rollback on the container not
 * caused by the application throws a new SysException instead of returning. getOrder gives this
 * advice order 3 under Spring's Ordered contract.
 */
package com.gallarel.msg;

import com.gallarel.app.api.AppException;
import com.gallarel.app.api.SysException;
import com.gallarel.dasservice.DASException;
import com.gallarel.msg.config.MessageConfigInfo;
import com.gallarel.msg.config.MessageConfigInfoContainer;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.core.Ordered;

/**
 * 异常种类出现的三个阶段：
 * 1.execute方法执行前，handleError可以捕获到Exception或RunTimeException。
 * 2.执行execute方法时，handleError可以捕获到InvocationTargetException.如处理execute抛出的AppException
 * 3.ExecuteResponse返回后，handleError也可以捕获到Exception或RunTimeException.
 **/
public class ErrorHandlerInterceptor implements Ordered {

	private static final long serialVersionUID = -4905681051672702868L;

	private static final Log logger = LogFactory.getLog("EXCEPTION");

	/**
	 * Every throwable from proceed is caught into t, classified, and rethrown at the end, possibly
	 * replaced by a SysException. The result is returned only when t stays null.
	 */
	public Object handleError(ProceedingJoinPoint joinPoint) throws Throwable{
		
		Throwable t = null;
		Object rs = null;
		try {
			rs = joinPoint.proceed();
			
		} catch (Throwable e){
			e.printStackTrace();
			t = e;
		}
		
		if (t!=null) {

			// Reflective calls wrap the real exception, so it is unwrapped before the instanceof
			// checks below.
			if (t instanceof InvocationTargetException) {
				t = ((InvocationTargetException)t).getTargetException();
			}
			
			if (t instanceof AppException) {
				
				AppException ae = (AppException)t;				
				
				// Severity 3 is kept when the config lookup returns nothing.
				int severity = 3;
				String code = String.valueOf(ae.getErrorCode());
				MessageConfigInfo info=MessageConfigInfoContainer.getInstance().getMessageInfo(code);
				if (info!=null){
					severity = info.getSeverity();
				}
				
				MessageContainer container = MessageHelper.getMessageContainer();
				// The two checks overlap. Severity 1 or 2 rethrows a SysException, flags an
				// application rollback and records the code. Severity 3 records the code and
				// rethrows the AppException. Severity 4 only adds the message.
				if (severity <= 2) {					
					SysException ex = new SysException(ae);
					container.setAppRollback(true);	
					t = ex;				
				}
							    	
				if (severity <= 3){				
					container.setErrorCode(String.valueOf(ae.getErrorCode()));
				}
				
				addMsgInfo(ae.getErrorCode(),ae.getMessage(),severity);				
				
			}else if(t instanceof DASException) {
				DASException ae = (DASException)t;
				int severity = 1;
				MessageContainer container = MessageHelper.getMessageContainer();						
				container.setAppRollback(true);
				container.setErrorCode("_internalError");
				addMsgInfo(ae.getErrorCode(),ae.getMessage(),severity);
			}else{
				t.printStackTrace();
				MessageContainer container = MessageHelper.getMessageContainer();
		    	// Nothing is recorded for a SysException thrown while the container already has a
		    	// rollback, or for a class whose simple name is NoValidTransitionException.
		    	if (!(container.hasRollback() && (t instanceof SysException)) &&
		    			!t.getClass().getSimpleName().equals("NoValidTransitionException")){
		    				
		    		container.setErrorCode("_internalError");	
		    		addMsgInfo(0,null,1);
		    	}
			}
			
		}else{

			MessageContainer container = MessageHelper.getMessageContainer();
		    // A rollback set elsewhere without the application flag turns this normal return into
		    // a thrown SysException.
		    if (container.hasRollback() && !container.isAppRollback()) {
				SysException ex = new SysException();
				container.setRollback();
				t = ex;
			}
		    // For a PageFlowService target, the result's string form is kept on the container,
		    // because the returned value may be discarded when a SysException is thrown.
		    if (container.hasRollback() && (rs != null)) {
		    	if (joinPoint.getTarget().getClass().getSimpleName().equals("PageFlowService")){
		    		container.setResult(rs+"");		    			    		
		    	}
		    }			
		}		
		
		if (t!=null){
			throw t;
		}else{
			return rs;
		}		
	}

	/**
	 * Wraps code, message and severity in a MessageInfo and hands it to MessageHelper.addMsg.
	 */
	private void addMsgInfo(int errorCode,String message,int severity){		
		MessageInfo msgInfo = new MessageInfo();
		msgInfo.setCode(errorCode);
		msgInfo.setMessage(message);
		msgInfo.setSeverity(severity);
		MessageHelper.addMsg(msgInfo);
	}
	
	
	public int getOrder() {
		return 3;
	}
	
	
}
