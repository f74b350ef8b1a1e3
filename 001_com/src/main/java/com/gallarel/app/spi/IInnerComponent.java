/*
 * Contract for inner components, which take an executor through setExecutor and run their logic in
 * execute, which may throw BizException.
 */
package com.gallarel.app.spi;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;

public interface IInnerComponent { 
	
	/**
	 * 内部构件执行逻辑。
	 */
	public void execute()throws BizException;
	
	public void setExecutor(AbstractExecutor executor);
}
