/*
 * Delegates transition and potential-owner lookups to an MFExecutionService, either for a process
 * start keyed by pdid or for an existing activity keyed by piid, ptid and adid. No method here
 * reads the servlet request. Start-process queries for available transitions and owners first
 * fetch the process's initial data and pass it on, while activity queries pass null instead.
 */
package com.gallarel.web.transition;

import com.gallarel.api.MFExecutionService;
import com.gallarel.api.data.ProcessData;

import java.util.List;

import javax.servlet.ServletRequest;

public abstract class AbstractTransitionHandler {

	public List getAllTransitionsOfStartProc(ServletRequest request,
			MFExecutionService executionService, String pdid) {
		return executionService.getAllTransitionsOfStartProc(pdid);
	}

	public List getAllTransitionsOfAct(ServletRequest request,
			MFExecutionService executionService, String piid, String ptid,
			String adid) {
		return executionService.getAllTransitionsOfAct(piid, ptid, adid);
	}

	public List getAvailableTransitionsOfStartProc(ServletRequest request,
			MFExecutionService executionService, String pdid) {
		// The initial data is fetched again on every call, so this lookup makes two service calls.
		ProcessData initalVars = executionService.getProcessInitialData(pdid);
		return executionService
				.getAvailableTransitionsOfStartProc(pdid, initalVars);
	}

	public List getAvailableTransitionsOfAct(ServletRequest request,
			MFExecutionService executionService, String piid, String ptid,
			String adid) {
		return executionService.getAvailableTransitionsOfAct(piid, ptid, adid,
				null);
	}

	public List getPotentialOwnersOfStartProc(ServletRequest request,
			MFExecutionService executionService, String pdid, String toActDid) {
		ProcessData initalVars = executionService.getProcessInitialData(pdid);
		return executionService.getPotentialOwnersOfStartProc(pdid, toActDid,
				initalVars);
	}

	public List getPotentialOwnersOfAct(ServletRequest request,
			MFExecutionService executionService, String piid, String ptid,
			String toActDid) {
		// Null stands where the start-process variant passes initial data.
		return executionService.getPotentialOwnersOfAct(piid, ptid, toActDid,
				null);
	}
}
