/*
 * Ends the container an exit activity sits in. execute first marks the exit's own instance
 * COMPLETED. It then checks whether the container id names an activity of the process definition.
 * If it does, an executor is rebuilt for the parent, loaded with the parent instance's ids from
 * the process instance store, and told through childComplete that this exit finished as its child.
 * Otherwise the exit belongs to the process itself, so a ProcessExecutor is rebuilt from the
 * stored process instance and completes the whole process.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.model.definition.LExitDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LProcessDefUtil;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;

public class ExitExecutor extends ActivityExecutor{
	private static final long serialVersionUID = -919750648491940808L;
	
	private LExitDef exitDef;
	public ExitExecutor(LProcessDefVO process,LActivityDef activity){
		super(process,activity);
		// The cast needs the activity definition passed in to be an exit definition, and any other
		// type throws ClassCastException here.
		this.exitDef=(LExitDef)activity;
	}
	

	
	@Override
	public void execute(ExecuteContext context)throws BizException{
		super.execute(context);
		// The status is set before the parent or process is completed.
		updateActInsStatus(LogicActivityInsStatus.COMPLETED);
		//得到上级object的did
		String containerDid=this.getContainerDId();
		//如果存在此did上级object，则通过上级object的complete的方法来进行返回，否则说明，
		//此exit是在process内部定义的，直接调用processExecutor的方法来结束
		if(this.getProcessDef().getActivityById(containerDid)!=null){
			//取到容器节点的defobject
			//定义父Activity的executor
			LActivityDef parentDef = LProcessDefUtil.getParentActivityDef(this
					.getActivityDef());

			 AbstractExecutor parentObj = null;

			// With no parent activity definition the parent is the process, so the executor is
			// built from the process definition alone. Otherwise it is built for the parent
			// definition under this executor's compensation id.
			if (parentDef == null) {
				// 父节点为process本身，直接转换成processExecutor对象
				parentObj = DefToExecutorVisitor.visit(this
						.getProcessDef());
			} else
				parentObj = DefToExecutorVisitor.visit(this.getProcessDef(),
						parentDef,this.getCompensationId());
			//取出父节点的实例，为父执行器设置aiid、adid、piid、pdid
			LProcessInstanceStore instanceStore = this
					.getProcessInstanceStore();
			// The parent instance is found by this exit's parent instance id, and its ids are
			// copied onto the rebuilt executor so that it acts on the stored parent instance.
			LogicActivityIns parentActIns = instanceStore.getActivityInstance(
					this.getPIId(), this.getParentObjIId());
			parentObj.setObjIId(parentActIns.getAiid());
			parentObj.setObjDId(parentActIns.getAdid());
			parentObj.setPIId(parentActIns.getPiid());
			parentObj.setPDId(parentActIns.getPdid());
			
			//为父执行器设置container的iid和did
			parentObj.setContainerIId(parentActIns.getContainerIId());
			parentObj.setContainerDId(parentActIns.getContainerDId());
			parentObj.setParentObjIId(parentActIns.getParentObjIId());
			((ActivityExecutor) parentObj).setActivityInstance(parentActIns);
		
			//调用父节点的childComplete方法（用本节点的iid以及did来代替本节点作为父节点中的子节点）
		    parentObj.childComplete(this.getObjIId(), this.getObjDId(),context.getSelectedTdid(),
		    		context.getTargetAdid(),context.getAssignees());
			
		}else{
			//首先得到当前执行器的pid，根据这个idget出当前process的实例对象
			String piid=this.getPIId();
			
			//创建processExecutor
			 ProcessExecutor processExecutor=DefToExecutorVisitor.visit(this.getProcessDef(),this.getCompensationId());
			 LProcessInstanceStore instanceStore=this.getProcessInstanceStore();
			 ProcessInstanceVO processIns=(ProcessInstanceVO)instanceStore.getProcessInstance(piid);

			//为executor进行参数设置
			 processExecutor.setPIId(this.getPIId());
			 processExecutor.setPTId(this.getPTId());
			 processExecutor.setPDId(this.getPDId());
			 
			 //设置container的iid和did
			 processExecutor.setContainerIId(this.getPIId());
			 processExecutor.setContainerDId(this.getPDId());
			 processExecutor.setProcessInstance(processIns);
			 //结束整个process
			 processExecutor.completeObject();
		}
		
	};
}
