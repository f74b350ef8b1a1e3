/*
 * Keeps process-instance runtime state in memory by passing each call to the shared
 * ProcessInstanceContainer singleton. That state covers process and activity instances, variables,
 * message exchanges, correlation sets, partner links and compensation data. Variables, exchanges,
 * correlation sets and partner links are addressed by process instance id, then scope or container
 * id, then name, so a value written under one triple is read back only with the same triple.
 * Variables with parts are held as SDO DataObjects. Part writes first read the stored object,
 * building an empty one from the process definition when it is absent, and then put it back.
 * Compensation entries use colon-separated keys that the two id-listing methods either cut down to
 * their last segment or filter by a piid and adid prefix.
 */
package com.gallarel.web.engine.foundation.inmemory;

import com.gallarel.app.api.model.definition.LogicVariableType;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.app.api.model.instance.LogicProcessIns;
import com.gallarel.app.api.model.instance.LogicProcessInsStatus;
import com.gallarel.web.engine.foundation.LProcessDefinitionDAO;
import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.instance.CompensationInfoVO;
import com.gallarel.web.engine.model.instance.CorrelationSetVO;
import com.gallarel.web.engine.model.instance.EndPointReference;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MsgExchangeVO;
import com.gallarel.web.engine.model.instance.PartnerLinkInsVO;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;
import com.gallarel.web.engine.model.definition.support.ScopeActivityType;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.SDOHelper;

import commonj.sdo.DataObject;
import commonj.sdo.Type;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessInstanceMemoryStoreImpl implements ProcessInstanceMemoryStore{

	/**
	 * Wraps the exchange's message value as the address of a new EndPointReference and stores it
	 * under the exchange's piid, container id and name, where getMsgExchange with the same three
	 * keys finds it.
	 */
	public void putMsgExchange(MsgExchangeVO msgExchange) {
		EndPointReference epr = new EndPointReference();
		epr.setAddress(msgExchange.getExchangeMsgValue());
		ProcessInstanceContainer.getInstance().putInsMsgExchange(msgExchange.getPiid(), msgExchange.getContainerIId(), msgExchange.getExchangeMsgName(), epr);
	}
	
	public void putMsgExchange(String piid, String scopeActiid, String exchangeMsgName,
			EndPointReference msgExchange) {
		ProcessInstanceContainer.getInstance().putInsMsgExchange(piid, scopeActiid, exchangeMsgName, msgExchange);		
	}
	
	public EndPointReference getMsgExchange(String piid, String scopeActiid, String exchangeMsgName) {
		return ProcessInstanceContainer.getInstance().getInsMsgExchange(piid, scopeActiid, exchangeMsgName);
	}

	public void putInsCorrelationSet(String piid, String scopeActiid, String correlationSetName,
			CorrelationSetVO correlationSet) {
		ProcessInstanceContainer.getInstance().putInsCorrelationSet(piid, scopeActiid, correlationSetName, correlationSet);
	}

	public CorrelationSetVO getInsCorrelationSet(String piid, String scopeActiid,
			String correlationSetName) {
		return ProcessInstanceContainer.getInstance().getInsCorrelationSet(piid, scopeActiid, correlationSetName);
	}

	public void putInsVariable(String piid, String ptid, String scopeActiid,
			LVariableDef variableDef, LogicVariableType variableType, Object variableContent) {
		// Only piid, scope id and the definition's name form the key; the content is stored as
		// passed, whatever its type.
		ProcessInstanceContainer.getInstance().putInsVariable(piid, scopeActiid, variableDef.getName(), variableContent);				
	}

	/**
	 * Updates one part through read, modify and write: the whole variable is fetched, the part is
	 * set on it, and the object is stored back under the same key.
	 */
	public void putInsVariablePart(String piid, String ptid, String scopeActiid,
			LVariableDef variableDef, String partName,
			LogicVariableType variableType, Object partVariableContent) throws MatrixFoundationException {
		// The stored variable must be a DataObject or null; any other stored value makes this cast
		// throw ClassCastException.
		DataObject dataObj = (DataObject) ProcessInstanceContainer.getInstance().getInsVariable(piid, scopeActiid, variableDef.getName());
		
		Type type = null;
		// Null means no part has been written yet for this variable in this scope, so an empty
		// object is built from the SDO type that SDOHelper derives from the definition looked up
		// by ptid.
		if(dataObj == null) {
			LProcessDefVO processDef = LProcessDefinitionDAO.getProcessDefinitionMemoryStore().getProcessDefByTId(ptid);
			type = SDOHelper.getVariableType(processDef, variableDef);
			dataObj = DataFactory.INSTANCE.create(type);
		}
		
		dataObj.set(partName, partVariableContent);	
		// Storing back is what makes a newly built object visible to later reads; for an existing
		// object it re-stores the same reference.
		ProcessInstanceContainer.getInstance().putInsVariable(piid, scopeActiid, variableDef.getName(), dataObj);
	}
	
	/**
	 * For an unknown piid the lookup yields null, and the resulting exception is caught, so the
	 * call then does nothing.
	 */
	public void removeCompensationsByAiids(String piid, List aiids) {
		try {
			ProcessInstanceVO processIns = (ProcessInstanceVO) ProcessInstanceContainer.getInstance().getProcessInstance(piid);
			processIns.deleteCompletedCompensationActInses(aiids);
		} catch(Exception e) {}
		
	}

	public void putCompensationVariable(String piid, String compensationId,
			String aiid, String variableName, LogicVariableType type, Object variableContent)
			throws MatrixFoundationException {
		Object value = variableContent;
		
		// data object variables are copied so later changes do not affect the compensation snapshot
		if(type.getValue() == LogicVariableType.MESSAGE_TYPE || type.getValue() == LogicVariableType.SCHEMA_TYPE) {
			value = CopyHelper.INSTANCE.copy((DataObject) variableContent);
		}
		
		// Types other than message and schema are stored as the given reference, uncopied.
		ProcessInstanceContainer.getInstance().putCompensationVariable(piid, compensationId, aiid, variableName, type, value);
	}

  public void deleteCompensationVariable(String piid, String compensationId) {
      ProcessInstanceContainer.getInstance().removeCompensationVariable(piid, compensationId);
  }

	public Object getInsVariable(String piid, String ptid, String scopeActiid,
			LVariableDef variableDef, LogicVariableType variableType) {
		return ProcessInstanceContainer.getInstance().getInsVariable(piid, scopeActiid, variableDef.getName());
	}

	public Object getInsVariablePart(String piid, String ptid, String scopeActiid,
			LVariableDef variableDef, String partName,
			LogicVariableType variableType) {
		// A missing variable gives null rather than an exception; otherwise the part's value is
		// returned by name.
		DataObject dataObj = (DataObject) ProcessInstanceContainer.getInstance().getInsVariable(piid, scopeActiid, variableDef.getName());
		if(dataObj == null) return null;
		return dataObj.get(partName);
	}
	
	public Object getCompensationVariable(String piid, String compensationId,
			String aiid, String variableName, LogicVariableType type)
			throws MatrixFoundationException {
		return ProcessInstanceContainer.getInstance().getCompensationVariable(piid, compensationId, aiid, variableName, type);
	}

	public void addCompensationScopeActIns(
			CompensationInfoVO compensationInfo) {
		ProcessInstanceContainer.getInstance().addCompensationScopeIns(compensationInfo.getPiid(), compensationInfo.getAdid(), compensationInfo.getAiid());
	}
	
	public List getAvailableCompensationActInsIds(String piid) {
		// Keys are colon-separated, and only the segment after the last colon is kept, so
		// "p1:a2:i7" yields "i7".
		List compensationKeys = ProcessInstanceContainer.getInstance().getAvailableCompensationActInses(piid);
		List compensationIds = new ArrayList();
		
		for(Iterator iter = compensationKeys.iterator();iter.hasNext();) {
			String key = (String) iter.next();
			int index = key.lastIndexOf(":");
			String compensationId = key.substring(index + 1);
			compensationIds.add(compensationId);
		}
		
		return compensationIds;
	}
	
	/**
	 * Unlike the one-argument overload, this returns whole matching keys, not their trailing
	 * segments.
	 */
	public List getAvailableCompensationActInsIds(String piid, String adid) {
		List availableCompensationActInses = ProcessInstanceContainer.getInstance().getAvailableCompensationActInses(piid);
		List availableCompensationIds = new ArrayList();
		
		for(Iterator iter = availableCompensationActInses.iterator();iter.hasNext();) {
			String compensationId = (String) iter.next();
			// Matched by prefix, e.g. piid "p1" and adid "a2" keep keys starting with "p1:a2:".
			if(compensationId.startsWith(piid + ":" + adid + ":")) {
				availableCompensationIds.add(compensationId);
			}
		}
		
		return availableCompensationIds;
	}

	public void createProcessInstance(LogicProcessIns processIns) {
		ProcessInstanceContainer.getInstance().putProcessInstance(processIns);
	}

	public LogicProcessIns getProcessInstance(String piid) {
		return ProcessInstanceContainer.getInstance().getProcessInstance(piid);
	}

	public void updateActInsStatus(String piid, String aiid,
			LogicActivityInsStatus status) {
		ProcessInstanceContainer.getInstance().updateActivityInsStatus(piid, aiid, status);
	}

	public LogicActivityIns getActivityInstance(String piid, String aiid) {
		return ProcessInstanceContainer.getInstance().getActivityInstance(piid, aiid);
	}

	public LogicActivityIns getActivityInstanceByWIID(String WIID) {
		return null;	
	}

	/**
	 * The returned id is the one already set on the given instance; storing it assigns none.
	 */
	public String createActivityInstance(LogicActivityIns actInstance) {
		ProcessInstanceContainer.getInstance().putActivityInstance(actInstance);
		return actInstance.getAiid();
	}
	
	public void updateActivityInstance(LogicActivityIns actInstance) {
		// Uses the same put as creation, so an update replaces whatever is stored for that
		// instance.
		ProcessInstanceContainer.getInstance().putActivityInstance(actInstance);
	}

	public void deleteProcessInstance(String piid) {
		ProcessInstanceContainer.getInstance().removeProcessInstance(piid);		
	}

	public void initVariables(ScopeActivityType type, String piid, DataObject msg) {
	
	}
	
	public void updateProcessInsStatus(String piid,	LogicProcessInsStatus status) {
		
		// An unknown piid leaves nothing changed; otherwise the status is set and the instance is
		// put back into the container.
		ProcessInstanceVO processIns = (ProcessInstanceVO) ProcessInstanceContainer.getInstance().getProcessInstance(piid);
		if(processIns == null)
			return;
		
		processIns.setStatus(status);
		ProcessInstanceContainer.getInstance().putProcessInstance(processIns);
	}
	
	public void setCatchedFaultName(String piid, String aiid,
			String faultNS, String faultName) throws MatrixFoundationException {
		// Writes a line to standard output on every call.
		System.out.println("------------------------------------ set catched fault name, the piid is:" + piid + ", the aiid is:" + aiid);
		// A null or empty aiid, or one equal to piid, sends the fault to the process instance
		// itself; any other aiid targets that activity instance. In both cases the namespace is
		// saved as the fault URI.
		if(CommonUtil.isNullOrEmpty(aiid) || piid.equals(aiid)) {
			ProcessInstanceVO processIns = (ProcessInstanceVO) ProcessInstanceContainer.getInstance().getProcessInstance(piid);
			processIns.setCatchedFaultName(faultName);
			processIns.setCatchedFaultUri(faultNS);
		} else {
			LActivityInstanceVO activityIns = (LActivityInstanceVO) ProcessInstanceContainer.getInstance().getActivityInstance(piid, aiid);
			activityIns.setCatchedFaultName(faultName);
			activityIns.setCatchedFaultUri(faultNS);
		}
	}
	
	public boolean isAllActivityInsesCompleted(String piid) {
		return true;
	}

	public void updateCurrentNumberOfForEach(String piid, String aiid, int curNumber) {
		
	}
	
	public void createInsPartnerLink(PartnerLinkInsVO partnerLinkIns) {
		// The container id here is the same value that deleteInsPartnerLink and getInsPartnerLink
		// receive as siid, so all three address one entry.
		ProcessInstanceContainer.getInstance().putInsPartnerLink(partnerLinkIns.getPiid(), partnerLinkIns.getContainerIId(), partnerLinkIns.getName(), partnerLinkIns);
	}
	
	public void deleteInsPartnerLink(String piid, String siid, String partnerLinkName) {
		ProcessInstanceContainer.getInstance().removeInsPartnerLink(piid, siid, partnerLinkName);
	}
	
	public PartnerLinkInsVO getInsPartnerLink(String piid, String siid, String partnerLinkName) {
		return (PartnerLinkInsVO) ProcessInstanceContainer.getInstance().getInsPartnerLink(piid, siid, partnerLinkName);
	}
}
