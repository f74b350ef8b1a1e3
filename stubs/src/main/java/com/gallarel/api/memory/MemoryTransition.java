package com.gallarel.api.memory;

import com.gallarel.api.template.activity.AvailableTransition;
import lombok.Getter;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): a transition
 * of the in-memory engine. A transition with a condition is available when the process variable of
 * that name is true.
 */
@Getter
public class MemoryTransition implements AvailableTransition {
	private String tdid;
	private String name;
	private String toActDID;
	private boolean selectPotentialOwners;
	private boolean multiPotentialOwners;
	private String condition;

	public MemoryTransition(String tdid, String name, String toActDID, boolean selectPotentialOwners,
			boolean multiPotentialOwners, String condition) {
		this.tdid = tdid;
		this.name = name;
		this.toActDID = toActDID;
		this.selectPotentialOwners = selectPotentialOwners;
		this.multiPotentialOwners = multiPotentialOwners;
		this.condition = condition;
	}

	public boolean isAvailable(MemoryData data) {
		return condition == null || (data != null && Boolean.parseBoolean(String.valueOf(data.get(condition))));
	}
}
