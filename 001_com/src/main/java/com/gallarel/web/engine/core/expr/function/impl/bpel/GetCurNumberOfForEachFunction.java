/*
 * Returns the current iteration number of an enclosing forEach as an Integer. call takes an
 * optional forEach activity id and passes the calling ActivityExecutor to getForEachInsId. That
 * method climbs the parent executors until one matches and returns the number held in its activity
 * instance. Any exception from that climb becomes a FunctionCallException naming the id.
 */
package com.gallarel.web.engine.core.expr.function.impl.bpel;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;
import com.gallarel.web.engine.core.invocation.ActivityExecutor;
import com.gallarel.web.engine.core.invocation.ForEachExecutor;
import com.gallarel.web.engine.core.invocation.ProcessExecutor;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.util.CommonUtil;

import java.util.List;

public class GetCurNumberOfForEachFunction extends AbstractBpelFunction implements IFunction {

	private static final String INVALID_ARGS = "AeAbstractBpelObject.ERROR_27";

	@SuppressWarnings("unchecked")
	public Object call(IFunctionExecutionContext aContext, List aArgs) throws FunctionCallException {

		// The context executor must be an ActivityExecutor; any other type fails this cast with a
		// ClassCastException, which is thrown before the try below.
		ActivityExecutor activityExecutor = (ActivityExecutor) aContext.getAbstractExecutor();
		int numArgs = aArgs.size();
		String forEachDId = null;
		// Only exactly one argument selects a forEach by id; with none or several, the id stays
		// null and the innermost enclosing ForEachExecutor is used.
		if (numArgs == 1){
			forEachDId = aArgs.get(0).toString();
		}
		
		int number = 0;
		
		try{
			number = this.getForEachInsId(activityExecutor, forEachDId);
		}catch(Exception ee){
			throw new FunctionCallException("can not find the match forEach activity:" + forEachDId);
		}

		return new Integer(number);
	}
	
	/**
	 * Walks up the parent executors from the caller and returns 0 once a parent is the process or
	 * no longer an ActivityExecutor.
	 */
	private int getForEachInsId(ActivityExecutor actExecutor,String forEachDId) throws Exception {
		
		while (true) {
			AbstractExecutor parentObj = actExecutor.getParentObject();
			// no enclosing activity left: not inside a forEach
			if (!(parentObj instanceof ActivityExecutor) || parentObj instanceof ProcessExecutor)
				return 0;

			if (forEachDId == null) {
				if (parentObj instanceof ForEachExecutor) {
					LActivityInstanceVO actIns = ((ActivityExecutor) parentObj).getActivityInstance();
					return actIns.getForEachCurrentNumber();
				}
			} else {
				if (!CommonUtil.isNullOrEmpty(forEachDId)) {
					LActivityInstanceVO actIns = ((ActivityExecutor) parentObj).getActivityInstance();
					// An id picks the ancestor whose activity instance has that adid. For example,
					// an argument of loopA skips an inner forEach with another adid and stops at
					// loopA. The matched ancestor need not be a ForEachExecutor.
					if (forEachDId.equals(actIns.getAdid())) {
						return actIns.getForEachCurrentNumber();
					}
				}
			}
			
			if (!((actExecutor).getParentObject() instanceof ActivityExecutor)){
				break;
			}
			
			actExecutor = ((ActivityExecutor) (actExecutor).getParentObject());
		}
		
		
		throw new Exception ("can not find the match forEach activity:" + forEachDId);

	}
	

	
}
