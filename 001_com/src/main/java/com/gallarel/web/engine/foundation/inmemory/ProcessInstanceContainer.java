/*
 * Keeps the runtime state of process instances in one lazily created shared object. This covers
 * process instances, activity instances and executors, scoped variables and partner links, message
 * exchanges, correlation sets, and snapshots taken for compensation. Variables, partner links,
 * message exchanges and correlation sets sit in flat maps under colon-joined keys built from the
 * process instance id, an optional scope id and a name, so callers must pass identical ids on put
 * and get. Compensation state is nested by process instance id and then compensation id. Only
 * getInstance and removeProcessInstance take a lock; other methods use the plain HashMaps without
 * one.
 */
package com.gallarel.web.engine.foundation.inmemory;

import com.gallarel.app.api.model.definition.LogicVariableType;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.app.api.model.instance.LogicProcessIns;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;
import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.model.instance.CorrelationSetVO;
import com.gallarel.web.engine.model.instance.EndPointReference;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;

import commonj.sdo.DataObject;
import commonj.sdo.helper.CopyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcessInstanceContainer {

	private static ProcessInstanceContainer insContainer;
	
	/**
	 * Process instances keyed by piid; this is the only map removeProcessInstance touches.
	 */
	private HashMap processInsMap = new HashMap();
	/**
	 * Keyed by "piid:aiid" and holds both LogicActivityIns and AbstractExecutor objects, so a get
	 * of the other kind for an aiid fails its cast.
	 */
	private HashMap actInsMap = new HashMap();
	private HashMap actExecutorsMap = new HashMap();
	/**
	 * Index from an aiid alone to its "piid:aiid" key in actInsMap, which lets lookups ignore
	 * piid; the latest put for an aiid wins.
	 */
	private HashMap  actInsKeyMap = new HashMap();
	/**
	 * Holds both variables and partner links under makeVariableKey, so the same piid, scope and
	 * name address one shared entry.
	 */
	private HashMap  insVariableMap = new HashMap ();
	/**
	 * Nested as piid, then compensationId, then variable key, then snapshot value.
	 */
	private HashMap  compensationVariableMap = new HashMap();
	private HashMap  insMsgExchangeMap = new HashMap();
	private HashMap  insCorrelationSetMap = new HashMap();
	/**
	 * Nested as piid, then an inner map keyed by makeCorrelationSetKey(compensationId, siid,
	 * name).
	 */
	private HashMap  compensationCorrelationSetMap = new HashMap();
	private HashMap  partnerLinkInsMap = new HashMap();
	private List compensationScopeInsList = new ArrayList();
	
	/**
	 * Target namespaces flagged as having their SDO types initialized; only the namespace strings
	 * are kept.
	 */
	private Set types = new HashSet();
	
	private ProcessInstanceContainer(){
		insVariableMap = new HashMap (); 
		partnerLinkInsMap = new HashMap();
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot build two containers.
	 */
	public static synchronized ProcessInstanceContainer getInstance(){
		if (insContainer == null)
			insContainer = new ProcessInstanceContainer();
		return insContainer;
	}
	
	public LogicProcessIns getProcessInstance(String piid){
		if (processInsMap.get(piid) != null)
			return (LogicProcessIns)processInsMap.get(piid);
		return null;
	}
	
	/**
	 * Replaces any earlier instance with the same piid.
	 */
	public void putProcessInstance(LogicProcessIns insVO){
		processInsMap.put(insVO.getPiid(), insVO);
	}
	
	/**
	 * Records a "piid:adid:aiid" key, for example "p1:a3:ai7", on the process instance. The
	 * instance must already be registered and be a ProcessInstanceVO, or the cast or the call
	 * fails.
	 */
	public void addCompensationScopeIns(String piid, String adid, String aiid) {
		String key = makeCompensationKey(piid,adid,aiid);
		LogicProcessIns vo = this.getProcessInstance(piid);
		((ProcessInstanceVO) vo).addCompensationActIns(key);		
	}
	
	/**
	 * Delegates to the ProcessInstanceVO and has the same precondition as addCompensationScopeIns.
	 */
	public List getAvailableCompensationActInses(String piid){
		LogicProcessIns vo = this.getProcessInstance(piid);
		return ((ProcessInstanceVO) vo).getAvailableCompensationActInses();
	}
	
	protected String makeCompensationKey(String piid, String adid, String aiid){
		return new StringBuilder(String.valueOf(piid)).append(":").append(adid).append(":").append(aiid).toString();
	}  
	
	public Object getInsVariable(String piid,String siid, String name){
		String key = makeVariableKey(piid, siid,name);
		if (insVariableMap.get(key) != null)
			return  insVariableMap.get(key);
		return null;	
	}
	
	public void putInsVariable(String piid,String siid, String name, Object variable){
		String key = makeVariableKey(piid, siid,name);
		insVariableMap.put(key, variable);
	}
	
	/**
	 * A null or blank scope id drops the middle part. For piid "p1" and name "x", siid null or "
	 * " gives "p1:x", while siid "s2" gives "p1:s2:x". A null piid or name becomes the text
	 * "null".
	 */
	protected String makeVariableKey(String piid,String siid, String name){
		if (siid == null || siid.trim().length() == 0)
			return new StringBuilder(String.valueOf(piid)).append(":").append(name).toString();
		return new StringBuilder(String.valueOf(piid)).append(":").append(siid).append(":").append(name).toString();
	}
	
	/**
	 * Partner links are read from insVariableMap with the variable key, not from a map of their
	 * own.
	 */
	public Object getInsPartnerLink(String piid,String siid, String name) {
		String key = makeVariableKey(piid, siid, name);
		if (insVariableMap.get(key) != null)
			return insVariableMap.get(key);
		return null;
	}
	
	public void removeInsPartnerLink(String piid, String siid, String name) {
		String key = makeVariableKey(piid, siid, name);
		insVariableMap.remove(key);
	}
	
	public void putInsPartnerLink(String piid,String siid, String name, Object partnerLinkIns){
		String key = makeVariableKey(piid, siid, name);
		insVariableMap.put(key, partnerLinkIns);
	}
	protected String makePartnerLinkKey(String piid,String siid, String name){
		if (siid == null || siid.trim().length() == 0)
			return new StringBuilder(String.valueOf(piid)).append(":").append(name).toString();
		return new StringBuilder(String.valueOf(piid)).append(":").append(siid).append(":").append(name).toString();
	}
	
	/**
	 * Uses the same key shape as variables but a separate map, so exchange names cannot collide
	 * with variables.
	 */
	public EndPointReference getInsMsgExchange(String piid, String siid, String exchangeMsgName){
		String key = makeMsgExchangeKey(piid, siid, exchangeMsgName);
		if (insMsgExchangeMap.get(key) != null)
			return (EndPointReference)insMsgExchangeMap.get(key);
		return null;
	}
	
	public void putInsMsgExchange(String piid, String siid, String msgExchangeName, EndPointReference variable){
		String key = makeMsgExchangeKey(piid, siid, msgExchangeName);
		insMsgExchangeMap.put(key, variable);
	}
	
	protected String makeMsgExchangeKey(String piid,String siid,  String name){
		if (siid == null || siid.trim().length() == 0)
			return new StringBuilder(String.valueOf(piid)).append(":").append(name).toString();
		return new StringBuilder(String.valueOf(piid)).append(":").append(siid).append(":").append(name).toString();
	}
	
	public CorrelationSetVO getInsCorrelationSet(String piid,String siid, String correlationSetName) {
		String key = makeCorrelationSetKey(piid, siid,correlationSetName);
		if (insCorrelationSetMap.get(key) != null)
			return (CorrelationSetVO)insCorrelationSetMap.get(key);
		return null;
	}
	
	public void putInsCorrelationSet(String piid, String siid, String correlationSetName, CorrelationSetVO correlationSetVO) {		
		String key = makeCorrelationSetKey(piid, siid,correlationSetName);
		insCorrelationSetMap.put(key, correlationSetVO);
	}
	
	protected String makeCorrelationSetKey(String piid, String siid, String correlationSetName){
		if (siid == null || siid.trim().length() == 0)
			return new StringBuilder(String.valueOf(piid)).append(":").append(correlationSetName).toString();
		return new StringBuilder(String.valueOf(piid)).append(":").append(siid).append(":").append(correlationSetName).toString();
	}
	
	/**
	 * Creates the piid bucket even on a read. On a miss it falls back to the live set for piid,
	 * siid and name and caches that same object rather than a copy, so later changes to the live
	 * set show through. A null live set is not cached and is looked up again on the next call.
	 */
	public CorrelationSetVO getCompensationCorrelationSet(String piid, String compensationId, String siid, String correlationSetName){
		if (compensationCorrelationSetMap.get(piid) == null)
			compensationCorrelationSetMap.put(piid, new HashMap());
		HashMap map = (HashMap)compensationCorrelationSetMap.get(piid);
		// The key starts with compensationId instead of piid, so compensation "c1", scope "s2" and
		// set "order" give "c1:s2:order" inside the piid bucket.
		String key = makeCorrelationSetKey(compensationId, siid,correlationSetName);
		if (map.get(key) != null)
			return (CorrelationSetVO)map.get(key);
		else {
			CorrelationSetVO vo;
			vo= getInsCorrelationSet( piid, siid, correlationSetName);
			if (vo != null)
				map.put(key, vo);
			return vo;
		}
		
	}
	
	/**
	 * Overwrites whatever a previous get cached under the same compensation key.
	 */
	public void  putCompensationCorrelationSet(String piid, String compensationId, String siid, String correlationSetName, CorrelationSetVO correlationSetVO){
		String key = makeCorrelationSetKey(compensationId, siid,correlationSetName);
		if (compensationCorrelationSetMap.get(piid) == null)
			compensationCorrelationSetMap.put(piid, new HashMap());
		HashMap map = (HashMap)compensationCorrelationSetMap.get(piid);
		map.put(key, correlationSetVO);
		compensationCorrelationSetMap.put(piid, map);								
	}
	protected String makeCompensationCorrelationSetKey(String piid, String siid, String correlationSetName){
		if (siid == null || siid.trim().length() == 0)
			return new StringBuilder(String.valueOf(piid)).append(":").append(correlationSetName).toString();
		return new StringBuilder(String.valueOf(piid)).append(":").append(siid).append(":").append(correlationSetName).toString();
	}
	
	/**
	 * Reads from the compensationId bucket when it holds the variable. Otherwise it takes the live variable,
	 * copying data object types, and caches it in that bucket under the variable key. Any
	 * failure, such as a failed cast, is wrapped in MatrixFoundationException.
	 */
	public Object getCompensationVariable(String piid, String compensationId, String aiid, String name, LogicVariableType type ) throws MatrixFoundationException{
		try{
		// Unlike the correlation set cache, the inner key is built from piid, aiid and name, and
		// compensationId only picks the bucket. For example, p1/c1/a4/total is stored in bucket c1
		// under "p1:a4:total".
		String key = makeVariableKey(piid, aiid, name);
		Object var = null;
		// The piid level is created up front, even when no value is found.
		if (!compensationVariableMap.containsKey(piid)){
			this.compensationVariableMap.put(piid, new HashMap());
		}
		HashMap map = (HashMap)compensationVariableMap.get(piid);
		HashMap compensationIntances = (HashMap)map.get(compensationId);
		if (compensationIntances != null && compensationIntances.containsKey(key)){
			var = compensationIntances.get(key);
		}else{
			// A null live variable is not cached, so a later call looks it up again.
			var = getInsVariable(piid, aiid, name);
			if (var != null){
				// data object variables are copied so later changes do not affect the compensation snapshot
				if (type.getValue() == LogicVariableType.SCHEMA_TYPE || 
					type.getValue() == LogicVariableType.MESSAGE_TYPE)
					var = CopyHelper.INSTANCE.copy((DataObject)var);
				// The compensationId bucket is created only once there is a value to put in it.
				if (compensationIntances == null){
					compensationIntances = new HashMap();
					map.put(compensationId, compensationIntances);
				}
				compensationIntances.put(key, var);
			}
			
		}
		return var;
		}catch(Exception ee){
			throw new MatrixFoundationException(ee);
		}
	}
	
	/**
	 * Builds any missing levels and stores var as given, with no copy even for data object types.
	 */
	public void putCompensationVariable(String piid, String compensationId, String aiid, String name, LogicVariableType type, Object var){
		HashMap map = (HashMap)compensationVariableMap.get(piid);
		if (map == null)
			map = new HashMap();
		
		String key = makeVariableKey(piid, aiid, name);		
		
		HashMap compensationIntances = null;
		if (map.containsKey(compensationId))
			compensationIntances = (HashMap)map.get(compensationId);
		else 
			compensationIntances = new HashMap();
		compensationIntances.put(key, var);
		map.put(compensationId, compensationIntances);
		compensationVariableMap.put(piid, map);		
	}
	
	protected String makeCompensationVariableKey(String compensationId, String aiid, String name){
		return new StringBuilder(String.valueOf(compensationId)).append(":").append(aiid).append(":").append(name).toString();
	}
	
	/**
	 * Drops the whole compensationId bucket for the process; an unknown piid or compensationId
	 * changes nothing.
	 */
	public void removeCompensationVariable(String piid, String compensationId){
		if (compensationVariableMap.containsKey(piid)){
			HashMap map = (HashMap)compensationVariableMap.get(piid);
			map.remove(compensationId);
		}
	}
	
	/**
	 * Removes only the process instance entry. Its variables, activity instances, correlation sets
	 * and compensation data stay in their maps.
	 */
	public synchronized void removeProcessInstance(String piid){
		processInsMap.remove(piid);
	}
	
	/**
	 * The piid argument plays no part in the lookup. The aiid alone finds the "piid:aiid" key
	 * recorded by the last put for that aiid.
	 */
	public LogicActivityIns getActivityInstance(String piid, String aiid){
		if (actInsKeyMap.containsKey(aiid)){
			String aiidKey = (String)actInsKeyMap.get(aiid);
			return (LogicActivityIns)actInsMap.get(aiidKey);
		}
		return null;
	}
	
	/**
	 * Writes both the aiid index and the entry; a null activity is ignored.
	 */
	public void putActivityInstance(LogicActivityIns actIns){
		if (actIns != null){
			String actInsKey = this.makeActivityInsKey(actIns.getPiid(), actIns.getAiid());
			actInsKeyMap.put(actIns.getAiid(), actInsKey);
			actInsMap.put(actInsKey, actIns);
		}
	}
	
	/**
	 * Shares the index and map with activity instances, so it returns whatever was last put under
	 * that aiid, cast to AbstractExecutor.
	 */
	public AbstractExecutor getAbstractExecutor(String aiid){
		if (actInsKeyMap.containsKey(aiid)){
			String aiidKey = (String)actInsKeyMap.get(aiid);
			return (AbstractExecutor)actInsMap.get(aiidKey);
		}
		return null;
	}
	
	/**
	 * Registers the executor under its PIId and ObjIId, replacing any activity instance stored for
	 * the same ids.
	 */
	public void putAbstractExecutor(AbstractExecutor executor){
		if (executor != null){
			String actInsKey = this.makeActivityInsKey(executor.getPIId(), executor.getObjIId());
			actInsKeyMap.put(executor.getObjIId(), actInsKey);
			actInsMap.put(actInsKey, executor);
		}
	}
	
	protected String makeActivityInsKey(String piid, String aiid){
		return new StringBuilder(String.valueOf(piid)).append(":").append(aiid).toString();
	}
	
	/**
	 * An unknown aiid is ignored. The status is set on the stored object, and the re-put writes it
	 * back under the same keys.
	 */
	public void updateActivityInsStatus(String piid, String aiid, LogicActivityInsStatus status){
		LogicActivityIns actInstance = getActivityInstance(piid, aiid);
		if (actInstance != null){
			((LActivityInstanceVO)actInstance).setStatus(status);
			putActivityInstance(actInstance);
		}
	}
	
	/**
	 * Has no null check, so an unregistered aiid makes the setter call throw NullPointerException.
	 */
	public void updateActivityInsCurNumber(String piid, String aiid, int curNum){
		LogicActivityIns vo = getActivityInstance(piid, aiid);
		((LActivityInstanceVO)vo).setForEachCurrentNumber(curNum);
		this.putActivityInstance(vo);
	}
	
	/**
	 * True once setSDOTypeInited has been called for that namespace; nothing resets the flag.
	 */
	public boolean isSDOTypeInited(String targetNamespace){
		return types.contains(targetNamespace);
	}
	
	public void setSDOTypeInited(String targetNamespace){
		types.add(targetNamespace);
	}
}
