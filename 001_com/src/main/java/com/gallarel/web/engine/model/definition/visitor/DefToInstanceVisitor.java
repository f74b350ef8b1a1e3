/*
 * Creates new runtime record objects from definition objects: a process instance for a whole
 * process, an activity instance for one activity, and event instances for event and message
 * handlers. Each overload copies identifiers and names out of the definitions, adds status,
 * timestamps or type values, and returns the record. Nothing is stored or shared between calls.
 * The event builders that take a process definition resolve the port type through
 * CommonUtil.parseQName and store its local part and namespace URI separately.
 */
package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.app.api.model.instance.LogicActivityType;
import com.gallarel.app.api.model.instance.LogicProcessInsStatus;
import com.gallarel.web.engine.model.definition.LAssignDef;
import com.gallarel.web.engine.model.definition.LCompensateDef;
import com.gallarel.web.engine.model.definition.LCompensateScopeDef;
import com.gallarel.web.engine.model.definition.LEmptyDef;
import com.gallarel.web.engine.model.definition.LExitDef;
import com.gallarel.web.engine.model.definition.LFlowDef;
import com.gallarel.web.engine.model.definition.LForEachDef;
import com.gallarel.web.engine.model.definition.LIfDef;
import com.gallarel.web.engine.model.definition.LInvokeDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LReThrowDef;
import com.gallarel.web.engine.model.definition.LReceiveDef;
import com.gallarel.web.engine.model.definition.LRepeatUntilDef;
import com.gallarel.web.engine.model.definition.LReplyDef;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.LSequenceDef;
import com.gallarel.web.engine.model.definition.LThrowDef;
import com.gallarel.web.engine.model.definition.LValidateDef;
import com.gallarel.web.engine.model.definition.LWaitDef;
import com.gallarel.web.engine.model.definition.LWhileDef;
import com.gallarel.web.engine.model.definition.extention.LCompetitionDef;
import com.gallarel.web.engine.model.definition.extention.LJavaSnippetDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LOnEventDef;
import com.gallarel.web.engine.model.definition.support.LOnMessageDef;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.OnEventInstanceVO;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;
import com.gallarel.web.engine.util.CommonUtil;

import java.sql.Timestamp;

import javax.xml.namespace.QName;

public class DefToInstanceVisitor {

	/**
	 * Builds the instance for an onEvent handler. It differs from the LOnMessageDef overload only
	 * in the type value, 2 here and 3 there, which keeps the two handler kinds apart on the
	 * resulting record.
	 */
	public static OnEventInstanceVO visit(LProcessDefVO pdef, LOnEventDef onEventDef) {
		OnEventInstanceVO onEventInstance = new OnEventInstanceVO();
		onEventInstance.setPtid(pdef.getPtid());
		onEventInstance.setPartnerLink(onEventDef.getPartnerLink());
		// The resolved name is dereferenced on the next two lines without a check. This call must
		// therefore return a QName for every port type the definition carries.
		final QName portType=CommonUtil.parseQName(pdef, onEventDef.getPortType());
		onEventInstance.setPortTypeLocalPart(portType.getLocalPart());
		onEventInstance.setPortTypeURI(portType.getNamespaceURI());
		onEventInstance.setOperation(onEventDef.getOperation());
		onEventInstance.setIsInProcess(true);
		onEventInstance.setTypeValue(2);
		return onEventInstance;
	}
	
	/**
	 * Builds an event instance from a receive definition. It fills the same fields as the handler
	 * overloads but sets no type value, so OnEventInstanceVO keeps its default there.
	 */
	public static OnEventInstanceVO visitEventInstance(LProcessDefVO pdef, LReceiveDef onEventDef) {
		OnEventInstanceVO onEventInstance = new OnEventInstanceVO();
		onEventInstance.setPtid(pdef.getPtid());
		onEventInstance.setPartnerLink(onEventDef.getPartnerLink());
		final QName portType=CommonUtil.parseQName(pdef, onEventDef.getPortType());
		onEventInstance.setPortTypeLocalPart(portType.getLocalPart());
		onEventInstance.setPortTypeURI(portType.getNamespaceURI());
		onEventInstance.setOperation(onEventDef.getOperation());
		onEventInstance.setIsInProcess(true);
		return onEventInstance;
	}

	public static OnEventInstanceVO visit(LProcessDefVO pdef, LOnMessageDef onEventDef) {
		OnEventInstanceVO onEventInstance = new OnEventInstanceVO();
		onEventInstance.setPtid(pdef.getPtid());
		onEventInstance.setPartnerLink(onEventDef.getPartnerLink());
		final QName portType=CommonUtil.parseQName(pdef, onEventDef.getPortType());
		onEventInstance.setPortTypeLocalPart(portType.getLocalPart());
		onEventInstance.setPortTypeURI(portType.getNamespaceURI());
		onEventInstance.setOperation(onEventDef.getOperation());
		onEventInstance.setIsInProcess(true);
		onEventInstance.setTypeValue(3);
		return onEventInstance;
	}
	
	/**
	 * Variant that takes only a definition, for message handlers. Without a process definition
	 * there is no ptid and no port type to resolve, so only the partner link, operation,
	 * in-process flag and type value 3 are filled.
	 */
	public static OnEventInstanceVO visit(LOnMessageDef eventDef) {
		OnEventInstanceVO eventInstance = new OnEventInstanceVO();
		eventInstance.setPartnerLink(eventDef.getPartnerLink());
		eventInstance.setOperation(eventDef.getOperation());
		eventInstance.setIsInProcess(true);
		eventInstance.setTypeValue(3);
		return eventInstance;
	}	

	/**
	 * Creates the record for one run of an activity. It links the record to its process (pdid,
	 * ptid), its activity definition (adid) and, through fromActInsId, the activity instance it
	 * came from. The creation time is read from the system clock when this method is called.
	 */
	public static LActivityInstanceVO visit(LProcessDefVO pdef,
			LActivityDef actDef, String subject, String fromActInsId) {
		LActivityInstanceVO actIns = new LActivityInstanceVO();
		actIns.setPdid(pdef.getId());
		actIns.setPtid(pdef.getPtid());
		actIns.setAdid(actDef.getID());
		actIns.setSubject(subject);
		actIns.setFromActInsId(fromActInsId);
		actIns.setProcessName(pdef.getName());
		actIns.setActivityName(actDef.getName());
		final Timestamp now=new Timestamp(System.currentTimeMillis());
		actIns.setCreatedDate(now);
		// Receive activities start READY and every other definition starts IN_PROGRESS. For
		// example, an LAssignDef gets IN_PROGRESS with activity type ASSIGN, while an LReceiveDef
		// gets READY with RECEIVE.
		if (actDef instanceof LReceiveDef) {
			actIns.setStatus(LogicActivityInsStatus.READY);
			actIns.setActivityType(LogicActivityType.RECEIVE);
		} else {
			actIns.setStatus(LogicActivityInsStatus.IN_PROGRESS);
			// This chain only chooses the activity type; the status is already set above. A
			// definition class not listed here keeps IN_PROGRESS status and leaves the activity
			// type unset.
			if (actDef instanceof LInvokeDef) {
				actIns.setActivityType(LogicActivityType.INVOKE);
			}else if(actDef instanceof LReplyDef){
				actIns.setActivityType(LogicActivityType.REPLY);
			}else if(actDef instanceof LAssignDef){
				actIns.setActivityType(LogicActivityType.ASSIGN);
			}else if(actDef instanceof LIfDef){
				actIns.setActivityType(LogicActivityType.IF);
			}else if(actDef instanceof LCompetitionDef){
				actIns.setActivityType(LogicActivityType.COMPETITION );
			}else if(actDef instanceof LSequenceDef){
				actIns.setActivityType(LogicActivityType.SEQUENCE );
			}else if(actDef instanceof LWhileDef){
				actIns.setActivityType(LogicActivityType.WHILE);
			}else if(actDef instanceof LFlowDef){
				actIns.setActivityType(LogicActivityType.FLOW );
			}else if(actDef instanceof LCompensateDef){
				actIns.setActivityType(LogicActivityType.COMPENSATE );
			}else if(actDef instanceof LCompensateScopeDef){
				actIns.setActivityType(LogicActivityType.COMPENSATESCOPE );
			}else if(actDef instanceof LEmptyDef){
				actIns.setActivityType(LogicActivityType.EMPTY );
			}else if(actDef instanceof LForEachDef){
				actIns.setActivityType(LogicActivityType.FOREACH );
			}else if(actDef instanceof LRepeatUntilDef){
				actIns.setActivityType(LogicActivityType.REPEATUNTIL );
			}else if(actDef instanceof LReThrowDef){
				actIns.setActivityType(LogicActivityType.RETHROW );
			}else if(actDef instanceof LThrowDef){
				actIns.setActivityType(LogicActivityType.THROW );
			}else if(actDef instanceof LValidateDef){
				actIns.setActivityType(LogicActivityType.VALIDATE );
			}else if(actDef instanceof LJavaSnippetDef){
				actIns.setActivityType(LogicActivityType.JAVASNIPPET );
			}else if(actDef instanceof LWaitDef){
				actIns.setActivityType(LogicActivityType.WAIT );
			}else if(actDef instanceof LScopeDef){
				actIns.setActivityType(LogicActivityType.SCOPE );
			}else if(actDef instanceof LWhileDef){
				actIns.setActivityType(LogicActivityType.WHILE );
			}else if(actDef instanceof LExitDef){
				actIns.setActivityType(LogicActivityType.EXIT);
			}
		}
		return actIns;
	}

	/**
	 * Starts a process run as IN_PROGRESS, stamped with the current time. The ptid, pdid and name
	 * are copied from the definition, so pdef must be non-null.
	 */
	public static ProcessInstanceVO visit(LProcessDefVO pdef) {
		ProcessInstanceVO processInstance = new ProcessInstanceVO();
		processInstance.setPtid(pdef.getPtid());
		processInstance.setPdid(pdef.getId());
		processInstance.setProcessName(pdef.getName());
		processInstance.setStatus(LogicProcessInsStatus.IN_PROGRESS);
		final Timestamp currentTime = new Timestamp(System.currentTimeMillis());
		processInstance.setCreatedDate(currentTime);
		return processInstance;
	}
}
