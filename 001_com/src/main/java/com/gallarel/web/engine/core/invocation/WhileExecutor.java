/*
 * Runs a loop activity that is driven by callbacks rather than by a Java loop. On execute, the
 * condition is evaluated; if it is true, the start of the body is run. Each finished child calls
 * childComplete, which runs the next child. When no child follows, the finished child is flagged
 * as the container's end and the condition is checked again. A false condition completes the
 * activity, and any exception becomes a fault completion of this object.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LWhileDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LConditionDef;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.NextActInfo;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WhileExecutor extends MultipleActivityHolderExecutor {

	private static final long serialVersionUID = 1L;
	
	private final static Log log = LogFactory.getLog("ProcessDetailInfo");

	private final static Log infoLog = LogFactory.getLog("ProcessInfo");
	
	private LWhileDef whileDef;
	
	@Override
	public void execute(ExecuteContext context) throws BizException {
		super.execute(context);
		try {
			// whileDef is also set by the constructor; it is read again here from the activity
			// definition before the first pass.
			whileDef = (LWhileDef) this.getActivityDef();
			// The first pass starts with no previous child, and each later pass is also restarted
			// with null, so every pass begins from the same point.
			executeWhile(null);
		} catch (Exception ee) {
			// Any exception, including a BizException from condition evaluation, is turned into a
			// fault completion of this activity instead of being thrown to the caller.
			MFault faultInfo = new MFault(ee);
			this.completeObjectWithFault(
							this.getObjDId(), faultInfo);
		}
	}
	
	/**
	 * execute the while
	 */
	public void executeWhile(String preChildActDID) throws BizException{
		if(log.isDebugEnabled()){
			log.debug("repeat execute While activity been called");
		}
		LConditionDef conditionDef = whileDef.getCondition();
		String expressionLanguage = conditionDef.getExpressionLanguage();
		String expression = conditionDef.getLiteral().getValue();
		infoLog.debug(new StringBuilder("the while condition is:").append(expression).toString());
		
		// The condition is evaluated again on every pass, both on the initial call and after the
		// last child of a pass.
		boolean result = this.executeBooleanExpression(expressionLanguage, expression);
		infoLog.debug(new StringBuilder("the result of while condition is:").append(result).toString());
		//if expression is true,execute the activity contained in while
		if(result){
			NextActInfo nextActInfo = getNextActivity(preChildActDID, null, null);
			LActivityDef availableActDef = nextActInfo.getNextActDef();
			String fromTdid = nextActInfo.getFromTdid();
			this.executeActivity(this.getProcessDef(),
					availableActDef, null, null, fromTdid, null);
		}else{
			// A false condition is the only non-fault way out of the loop shown here, and it
			// completes the activity with no output arguments.
			this.completeObject(null, null, null);
		}
		return;
	}
	
	@Override
	public void childComplete(String preChildActIID, String preChildActDID,
			String selectedTdid, String targetAdid, Set assignees)
			throws BizException {
		//child complete
		if(log.isDebugEnabled()){
			log.debug("child complete of While activity been called");
		}
		try {
			//get the next activity
			NextActInfo nextActInfo = getNextActivity(preChildActDID,selectedTdid, targetAdid);
			LActivityDef  availableActDef  = nextActInfo.getNextActDef();
			//if no next activity, the child was the last one in while
			if(availableActDef == null){
				// The instance of the child that just finished is looked up so it can be marked as
				// the last activity of this container before the next pass.
				LActivityInstanceVO  childActIns  =(LActivityInstanceVO)this.getProcessInstanceStore().getActivityInstance(this.getPIId(), preChildActIID);
				childActIns.setIsEndActOfContainer(true);
				//executeWhile again
				executeWhile(null);
			}else{
				//execute activity
				this.executeActivity(this.getProcessDef(),
						availableActDef, assignees, preChildActIID, selectedTdid);	
			}
		} catch (Exception ee) {
			MFault faultInfo = new MFault(ee);
			this.completeObjectWithFault(
					this.getObjDId(),faultInfo);
		}
	}

	/**
	 * The cast fails with a ClassCastException if the activity definition is not an LWhileDef.
	 */
	public WhileExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		whileDef = (LWhileDef)activity;
	}

}
