/*
 * Turns parsed process definitions into executor objects that can run. Each static visit overload
 * builds one kind of executor from the process definition and, for activities, the matching
 * activity definition. It then sets a compensation flag and id on that executor. The LActivityDef
 * overload checks the runtime class of a definition and forwards to the specific overload, so
 * callers that hold only the base type still get the right executor. No state is kept between
 * calls, and each specific overload returns a newly constructed executor.
 */
package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.web.engine.core.invocation.AbstractExecutor;
import com.gallarel.web.engine.core.invocation.AssignExecutor;
import com.gallarel.web.engine.core.invocation.CompensateExecutor;
import com.gallarel.web.engine.core.invocation.CompensateInlineProcessExecutor;
import com.gallarel.web.engine.core.invocation.CompensateScopeExecutor;
import com.gallarel.web.engine.core.invocation.CompensateSubProcessExecutor;
import com.gallarel.web.engine.core.invocation.CompetitionExecutor;
import com.gallarel.web.engine.core.invocation.EmptyExecutor;
import com.gallarel.web.engine.core.invocation.ExitExecutor;
import com.gallarel.web.engine.core.invocation.FlowExecutor;
import com.gallarel.web.engine.core.invocation.ForEachExecutor;
import com.gallarel.web.engine.core.invocation.IfExecutor;
import com.gallarel.web.engine.core.invocation.InvokeExecutor;
import com.gallarel.web.engine.core.invocation.JavaSnippetExecutor;
import com.gallarel.web.engine.core.invocation.PickExecutor;
import com.gallarel.web.engine.core.invocation.ProcessExecutor;
import com.gallarel.web.engine.core.invocation.ReThrowExecutor;
import com.gallarel.web.engine.core.invocation.ReceiveExecutor;
import com.gallarel.web.engine.core.invocation.RepeatUntilExecutor;
import com.gallarel.web.engine.core.invocation.ReplyExecutor;
import com.gallarel.web.engine.core.invocation.ScopeExecutor;
import com.gallarel.web.engine.core.invocation.SequenceExecutor;
import com.gallarel.web.engine.core.invocation.ThrowExecutor;
import com.gallarel.web.engine.core.invocation.ValidateExecutor;
import com.gallarel.web.engine.core.invocation.WaitExecutor;
import com.gallarel.web.engine.core.invocation.WhileExecutor;
import com.gallarel.web.engine.model.definition.LAssignDef;
import com.gallarel.web.engine.model.definition.LCompensateDef;
import com.gallarel.web.engine.model.definition.LCompensateScopeDef;
import com.gallarel.web.engine.model.definition.LEmptyDef;
import com.gallarel.web.engine.model.definition.LExitDef;
import com.gallarel.web.engine.model.definition.LFlowDef;
import com.gallarel.web.engine.model.definition.LForEachDef;
import com.gallarel.web.engine.model.definition.LIfDef;
import com.gallarel.web.engine.model.definition.LInvokeDef;
import com.gallarel.web.engine.model.definition.LPickDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LReThrowDef;
import com.gallarel.web.engine.model.definition.LReceiveDef;
import com.gallarel.web.engine.model.definition.LRepeatUntilDef;
import com.gallarel.web.engine.model.definition.LReplyDef;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.LSequenceDef;
import com.gallarel.web.engine.model.definition.LThrowDef;
import com.gallarel.web.engine.model.definition.LValidateDef;
import com.gallarel.web.engine.model.definition.LWaitDef;
import com.gallarel.web.engine.model.definition.LWhileDef;
import com.gallarel.web.engine.model.definition.extention.LCompensateInnerProcessDef;
import com.gallarel.web.engine.model.definition.extention.LCompensateSubProcessDef;
import com.gallarel.web.engine.model.definition.extention.LCompetitionDef;
import com.gallarel.web.engine.model.definition.extention.LJavaSnippetDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.util.CommonUtil;

/**
 * Holds only static factory methods and no fields, so nothing carries over between calls. Two
 * calls with the same arguments produce two distinct executor objects.
 */
public class DefToExecutorVisitor {

	/**
	 * Entry point for running a process outside compensation. It delegates with an empty
	 * compensation id, and the two-argument overload passes that id to CommonUtil.isNullOrEmpty to
	 * set the in-compensation flag.
	 */
	public static ProcessExecutor visit(LProcessDefVO def) {
		return visit(def, "");
	}

	/**
	 * Builds the top-level executor for a whole process. A compensationActInsId that
	 * CommonUtil.isNullOrEmpty rejects marks the executor as running inside compensation, and the
	 * id is stored next to the flag either way.
	 */
	public static ProcessExecutor visit(LProcessDefVO def, String compensationActInsId) {
		// The process executor has no activity definition of its own, so null is passed where the
		// activity overloads pass actDef, and setActivityDef is never called for it.
		ProcessExecutor executor = new ProcessExecutor(def,null);
		executor.setProcessDef(def);
		// The flag and the id always come from the same argument, so they cannot disagree. An id
		// such as "act-42" gives inCompensation true and compensationId "act-42". An id that
		// CommonUtil.isNullOrEmpty accepts gives false, and that same value is still stored as the
		// id.
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	/**
	 * Every per-activity overload below takes the same four steps: construct the executor from
	 * both definitions, set both definitions again through setters, then set the compensation flag
	 * and id exactly as the process overload does. Any change to this pattern has to be made in
	 * each overload to keep the executors uniform.
	 */
	public static ReceiveExecutor visit(LProcessDefVO def, LReceiveDef actDef, String compensationActInsId) {
		ReceiveExecutor executor = new ReceiveExecutor(def,actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static ExitExecutor visit(LProcessDefVO def, LExitDef actDef, String compensationActInsId) {
		ExitExecutor executor = new ExitExecutor(def,actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static JavaSnippetExecutor visit(LProcessDefVO def, LJavaSnippetDef actDef, String compensationActInsId) {
		JavaSnippetExecutor executor = new JavaSnippetExecutor(def,actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static SequenceExecutor visit(LProcessDefVO def, LSequenceDef actDef, String compensationActInsId) {
		SequenceExecutor executor = new SequenceExecutor(def,actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	/**
	 * Competition definitions live in the extention package, as do the Java snippet and the two
	 * compensation definitions for inner processes and sub-processes. The dispatcher reaches them
	 * just like the standard activity types.
	 */
	public static CompetitionExecutor visit(LProcessDefVO def, LCompetitionDef actDef, String compensationActInsId) {
		CompetitionExecutor executor = new CompetitionExecutor(def,actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static AssignExecutor visit(LProcessDefVO def, LAssignDef actDef, String compensationActInsId) {
		AssignExecutor executor = new AssignExecutor(def,actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static ReplyExecutor visit(LProcessDefVO def, LReplyDef actDef, String compensationActInsId) {
		ReplyExecutor executor = new ReplyExecutor(def,actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static InvokeExecutor visit(LProcessDefVO def, LInvokeDef actDef, String compensationActInsId) {
		InvokeExecutor executor = new InvokeExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}
	
	public static WhileExecutor visit(LProcessDefVO def, LWhileDef actDef, String compensationActInsId) {
		WhileExecutor executor = new WhileExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}
	
	public static ThrowExecutor visit(LProcessDefVO def, LThrowDef actDef, String compensationActInsId) {
		ThrowExecutor executor = new ThrowExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}
	
	public static ReThrowExecutor visit(LProcessDefVO def, LReThrowDef actDef, String compensationActInsId){
		ReThrowExecutor executor = new ReThrowExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static IfExecutor visit(LProcessDefVO def, LIfDef actDef, String compensationActInsId) {
		IfExecutor executor = new IfExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static RepeatUntilExecutor visit(LProcessDefVO def, LRepeatUntilDef actDef, String compensationActInsId) {
		RepeatUntilExecutor executor = new RepeatUntilExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static PickExecutor visit(LProcessDefVO def, LPickDef actDef, String compensationActInsId) {
		PickExecutor executor = new PickExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static ForEachExecutor visit(LProcessDefVO def, LForEachDef actDef, String compensationActInsId) {
		ForEachExecutor executor = new ForEachExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static CompensateScopeExecutor visit(LProcessDefVO def, LCompensateScopeDef actDef, String compensationActInsId) {
		CompensateScopeExecutor executor = new CompensateScopeExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	/**
	 * Compensation has two separate definition kinds, each mapped to its own executor class. The
	 * dispatcher tests LCompensateDef before LCompensateScopeDef.
	 */
	public static CompensateExecutor visit(LProcessDefVO def, LCompensateDef actDef, String compensationActInsId) {
		CompensateExecutor executor = new CompensateExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static EmptyExecutor visit(LProcessDefVO def, LEmptyDef actDef, String compensationActInsId) {
		EmptyExecutor executor = new EmptyExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static WaitExecutor visit(LProcessDefVO def, LWaitDef actDef, String compensationActInsId) {
		WaitExecutor executor = new WaitExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static FlowExecutor visit(LProcessDefVO def, LFlowDef actDef, String compensationActInsId) {
		FlowExecutor executor = new FlowExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static ValidateExecutor visit(LProcessDefVO def, LValidateDef actDef, String compensationActInsId) {
		ValidateExecutor executor = new ValidateExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	/**
	 * Maps LCompensateInnerProcessDef to CompensateInlineProcessExecutor. The definition name and
	 * the executor name differ, so searching for one name will not find the other.
	 */
	public static CompensateInlineProcessExecutor visit(LProcessDefVO def, LCompensateInnerProcessDef actDef, String compensationActInsId) {
		CompensateInlineProcessExecutor executor = new CompensateInlineProcessExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static CompensateSubProcessExecutor visit(LProcessDefVO def, LCompensateSubProcessDef actDef, String compensationActInsId) {
		CompensateSubProcessExecutor executor = new CompensateSubProcessExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	public static ScopeExecutor visit(LProcessDefVO def, LScopeDef actDef, String compensationActInsId) {
		ScopeExecutor executor = new ScopeExecutor(def, actDef);
		executor.setProcessDef(def);
		executor.setActivityDef(actDef);
		// Only the scope overload calls setScopeDef, which gives the executor the same definition
		// through a scope-typed setter as well as through setActivityDef. This call must stay if
		// scope creation is ever moved into a shared helper.
		executor.setScopeDef(actDef);
		executor.setInCompensation(!CommonUtil.isNullOrEmpty(compensationActInsId));
		executor.setCompensationId(compensationActInsId);
		return executor;
	}

	/**
	 * Runtime dispatcher. Java chooses an overload at compile time from the static type, so any
	 * caller holding an LActivityDef lands here. The chain tests the actual class and casts, and
	 * the cast is what binds each inner call to the specific overload; without it the call would
	 * recurse into this method. Each of the 24 activity overloads above has exactly one branch
	 * here.
	 */
	public static AbstractExecutor visit(LProcessDefVO def, LActivityDef actDef, String compensationActInsId) {
		// Branches are tried from top to bottom and the first instanceof match returns. If one
		// definition class extends another, the subclass test must come before its superclass, or
		// the definition gets the superclass executor. For example, an LScopeDef fails sixteen
		// tests before it matches at the scope branch.
		if (actDef instanceof LReceiveDef) {
			return visit(def, (LReceiveDef) actDef,compensationActInsId);
		} else if (actDef instanceof LInvokeDef) {
			return visit(def, (LInvokeDef) actDef,compensationActInsId);
		} else if (actDef instanceof LSequenceDef) {
			return visit(def, (LSequenceDef) actDef,compensationActInsId);
		}else if (actDef instanceof LEmptyDef) {
			return visit(def, (LEmptyDef) actDef,compensationActInsId);
		}else if (actDef instanceof LReplyDef) {
			return visit(def,(LReplyDef) actDef,compensationActInsId);
		}else if (actDef instanceof LAssignDef) {
			return visit(def, (LAssignDef) actDef,compensationActInsId);
		}else if (actDef instanceof LWhileDef) {
			return visit(def, (LWhileDef) actDef,compensationActInsId);
		}else if (actDef instanceof LWaitDef) {
			return visit(def, (LWaitDef) actDef,compensationActInsId);
		}else if (actDef instanceof LExitDef) {
			return visit(def, (LExitDef)actDef,compensationActInsId);
		}else if(actDef instanceof LRepeatUntilDef){
			return visit(def, (LRepeatUntilDef) actDef,compensationActInsId);
		}else if(actDef instanceof LPickDef){
			return visit(def, (LPickDef) actDef,compensationActInsId);
		}else if(actDef instanceof LForEachDef ){
			return visit(def, (LForEachDef) actDef,compensationActInsId);
		}else if(actDef instanceof LFlowDef ){
			return visit(def, (LFlowDef) actDef,compensationActInsId);
		}else if (actDef instanceof LIfDef) {
			return visit(def, (LIfDef) actDef,compensationActInsId);
		}else if(actDef instanceof LThrowDef){
			return visit(def, (LThrowDef) actDef,compensationActInsId);
		}else if(actDef instanceof LReThrowDef){
			return visit(def, (LReThrowDef) actDef,compensationActInsId);
		}else if(actDef instanceof LScopeDef){
			return visit(def, (LScopeDef) actDef,compensationActInsId);
		}else if (actDef instanceof LJavaSnippetDef) {
			return visit(def, (LJavaSnippetDef) actDef,compensationActInsId);
		}else if(actDef instanceof LCompetitionDef){
			return visit(def, (LCompetitionDef)actDef,compensationActInsId);
		}else if(actDef instanceof LCompensateDef){
			return visit(def,(LCompensateDef)actDef,compensationActInsId);
		}else if(actDef instanceof LCompensateScopeDef){
			return visit(def,(LCompensateScopeDef)actDef,compensationActInsId);
		}else if(actDef instanceof LValidateDef){
			return visit(def,(LValidateDef)actDef,compensationActInsId);
		}else if(actDef instanceof LCompensateInnerProcessDef){
			return visit(def,(LCompensateInnerProcessDef)actDef,compensationActInsId);
		}else if(actDef instanceof LCompensateSubProcessDef){
			return visit(def,(LCompensateSubProcessDef)actDef,compensationActInsId);
		}else{
			// Any other subtype, and also a null actDef (instanceof is false for null), yields
			// null instead of an exception, so callers must check the result. A new definition
			// type needs both its own overload and a branch in this chain.
			return null;
		}
	}

}
