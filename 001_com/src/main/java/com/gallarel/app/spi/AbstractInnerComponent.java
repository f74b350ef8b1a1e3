/*
 * Base for inner components; it keeps whatever executor setExecutor is given for subclasses to
 * read back, and holds null until then.
 */
package com.gallarel.app.spi;

import com.gallarel.web.engine.core.invocation.AbstractExecutor;

public abstract class AbstractInnerComponent {
	
	private AbstractExecutor curExecutor;
	
	public void setExecutor(AbstractExecutor executor){
		this.curExecutor = executor;		
	}
	
	public AbstractExecutor getExecutor(){
		return this.curExecutor;
	}
}
