/*
 * Serializable contract for engine executors: execute runs an object in a given context, and
 * completeObject finishes it and hands transition, target and assignee data onward.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;

import java.io.Serializable;
import java.util.Set;

public interface IExecuteObject extends Serializable {

	//执行　invoke
	public void execute(ExecuteContext context)throws BizException ;
	/**
	 * 完成本对象，并把上一个节点的出转tdid、目标节点的adid以及处理者传给后续节点。
	 * tdid等参数可能为空值。
	 */
	public void completeObject(String obIId,String obDId,String tdid,String targetAdid, Set assignees)throws BizException ;
}
