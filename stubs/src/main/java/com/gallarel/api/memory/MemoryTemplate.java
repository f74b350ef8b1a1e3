package com.gallarel.api.memory;

import com.gallarel.api.instance.process.ActionRect;
import com.gallarel.api.template.ProcessTemplate;
import lombok.Getter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): a process
 * template of the in-memory engine: its activities in order, the transitions out of each (null
 * names the start), the users who may execute each activity, and the initial process data.
 */
@Getter
public class MemoryTemplate implements ProcessTemplate {
	private String ptid;
	private String pdid;
	private String name;
	private List<Activity> activities = new ArrayList<Activity>();
	private Map<String, List<MemoryTransition>> transitions = new HashMap<String, List<MemoryTransition>>();
	private Map<String, List<String>> ownerIds = new HashMap<String, List<String>>();
	private MemoryData initialData = new MemoryData();

	public MemoryTemplate(String ptid, String pdid, String name) {
		this.ptid = ptid;
		this.pdid = pdid;
		this.name = name;
	}

	/**
	 * type is ActionRect.ACTIVITY, or ActionRect.BLOCK or SUBFLOW with the id of the template
	 * that the block or sub-flow runs.
	 */
	public MemoryTemplate addActivity(String adid, String name, int type, String subTemplateId) {
		activities.add(new Activity(adid, name, type, subTemplateId));
		return this;
	}

	public MemoryTemplate addTransition(String fromAdid, MemoryTransition transition) {
		transitions.computeIfAbsent(fromAdid, k -> new ArrayList<MemoryTransition>()).add(transition);
		return this;
	}

	public MemoryTemplate addPotentialOwner(String toAdid, String userId) {
		ownerIds.computeIfAbsent(toAdid, k -> new ArrayList<String>()).add(userId);
		return this;
	}

	public String getPTID() {
		return ptid;
	}

	public String getActivityName(String adid) {
		for (Activity activity : activities) {
			if (activity.getAdid().equals(adid)) {
				return activity.getName();
			}
		}
		return adid;
	}

	@Getter
	public static class Activity {
		private String adid;
		private String name;
		private int type;
		private String subTemplateId;

		Activity(String adid, String name, int type, String subTemplateId) {
			this.adid = adid;
			this.name = name;
			this.type = type;
			this.subTemplateId = subTemplateId;
		}

		public boolean isAction() {
			return type == ActionRect.BLOCK || type == ActionRect.SUBFLOW;
		}
	}
}
