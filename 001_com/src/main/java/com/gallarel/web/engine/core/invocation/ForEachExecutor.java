/*
 * Runs a counted loop over a child activity. execute evaluates the start and final counter
 * expressions, which default to 0, and stores them on the loop's instance. Parallel mode then
 * starts one child for each counter value, either in turn on this thread or as work items whose
 * failures are rethrown. Serial mode starts one child, and childComplete advances the stored
 * counter, checks the completion condition, and either starts the next round or completes the
 * loop. Any exception in execute ends the loop with a fault.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.core.commonj.MWorkManager;
import com.gallarel.web.engine.model.definition.LForEachDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.support.CompletionConditionDef;
import com.gallarel.web.engine.model.definition.support.FinalCounterValueDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LBranchesDefVO;
import com.gallarel.web.engine.model.definition.support.StartCounterValueDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.definition.visitor.DefToInstanceVisitor;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.NextActInfo;
import com.gallarel.web.engine.util.CommonUtil;

import commonj.work.Work;
import commonj.work.WorkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ForEachExecutor extends
		MultipleActivityHolderExecutor {
	private static final long serialVersionUID = 6621284848648616772L;
	
  private static final Log log = LogFactory.getLog("ProcessDetailInfo");
	
	private static final Log infoLog = LogFactory
			.getLog("ProcessInfo");

	public ForEachExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		this.forEachDef=(LForEachDef) activity;
	}

	/**
	 * Both bounds are inclusive and stay 0 unless execute finds non-empty expressions for them, so
	 * empty start and final values give a single round with counter 0.
	 */
	private int startCountValue = 0;

	private int finalCounterValue = 0;

	private LForEachDef forEachDef;

	@Override
	public void execute(ExecuteContext context) throws BizException {
		super.execute(context);
		try{
			// A definition that is not a forEach makes this cast throw, and the catch below turns
			// that into a fault.
			forEachDef=(LForEachDef) this.getActivityDef();
			forEachDef.getCounterName();
			String parallel=forEachDef.getParallel();

			StartCounterValueDef startCountValueDef = forEachDef
					.getStartCounterValueDef();
			String startCountValueStr = startCountValueDef.getValue();
			FinalCounterValueDef finalCounterValueDef = forEachDef
					.getFinalCounterValueDef();
			String finalCounterValueStr = finalCounterValueDef.getValue();
			// Each bound is evaluated only when its text is non-empty. For example, expressions
			// giving 1 and 3 produce rounds with counters 1, 2 and 3.
			if (!CommonUtil.isNullOrEmpty(startCountValueStr))
				this.startCountValue = this.executeIntExpression(startCountValueDef
						.getExpressionLanguage(), startCountValueStr);
			if (!CommonUtil.isNullOrEmpty(finalCounterValueStr))
				this.finalCounterValue = this.executeIntExpression(finalCounterValueDef
						.getExpressionLanguage(), finalCounterValueStr);

			infoLog.debug("the startCountValue is:" + startCountValue);

			infoLog.debug("the finalCounterValue is:" + finalCounterValue);
			
			//首先设置一下当前执行对象的循环上下限并更新实例，使得后续判断能够正常使用
			getActivityInstance().setForEachMaxNumber(finalCounterValue);
			
			getActivityInstance().setForEachCurrentNumber(startCountValue);
			
			// The bounds must be stored before any child runs, because childComplete reads the
			// maximum back from the stored instance.
			this.getProcessInstanceStore().updateActivityInstance(getActivityInstance());

			// Only the exact string "yes" selects parallel mode; any other value, including null,
			// takes the serial path.
			if ("yes".equals(parallel)) {
				//首先得到接下来要执行的activity的定义
				NextActInfo nextActInfo=getNextActivity(null,null,null);
				LActivityDef availableDef=nextActInfo.getNextActDef();
				String fromTdid=nextActInfo.getFromTdid();
				// Outside one-way and compensation runs the rounds execute one after another on
				// this thread, each with its counter value. This branch does not complete the
				// loop, and childComplete returns at once in parallel mode.
				if (!this.getProcessDef().isOneWay()&&!this.isInCompensation()) {
					for (int i = startCountValue; i <= finalCounterValue; i++) {

						executeActivity(this.getProcessDef(), availableDef, null, i);
					}
				} else {
					// In one-way or compensation runs each round becomes an ActivityWork scheduled
					// on a new work manager, all running the same child definition.
					MWorkManager workManager = new MWorkManager();

					List parallelWorks = new ArrayList();
					for (int i = startCountValue; i <= finalCounterValue; i++) {
						ActivityWork work = new ActivityWork(this.getProcessDef(), availableDef,
								null, i,null);
						WorkItem workItem = workManager.schedule(work);

						parallelWorks.add(workItem);
					}
					//等待所有并行工作完成
					while (!workManager.waitForAll(parallelWorks, 10)) {
					}
					;
					// The loop above polls waitForAll until it reports every item finished.
					// getResult hands back the ActivityWork itself, and the first failure in
					// scheduling order is thrown, where the catch below turns it into a fault.
					for (int w = 0; w < parallelWorks.size(); w++) {
						BizException failure = ((ActivityWork) ((WorkItem) parallelWorks.get(w)).getResult()).failure;
						if (failure != null) {
							throw failure;
						}
					}
					//完成整个act的执行
					this.completeObject(fromTdid, null, null);

				}

			} else {
				if (this.getProcessDef().isOneWay()||this.isInCompensation()) {
					for (int i = startCountValue; i <= finalCounterValue; i++) {
						if(log.isDebugEnabled()){
							log.debug("the current i is:"+i);
						}
						//首先得到接下来要执行的activity的定义
						NextActInfo nextActInfo=getNextActivity(null,null,null);
						LActivityDef availableDef=nextActInfo.getNextActDef();

						LActivityInstanceVO actIns = (LActivityInstanceVO) this.executeActivity(this
								.getProcessDef(), availableDef, null, null,
								null);
						//没有得到实例，直接完成本节点
						if (actIns == null){
							completeObject(null, null, null);
						}
						if (this.getProcessDef().isOneWay()||this.isInCompensation()) {
							return;
						}
						//将当前执行的循环次数直接设置到实例对象中
						actIns.setForEachCurrentNumber(i);

						CompletionConditionDef completionConditionDef = forEachDef
								.getCompletionConditionDef();
						if (completionConditionDef != null) {
							LBranchesDefVO branchesDef = completionConditionDef
									.getBranches();
							if (branchesDef != null) {
								branchesDef.getsuccessfulBranchesOnly();
								String expression = branchesDef.getValue();
								if (CommonUtil.isNullOrEmpty(expression)) {
									int completionNum = this
											.executeIntExpression(branchesDef
													.getExpressionLanguage(),
													expression);
									if (completionNum >= i) {
										break;
									}

								}
							}
						}

					}

					//完成整个act的执行
					this.completeObject(null, null, null);
				} else {
					//串行执行：先执行一个子节点，其余的由childComplete接着执行
					NextActInfo nextActInfo=getNextActivity(null,null,null);
					LActivityDef availableDef=nextActInfo.getNextActDef();
					// Only the first round starts here, with the transition id found above; every
					// later round is started from childComplete.
					executeActivity(this.getProcessDef(), availableDef, null, null,
							nextActInfo.getFromTdid(),null);
				}
			}
		} catch (Exception ee) {
			// Any exception, including a failure rethrown from the parallel works, ends the loop
			// through completeObjectWithFault with this loop's instance id. The stack trace prints
			// only when debug logging is on.
			if(log.isDebugEnabled())
			ee.printStackTrace();
			MFault faultInfo = new MFault(ee);
			this.completeObjectWithFault(this.getObjIId(), faultInfo);
		}

	}

	/**
	 * Work unit for MWorkManager. A BizException from the child is printed and kept for the
	 * caller, so run still returns normally.
	 */
	protected class ActivityWork implements Work {

		private LProcessDefVO processDef;

		private LActivityDef availableActivity;

		private java.util.Set assignees;

		private int count;

		private String fromActInsId;

		/**
		 * Set by run when the child throws, and read by execute after all works finish.
		 */
		private BizException failure;

		public ActivityWork(LProcessDefVO process, LActivityDef activity,
				java.util.Set assignees, int count, String actInsId) {

			this.processDef = process;
			this.availableActivity = activity;
			this.assignees = assignees;
			this.count = count;
			this.fromActInsId = actInsId;

		}

		public void release() {

		}

		public boolean isDaemon() {
			return false;
		}

		/**
		 * Calls the outer count-taking executeActivity, so every work writes its counter onto the
		 * same loop instance.
		 */
		public void run() {
			try {
				executeActivity(this.processDef, this.availableActivity,
						this.assignees, count);
			} catch (BizException e) {

				e.printStackTrace();
				this.failure = e;
			}
		}
	}

	/**
	 * Creates, stores and runs one round's child. A subject that is present is evaluated as an
	 * XPath 1.0 expression. The instance gets the counter, this process instance id and this loop
	 * as parent. The executor is run with a new, empty context, so the caller's selected
	 * transition and assignees are not passed on. The instance is returned only after the child's
	 * execute has returned.
	 */
	protected LogicActivityIns executeActivity(LProcessDefVO processDef,
			LActivityDef availableActivity, java.util.Set assignees, int count)
			throws BizException {

		String subject = availableActivity.getSubject();
		if (!CommonUtil.isNullOrEmpty(subject)) {
			String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
			subject = (String) this.executeExpression2(expressionLanguage,
					subject);
		}
		LActivityInstanceVO newActIns = DefToInstanceVisitor.visit(this
				.getProcessDef(), availableActivity, subject, null);

		newActIns.setForEachCurrentNumber(count);
		// the branches run one at a time: while this one runs, its number is the forEach's current one
		getActivityInstance().setForEachCurrentNumber(count);
		newActIns.setPiid(this.getPIId());
		
		newActIns.setParentObjIId(this.getObjIId());
		newActIns.setParentFlowActInsId(this.getObjIId());
		// When the loop's own definition is a scope, the loop becomes its children's container;
		// otherwise children share the loop's container. The executor below is given the same
		// choice so that it agrees with its instance.
		if(getActivityDef() instanceof LScopeDef){
			newActIns.setContainerIId(this.getObjIId());
			newActIns.setContainerDId(this.getObjDId());
		}else{
		    newActIns.setContainerIId(this.getcontainerIId());
		    newActIns.setContainerDId(this.getContainerDId());
		}
	    this.getProcessInstanceMemoryStore();
	    this.createActivityInstance(newActIns);


		ExecuteContext context = new ExecuteContext();
		//创建相应的executor对象，将相应的识别参数设置进去即可
		AbstractExecutor executor = DefToExecutorVisitor.visit(processDef,
				availableActivity,this.getCompensationId());
		executor.setParentObject(this);
		executor.setParentObjIId(this.getObjIId());
		
		if(getActivityDef() instanceof LScopeDef){
			executor.setContainerIId(this.getObjIId());
			executor.setContainerDId(this.getObjDId());
		}else{
		    executor.setContainerIId(this.getcontainerIId());
		    executor.setContainerDId(this.getContainerDId());
		}
		
		executor.setObjIId(newActIns.getAiid());
		executor.setObjDId(newActIns.getAdid());
		
		executor.setPIId(this.getPIId());

		executor.execute(context);

		return newActIns;
	}

	/**
	 * 子节点完成后的处理：并行时不做处理；串行时根据内部变迁或下一节点继续执行，
	 * 达到循环上限或完成条件时完成本节点。
	 */
	@Override
	public void childComplete(String preChildActIID, String preChildActDID,String selectedTdid,
			String targetAdid, java.util.Set assignees)throws BizException{
		// "yes" returns at once because execute already started every round, and a value other
		// than "yes" or "no" makes the method do nothing.
		String parallel = forEachDef.getParallel();
		if ("yes".equals(parallel))
			return;
		else if ("no".equals(parallel)) {
			

			String innerTransitionRef = forEachDef.getInnerTransitionRef();
			
			//如果内部变迁存在，则根据子节点的出转确定下一个节点
			if (!CommonUtil.isNullOrEmpty(innerTransitionRef)) {
				// 首先得到接下来要执行的activity的定义
				NextActInfo nextActInfo = getNextActivity(preChildActDID,selectedTdid, targetAdid);

				LActivityDef availableDef = nextActInfo.getNextActDef();
				if (availableDef != null) {
					//这里传入的fromActInsId是子节点的，让下个节点从它后面开始
					LActivityInstanceVO actIns = (LActivityInstanceVO) this.executeActivity(
							this.getProcessDef(), availableDef, assignees,
							preChildActIID, selectedTdid);

					// 将上一个子节点的出转tdid设置到新实例上
					actIns.setFromTransitionDId(selectedTdid);

					return;
				}
			}
			//得到本节点的实例对象
			LActivityInstanceVO actInstance = (LActivityInstanceVO) this
					.getProcessInstanceStore().getActivityInstance(this.getPIId(),
							this.getObjIId());
			
			// Rounds continue while the counter is below max, both bounds inclusive. With max 3, a
			// child finishing at counter 2 starts round 3, and one finishing at 3 ends the loop.
			int currentNumber = getActivityInstance().getForEachCurrentNumber();
			//尚未完成所有的循环
			if (currentNumber < actInstance.getForEachMaxNumber().intValue()) {
				// 首先判定是否满足完成条件
				CompletionConditionDef completionConditionDef = forEachDef
						.getCompletionConditionDef();
				if (completionConditionDef != null) {
					LBranchesDefVO branchesDef = completionConditionDef
							.getBranches();
					branchesDef.getsuccessfulBranchesOnly();
					String expression = branchesDef.getValue();
					if (!CommonUtil.isNullOrEmpty(expression)) {
						int completionNum = this.executeIntExpression(branchesDef
								.getExpressionLanguage(), expression);

						// Only an executor rebuilt from the definition holds no start value and reads it again.
						StartCounterValueDef startDef = forEachDef.getStartCounterValueDef();
						int startNumber = this.getProcessDef().isOneWay() || this.isInCompensation()
								|| CommonUtil.isNullOrEmpty(startDef.getValue()) ? startCountValue
								: this.executeIntExpression(startDef.getExpressionLanguage(),
										startDef.getValue());
						// The rounds done are current minus start plus one. With start 1, current
						// 2 and a completion value of 2, the loop completes now instead of
						// starting round 3.
						if (currentNumber - startNumber + 1 >= completionNum) {
							//完成整个act的执行
							this.completeObject(null, null, null);
							
							LActivityInstanceVO childActIns = (LActivityInstanceVO) this
							.getProcessInstanceStore().getActivityInstance(this.getPIId(),
									preChildActIID);
					//标记上一个子节点为容器的最后一个节点
					childActIns.setIsEndActOfContainer(true);

							return;
						}
					}
				}
				//将计数器加1之后，更新instance，然后执行下一个节点
				actInstance.setForEachCurrentNumber(actInstance
						.getForEachCurrentNumber().intValue() + 1);
				this.getProcessInstanceStore().updateActivityInstance(actInstance);
				// Without an inner transition each new round begins at the loop's first child;
				// with one, it begins at the inner transition's target activity.
				if (CommonUtil.isNullOrEmpty(innerTransitionRef)) {
					// 首先得到接下来要执行的activity的定义
					NextActInfo nextActInfo = getNextActivity(null, null, null);

					LActivityDef nextActDef = nextActInfo.getNextActDef();

					// 这里传入的fromActInsId是子节点的，让下个节点从它后面开始
					LActivityInstanceVO actIns = (LActivityInstanceVO) this.executeActivity(
							this.getProcessDef(), nextActDef, null,
							preChildActIID, selectedTdid);

					return;
				} else {
					// 根据内部变迁的目标节点得到接下来要执行的activity的定义
					LActivityDef availableActDef = null;
					TransitionDefVO transition = this
							.getTransition(innerTransitionRef);
					String targetActDId = transition.getTargetId();
					availableActDef = this.getProcessDef()
							.getActivityById(targetActDId);

					// 这里传入的fromActInsId是子节点的，让下个节点从它后面开始
					  this.executeActivity(
							this.getProcessDef(), availableActDef, null,
							preChildActIID, selectedTdid);

						return;
				}
			} else {
					//完成整个act的执行
					if(!this.getProcessDef().isOneWay()&&!this.isInCompensation()){
					
						// At the maximum the loop ends. Outside one-way and compensation runs, the
						// finished child is first marked as the container's last activity.
						LActivityInstanceVO childActIns = (LActivityInstanceVO) this
						.getProcessInstanceStore().getActivityInstance(this.getPIId(),
								preChildActIID);
				//标记上一个子节点为容器的最后一个节点
				childActIns.setIsEndActOfContainer(true);

					}
					
					this.completeObject(null, null, null);
					}
		
		}

	}

}
