package com.gallarel.api.memory;

import com.gallarel.api.MFExecutionService;
import com.gallarel.api.data.ProcessData;
import com.gallarel.api.diagram.BlockInstanceMonitor;
import com.gallarel.api.diagram.BlockTmplDiagram;
import com.gallarel.api.identity.MFIdentityService;
import com.gallarel.api.identity.MFUser;
import com.gallarel.api.instance.process.ProcessInstance;
import com.gallarel.api.template.MFTemplateService;
import com.gallarel.api.template.ProcessTemplate;
import com.gallarel.dasservice.DASAgent;
import com.gallarel.engine.foundation.domain.ActivityInstanceVO;
import com.gallarel.engine.foundation.domain.ProcessStepDiagramImpl;
import com.gallarel.engine.foundation.domain.TaskVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): an in-memory
 * engine. Its users, departments, roles, templates, instances, activity instances and tasks are
 * shared by all sessions and are put in through the static add methods; each object is one
 * user's session, and every answer is read from what was put in.
 */
public class MemoryExecutionService implements MFExecutionService, MFIdentityService, MFTemplateService {
	private static final Map<String, MemoryUser> users = Collections.synchronizedMap(new HashMap<String, MemoryUser>());
	private static final Map<String, String> departments = Collections.synchronizedMap(new HashMap<String, String>());
	private static final Map<String, String> parentDepartments = Collections.synchronizedMap(new HashMap<String, String>());
	private static final Map<String, String> roles = Collections.synchronizedMap(new HashMap<String, String>());
	private static final Map<String, MemoryTemplate> templates = Collections.synchronizedMap(new HashMap<String, MemoryTemplate>());
	private static final Map<String, MemoryTemplate> latestTemplates = Collections.synchronizedMap(new HashMap<String, MemoryTemplate>());
	private static final Map<String, MemoryInstance> instances = Collections.synchronizedMap(new HashMap<String, MemoryInstance>());
	private static final List<TaskVO> tasks = new CopyOnWriteArrayList<TaskVO>();

	private static final Pattern TERM = Pattern.compile("(\\w+)\\s*=\\s*'([^']*)'");
	private static final Pattern ORDER = Pattern.compile("(?i)\\s*ORDER\\s+BY\\s+(\\w+)(\\s+(ASC|DESC))?\\s*");

	private MemoryUser user;
	private String sessionId;

	public static void addUser(String id, String name) {
		users.put(id, new MemoryUser(id, name));
	}

	public static void addDepartment(String id, String name) {
		departments.put(id, name);
	}

	/** A department under another one; parentId is null for a top department. */
	public static void addDepartment(String id, String name, String parentId) {
		addDepartment(id, name);
		parentDepartments.put(id, parentId);
	}

	public static void addRole(String id, String name) {
		roles.put(id, name);
	}

	/** The template added last for a definition is its latest. */
	public static void addTemplate(MemoryTemplate template) {
		templates.put(template.getPTID(), template);
		latestTemplates.put(template.getPdid(), template);
	}

	/**
	 * Starts an instance of a template with a copy of its initial data; parentPiid is null for a
	 * top-level process, else the instance that runs it as a sub-flow or block. The instance and its
	 * top instance are written to the engine's table WF_INS_PROCESS on the engine data source.
	 */
	public static MemoryInstance addProcessInstance(String piid, String ptid, String parentPiid) {
		MemoryInstance parent = parentPiid == null ? null : instances.get(parentPiid);
		MemoryInstance instance = new MemoryInstance(piid, ptid, parent == null ? piid : parent.getTopPiid());
		instance.getData().putAll(templates.get(ptid).getInitialData());
		instances.put(piid, instance);
		DASAgent.getDASService().querySQLList("INSERT INTO WF_INS_PROCESS (PROCESS_INS_ID, TOP_PIID) VALUES (?, ?)",
				new Object[] { piid, instance.getTopPiid() }, null);
		return instance;
	}

	public static void addActivityInstance(ActivityInstanceVO activityInstance) {
		instances.get(activityInstance.getPiid()).getActivityInstances().put(activityInstance.getAiid(), activityInstance);
	}

	public static void addTask(TaskVO task) {
		tasks.add(task);
	}

	/**
	 * The tasks that meet where: terms COLUMN='value' (a TaskVO property in upper case with
	 * underscores) joined by AND, and such groups joined by OR. A blank where meets every task.
	 */
	public static List<TaskVO> findTasks(String where) {
		List<TaskVO> result = new ArrayList<TaskVO>();
		for (TaskVO task : tasks) {
			if (where == null || where.trim().length() == 0 || meets(task, where)) {
				result.add(task);
			}
		}
		return result;
	}

	private static boolean meets(TaskVO task, String where) {
		for (String group : where.trim().split("(?i)\\s+OR\\s+")) {
			boolean all = true;
			for (String term : group.trim().split("(?i)\\s+AND\\s+")) {
				Matcher matcher = TERM.matcher(term.trim());
				if (!matcher.matches()) {
					throw new IllegalArgumentException("Unsupported task condition: " + term);
				}
				all &= matcher.group(2).equals(String.valueOf(column(task, matcher.group(1))));
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	private static Object column(TaskVO task, String column) {
		StringBuilder property = new StringBuilder();
		for (String part : column.toLowerCase().split("_")) {
			property.append(property.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
		}
		return new BeanWrapperImpl(task).getPropertyValue(property.toString());
	}

	public void signon(String userId, String password, String domain, String locale) {
		MemoryUser known = userId == null ? null : users.get(userId);
		if (known == null) {
			throw new IllegalArgumentException("Unknown user: " + userId);
		}
		user = known;
		sessionId = UUID.randomUUID().toString();
	}

	public boolean isValidSession() {
		return user != null;
	}

	public void logoff() {
		user = null;
		sessionId = null;
	}

	public MFUser getMFUser() {
		return user;
	}

	public String getSessionId() {
		return sessionId;
	}

	public MFIdentityService getIdentityService() {
		return this;
	}

	public MFTemplateService getTemplateService() {
		return this;
	}

	public Map getUserIdAndNameMap(List ids) {
		return names(users, ids);
	}

	public Map getDepIdAndNameMap(List ids) {
		return names(departments, ids);
	}

	public Map getRoleIdAndNameMap(List ids) {
		return names(roles, ids);
	}

	public String getParentOrgIdByLevel(String orgId, int level) {
		List<String> chain = new ArrayList<String>();
		for (String id = orgId; id != null && departments.containsKey(id); id = parentDepartments.get(id)) {
			chain.add(0, id);
		}
		return level >= 1 && level <= chain.size() ? chain.get(level - 1) : null;
	}

	private static HashMap names(Map<String, ?> known, List ids) {
		HashMap result = new HashMap();
		for (Object id : ids) {
			Object name = known.get(id);
			if (name != null) {
				result.put(id, name.toString());
			}
		}
		return result;
	}

	public BlockTmplDiagram getProcessTmplDiagram(String ptid) {
		return new MemoryMonitor(templates.get(ptid), null);
	}

	public ProcessTemplate getLatestProcessTemplateByDID(String pdid) {
		return latestTemplates.get(pdid);
	}

	public ProcessInstance getProcessInsById(String piid) {
		return instances.get(piid);
	}

	/** isHistory is not read: current and finished tasks are kept in one list. */
	public List queryTasks(String where, String orderBy, boolean isHistory) {
		List<TaskVO> result = findTasks(where);
		if (orderBy != null && orderBy.trim().length() > 0) {
			Matcher matcher = ORDER.matcher(orderBy);
			if (!matcher.matches()) {
				throw new IllegalArgumentException("Unsupported task order: " + orderBy);
			}
			Comparator<TaskVO> order = Comparator.comparing(task -> (Comparable) column(task, matcher.group(1)),
					Comparator.nullsFirst(Comparator.naturalOrder()));
			result.sort("DESC".equalsIgnoreCase(matcher.group(3)) ? order.reversed() : order);
		}
		return result;
	}

	public BlockInstanceMonitor getProcessInsMonitor(String piid) {
		return getBlockInsMonitor(piid, null);
	}

	public BlockInstanceMonitor getSubflowInsMonitor(String piid, String ptid) {
		return getBlockInsMonitor(piid, ptid);
	}

	/**
	 * The monitor of the instance biid; of the template btid while that instance is not known
	 * (not started yet); null when neither is known.
	 */
	public BlockInstanceMonitor getBlockInsMonitor(String biid, String btid) {
		MemoryInstance instance = biid == null ? null : instances.get(biid);
		MemoryTemplate template = templates.get(instance != null ? instance.getPtid() : btid);
		return template == null ? null : new MemoryMonitor(template, instance);
	}

	/** The names of the activities of the instance that have started, in the order they started. */
	public Object getProcessInsStepDiagram(String piid) {
		MemoryInstance instance = instances.get(piid);
		if (instance == null) {
			return null;
		}
		MemoryTemplate template = templates.get(instance.getPtid());
		List<ActivityInstanceVO> started = new ArrayList<ActivityInstanceVO>();
		for (ActivityInstanceVO actIns : instance.getActivityInstances().values()) {
			if (actIns.getStartedDate() != null) {
				started.add(actIns);
			}
		}
		started.sort(Comparator.comparing(ActivityInstanceVO::getStartedDate));
		ProcessStepDiagramImpl diagram = new ProcessStepDiagramImpl(template.getName());
		for (ActivityInstanceVO actIns : started) {
			diagram.addStep(template.getActivityName(actIns.getAtid()));
		}
		return diagram;
	}

	public ProcessData getProcessInitialData(String pdid) {
		MemoryTemplate template = latestTemplates.get(pdid);
		return template == null ? null : template.getInitialData();
	}

	public List getAllTransitionsOfStartProc(String pdid) {
		return transitions(latestTemplates.get(pdid), null);
	}

	public List getAllTransitionsOfAct(String piid, String ptid, String adid) {
		return transitions(templates.get(ptid), adid);
	}

	/** The transitions whose condition holds on data. */
	public List getAvailableTransitionsOfStartProc(String pdid, ProcessData data) {
		return available(getAllTransitionsOfStartProc(pdid), (MemoryData) data);
	}

	/** data null means the data of the instance piid. */
	public List getAvailableTransitionsOfAct(String piid, String ptid, String adid, ProcessData data) {
		MemoryInstance instance = instances.get(piid);
		if (data == null && instance != null) {
			data = instance.getData();
		}
		return available(getAllTransitionsOfAct(piid, ptid, adid), (MemoryData) data);
	}

	public List getPotentialOwnersOfStartProc(String pdid, String toActDid, ProcessData data) {
		return owners(latestTemplates.get(pdid), toActDid);
	}

	public List getPotentialOwnersOfAct(String piid, String ptid, String toActDid, ProcessData data) {
		return owners(templates.get(ptid), toActDid);
	}

	private static List transitions(MemoryTemplate template, String fromAdid) {
		List result = new ArrayList();
		if (template != null && template.getTransitions().get(fromAdid) != null) {
			result.addAll(template.getTransitions().get(fromAdid));
		}
		return result;
	}

	private static List available(List<MemoryTransition> all, MemoryData data) {
		List result = new ArrayList();
		for (MemoryTransition transition : all) {
			if (transition.isAvailable(data)) {
				result.add(transition);
			}
		}
		return result;
	}

	private static List owners(MemoryTemplate template, String toAdid) {
		List result = new ArrayList();
		if (template != null && template.getOwnerIds().get(toAdid) != null) {
			for (String userId : template.getOwnerIds().get(toAdid)) {
				if (users.get(userId) != null) {
					result.add(users.get(userId));
				}
			}
		}
		return result;
	}
}
