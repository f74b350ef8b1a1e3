package com.gallarel.api.memory;

import com.gallarel.api.identity.MFPotentialOwner;
import com.gallarel.api.identity.MFUser;
import lombok.Getter;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): a user of the
 * in-memory engine, who signs on and who can be chosen as the executor of a step.
 */
@Getter
public class MemoryUser implements MFUser, MFPotentialOwner {
	private String id;
	private String name;

	public MemoryUser(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
