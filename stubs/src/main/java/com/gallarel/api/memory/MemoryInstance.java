package com.gallarel.api.memory;

import com.gallarel.api.instance.process.ProcessInstance;
import com.gallarel.engine.foundation.domain.ActivityInstanceVO;
import lombok.Getter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): a process,
 * sub-flow or block instance of the in-memory engine, with its data and its activity instances
 * in the order they were added.
 */
@Getter
public class MemoryInstance implements ProcessInstance {
	private String piid;
	private String ptid;
	private String topPiid;
	private MemoryData data = new MemoryData();
	private Map<String, ActivityInstanceVO> activityInstances = new LinkedHashMap<String, ActivityInstanceVO>();

	public MemoryInstance(String piid, String ptid, String topPiid) {
		this.piid = piid;
		this.ptid = ptid;
		this.topPiid = topPiid;
	}
}
