package com.gallarel.api;

import com.gallarel.api.data.ProcessData;
import com.gallarel.api.diagram.BlockInstanceMonitor;
import com.gallarel.api.identity.MFIdentityService;
import com.gallarel.api.identity.MFUser;
import com.gallarel.api.instance.process.ProcessInstance;
import com.gallarel.api.template.MFTemplateService;

import java.util.List;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): the per-user
 * session facade that the web tags find in the HttpSession. MFExecutionAgent hands out the
 * in-memory implementation.
 */
public interface MFExecutionService {

	void signon(String userId, String password, String domain, String locale);

	boolean isValidSession();

	void logoff();

	MFUser getMFUser();

	String getSessionId();

	MFIdentityService getIdentityService();

	MFTemplateService getTemplateService();

	ProcessInstance getProcessInsById(String piid);

	/**
	 * Tasks (TaskVO) that meet the where text, one or more COLUMN='value' terms joined by AND or
	 * OR; orderBy is blank or "ORDER BY COLUMN [ASC|DESC]".
	 */
	List queryTasks(String where, String orderBy, boolean isHistory);

	BlockInstanceMonitor getProcessInsMonitor(String piid);

	BlockInstanceMonitor getSubflowInsMonitor(String piid, String ptid);

	BlockInstanceMonitor getBlockInsMonitor(String biid, String btid);

	Object getProcessInsStepDiagram(String piid);

	ProcessData getProcessInitialData(String pdid);

	List getAllTransitionsOfStartProc(String pdid);

	List getAllTransitionsOfAct(String piid, String ptid, String adid);

	List getAvailableTransitionsOfStartProc(String pdid, ProcessData data);

	List getAvailableTransitionsOfAct(String piid, String ptid, String adid, ProcessData data);

	List getPotentialOwnersOfStartProc(String pdid, String toActDid, ProcessData data);

	List getPotentialOwnersOfAct(String piid, String ptid, String toActDid, ProcessData data);
}
