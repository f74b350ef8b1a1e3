/*
 * Runs an if activity. The if condition is evaluated first, then each else-if in order, then the
 * else. The first branch chosen is created as a child instance and executed inside this call. The
 * node then completes whether or not a branch ran, passing on the context's selected transition
 * and assignees. Any exception instead completes it with a fault.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LIfDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LConditionDef;
import com.gallarel.web.engine.model.definition.support.LElseDef;
import com.gallarel.web.engine.model.definition.support.LElseIfDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.definition.visitor.DefToInstanceVisitor;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.util.CommonUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IfExecutor extends ActivityExecutor {
	private static final long serialVersionUID = 6641275206441949692L;

	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
	
	private LIfDef ifDef;
	
	public IfExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		this.ifDef=(LIfDef) activity;
	}

	@Override
	public void execute(ExecuteContext context)throws BizException {
		if (log.isDebugEnabled()) {

			log.debug("execute If activity been called");

		}
		super.execute(context);

		try {
			ifDef=(LIfDef) this.getActivityDef();

			//first, get the condition of ifdef node and it's language
			LConditionDef conditionDef = ifDef.getCondition();
			
			String expressionLanguage=conditionDef.getExpressionLanguage();

			// The if condition must carry a literal, because a missing one throws and ends the
			// node with a fault; else-if literals below may be absent.
			String expression = conditionDef.getLiteral().getValue();

			if (log.isDebugEnabled()) {

				log.debug("the condition is:" + expression);

			}

			//first, we process if statement
			LActivityDef availableActDef=null;
			boolean conclusion = this.executeBooleanExpression(expressionLanguage,
					expression);
			if(!conclusion){
			//then,we continue processing the elseIf elements
			Collection elseIfs = ifDef.getElseIfs();

			Iterator iter = elseIfs.iterator();

			while (iter.hasNext()) {

				LElseIfDef elseIfDef = (LElseIfDef) iter.next();

				LConditionDef conditionDef2 = elseIfDef.getCondition();

				expressionLanguage = conditionDef2.getExpressionLanguage();

				//an elseIf without condition literal is always true
				boolean b = true;
				if (conditionDef2.getLiteral() != null) {
					expression = conditionDef2.getLiteral().getValue();
					b = this.executeBooleanExpression(expressionLanguage,
							expression);
				}
				if (b) {
					availableActDef = elseIfDef.getActivity();
					break;
				}

			}
			LElseDef elseDef = ifDef.getElse();
			// if none,we finally deal with elseDef
			if (availableActDef == null) {
				// With no branch chosen and no else, nothing runs and the node simply completes.
				if(elseDef!=null)
				    availableActDef = elseDef.getActivity();
			}
			}else{
				//get activity def of the ifDef

				availableActDef = ifDef.getActivity();
			}
			
			if (availableActDef != null) {

				// The branch executes inside this call, before the node completes below.
				this.executeActivity(availableActDef,context.getSelectedTdid(),null,context.getAssignees());

			}

		    this.completeObject(context.getSelectedTdid(),null,context.getAssignees());
		} catch (Exception ee) {
			MFault faultInfo = new MFault(ee);
			// Faults here are reported with the definition id from getObjDId.
			this.completeObjectWithFault(getObjDId(), faultInfo);

		}
	}
	/**
	 * Creates, stores and runs the chosen branch. A subject that is present is evaluated as an
	 * XPath 1.0 expression. The child instance and its executor take this node as parent and share
	 * this node's container. The executor is handed the new instance directly along with the
	 * process ids. Its context is new, so only the input parameters set below reach the child.
	 */
	private void executeActivity(LActivityDef availableActivity,
			String selectedTdid,String targetAdid,java.util.Set assignees)throws BizException{

		String subject = availableActivity.getSubject();
		if (!CommonUtil.isNullOrEmpty(subject)) {
			String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
			subject = (String) this.executeExpression2(expressionLanguage,
					subject);
		}
		LActivityInstanceVO newActIns = DefToInstanceVisitor.visit(this
				.getProcessDef(), availableActivity, subject, null);
		
		newActIns.setPiid(this.getPIId());
		
		newActIns.setParentObjIId(this.getObjIId());
	    newActIns.setContainerIId(this.getcontainerIId());
	    newActIns.setContainerDId(this.getContainerDId());
	    
	    this.createActivityInstance(newActIns);

		//创建相应的executor对象，将相应的识别参数设置进去即可
		AbstractExecutor executor = DefToExecutorVisitor.visit(this.getProcessDef(),
				availableActivity,this.getCompensationId());
		
		((ActivityExecutor) executor).setActivityInstance(newActIns);
		executor.setParentObject(this);
		executor.setParentObjIId(this.getObjIId());
		
		executor.setContainerIId(this.getcontainerIId());
		executor.setContainerDId(this.getContainerDId());
		
		executor.setObjIId(newActIns.getAiid());
		executor.setObjDId(newActIns.getAdid());
		
		executor.setPIId(this.getPIId());
		executor.setPTId(this.getPTId());
		executor.setPDId(this.getPDId());
		
		ExecuteContext context=new ExecuteContext();
		
		// The process instance id is stored under the literal key "this.getPIId()", and the new
		// instance's aiid is stored under "aiid".
		context.setInputParameter("this.getPIId()", this.getPIId());
		context.setInputParameter("aiid", newActIns.getAiid());

		executor.execute(context);
		
	}
}
