/*
 * Creates one shared ProcessDefinitionMemoryStoreImpl on the first call and returns it on every
 * later call; the getter synchronizes on the class, so racing first callers cannot create two.
 */
package com.gallarel.web.engine.foundation;

import com.gallarel.web.engine.foundation.inmemory.ProcessDefinitionMemoryStore;
import com.gallarel.web.engine.foundation.inmemory.ProcessDefinitionMemoryStoreImpl;

/** 获得（首次使用时创建的）ProcessDefinitionMemoryStore 实例
 *
 */
public class LProcessDefinitionDAO {
	
	private static ProcessDefinitionMemoryStore memoryStore;
	
	public static synchronized ProcessDefinitionMemoryStore getProcessDefinitionMemoryStore() {
		if(memoryStore == null)
			memoryStore = new ProcessDefinitionMemoryStoreImpl();
		return memoryStore;
	}
	
}
