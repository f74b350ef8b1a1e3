/*
 * Holds one ProcessInstanceMemoryStoreImpl, created on the first call; the synchronized static
 * getter makes concurrent first callers share that single instance.
 */
package com.gallarel.web.engine.foundation;

import com.gallarel.web.engine.foundation.inmemory.ProcessInstanceMemoryStore;
import com.gallarel.web.engine.foundation.inmemory.ProcessInstanceMemoryStoreImpl;

/** 获得（首次使用时创建的）ProcessInstanceMemoryStore 实例
 *
 */
public class LProcessInstanceDAO {
	
	private static ProcessInstanceMemoryStore memoryStore;
	
	public static synchronized ProcessInstanceMemoryStore getProcessInstanceMemoryStore() {
		if( memoryStore == null) 
			memoryStore = new ProcessInstanceMemoryStoreImpl();
		return memoryStore;
	}
}
