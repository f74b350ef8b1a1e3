/*
 * Runs one process instance through its life. initComponent builds a new instance from the process
 * definition and gives it a random UUID. It persists the instance, fills variables from the input
 * message, and sets priority, creation time, READY status and an evaluated title. execute reads
 * that same instance (procInstanceVO), so initComponent or setProcessInstance must run first.
 * execute starts the entry receive activity, either directly or, when the definition has a start
 * human task, by also creating the first container's activity instance. childComplete and
 * completeObject decide when the process ends; completeObjectWithFault picks a catch or catchAll
 * handler, runs it and marks the instance FAILED.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.instance.LogicActivityInsStatus;
import com.gallarel.app.api.model.instance.LogicProcessIns;
import com.gallarel.app.api.model.instance.LogicProcessInsStatus;
import com.gallarel.engine.foundation.TaskDAO;
import com.gallarel.engine.foundation.persistent.HumanTaskDBStore;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.core.expr.ExprException;
import com.gallarel.web.engine.core.expr.xpath.MatrixXPathHelper;
import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.foundation.inmemory.ProcessDefinitionMemoryStore;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LReceiveDef;
import com.gallarel.web.engine.model.definition.extention.support.EscalationActionDef;
import com.gallarel.web.engine.model.definition.extention.support.EscalationActionsDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.extention.support.TriggerType;
import com.gallarel.web.engine.model.definition.support.CorrelationDef;
import com.gallarel.web.engine.model.definition.support.CorrelationSetDef;
import com.gallarel.web.engine.model.definition.support.FaultHandlersDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LCatchAllDef;
import com.gallarel.web.engine.model.definition.support.LCatchDef;
import com.gallarel.web.engine.model.definition.support.LFromPartDef;
import com.gallarel.web.engine.model.definition.support.LFromPartsDef;
import com.gallarel.web.engine.model.definition.support.LOnEventDef;
import com.gallarel.web.engine.model.definition.support.LOnMessageDef;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.definition.support.MultipleActivityHolderDef;
import com.gallarel.web.engine.model.definition.support.PropertyDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.definition.visitor.DefToInstanceVisitor;
import com.gallarel.web.engine.model.instance.CorrelationSetVO;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.LogHelper;
import com.gallarel.web.engine.util.SDOHelper;
import com.gallarel.web.engine.util.TraceHelper;
import com.gallarel.web.engine.util.TypeMapping;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;

/**
 * Executor for the process root; its own definition id is the entry receive or onMessage id
 * (adid), while its instance id is the process instance's piid.
 */
public class ProcessExecutor extends MultipleActivityHolderExecutor {

	private static final long serialVersionUID = 1L;
	public ProcessExecutor(LProcessDefVO process,LActivityDef activity) {
		super(process,activity);
	}
	
	/**
	 * Detail logger for debug traces and handler errors; infoLog below only receives the process
	 * start and end lines written through LogHelper.
	 */
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
    private static final Log infoLog = LogFactory.getLog("ProcessInfo");
    
    /**
     * Filled on first use by getTaskDBStore, so it stays null until that method is called.
     */
    protected HumanTaskDBStore taskDBStore;    
    
    /**
     * The instance shared by initComponent, execute and the fault path; execute reads its piid,
     * pdid and received address.
     */
    private ProcessInstanceVO procInstanceVO;
    
    /**
     * Casts the caller's instance, so a LogicProcessIns that is not a ProcessInstanceVO fails here
     * with ClassCastException.
     */
    public void setProcessInstance(LogicProcessIns processInstance) {
    	procInstanceVO=(ProcessInstanceVO) processInstance;
	}
    
    private ProcessInstanceVO getProcessInstance() {
    	return procInstanceVO;
	}
	
    /**
     * Creates and persists a new process instance from the incoming start request and returns its
     * piid; pdid and adid must be given because every definition lookup below uses them.
     */
    public String initComponent(ExecuteContext context) throws BizException,MatrixFoundationException {
    	log.debug("init component been called...");
        //init the PDID and ADID, those info depend on target namespace and receive def's name
        setPDId(context.getInputParameterStr("pdid"));
        setObjDId(context.getInputParameterStr("adid"));
        
        String partnerLink = context.getInputParameterStr("partnerLink");
        String portType = context.getInputParameterStr("portType");
        String operation = context.getInputParameterStr("operation");
        String address = context.getInputParameterStr("address");

        String topProcessInsId=context.getInputParameterStr("topProcessInsId");
        String topProcessTempId=context.getInputParameterStr("topProcessTempId");
        String parentProcessInsId=context.getInputParameterStr("parentProcessInsId");
        String parentProcessTempId=context.getInputParameterStr("parentProcessTempId");
        String parentActivityInsId=context.getInputParameterStr("parentActivityInsId");
        
        DataObject inMsg=(DataObject)context.getInputParameterObj("inputMsg");
        
        getProcessInstanceStore();
        
        LActivityDef activityDef=this.getProcessDef().getActivityById(this.getObjDId());
        LOnMessageDef onMessageDef=null;
        String variableName=null;
  	
     	// A null activity means adid names an onMessage of the definition; otherwise the activity
     	// is cast to LReceiveDef, so any other activity type throws ClassCastException.
     	if(activityDef==null){
     		onMessageDef=this.getProcessDef().getOnMessageById(this.getObjDId()); 
     		variableName=onMessageDef.getVariable();
     	}else{
     		LReceiveDef receiveDef=(LReceiveDef)activityDef;
     		variableName=receiveDef.getVarible();
     	}
        	
        // A fresh instance model is built from the definition on every call, replacing any
        // instance set earlier on this executor.
        procInstanceVO = DefToInstanceVisitor.visit(this.getProcessDef());
        setProcessInstance(procInstanceVO);
        // Sub-process links are recorded only when a parent activity instance id is supplied; the
        // top and parent ids are then copied as given, even if empty.
        if(!CommonUtil.isNullOrEmpty(parentActivityInsId)){
        	procInstanceVO.setTopProcessIId(topProcessInsId);
        	procInstanceVO.setTopProcessTId(topProcessTempId);
        	procInstanceVO.setParentProcessIId(parentProcessInsId);
        	procInstanceVO.setParentProcessTId(parentProcessTempId);
        	procInstanceVO.setParentActivityIId(parentActivityInsId);
        	procInstanceVO.setIsSubProcess(true);
        }
       
        //初始化业务信息
        if(inMsg!=null){
        	// Business fields come straight from the input message, so a message without these
        	// properties leaves them as SDO returns them.
        	procInstanceVO.setOwnerDepId(inMsg.getString("ownerDepId"));
        	procInstanceVO.setBusinessStatus(inMsg.getString("businessStatus"));
        	procInstanceVO.setBusinessId(inMsg.getString("businessId"));
        }
        
        // Assigns the UUID piid and persists the instance before the piid is read on the next
        // lines and before any variable data is written.
        createProcessInstance(procInstanceVO);
        
        log.debug(new StringBuilder().append("the new piid of create process instance is:")
                .append(procInstanceVO.getPiid()).toString());
        
        this.setPIId(procInstanceVO.getPiid());
        
        //实例化initial DataObject model, 将入参的 inMsg中属性赋值给实例化后的variable
     	initProcessInstanceData(inMsg);
     	
        // Runs after the variables were filled from inMsg, so the XPath title is evaluated with
        // those variables in place.
        this.initProcessInstanceProperties(procInstanceVO);
  
        return procInstanceVO.getPiid();
    }
    
    /**
     * Execute the receive activity execution instance
     * @param context
     * @throws BizException
     */
    @Override
    public void execute(ExecuteContext context) throws BizException{  
    	// Written before the try block, so the start line is logged even when the start itself
    	// fails.
    	LogHelper.outputStartProcessLog(this.getProcessDef(), infoLog);
    	try{
    		//init the PDID and ADID, those info depend on target namespace and receive def's name
            setPDId(context.getInputParameterStr("pdid"));
            setObjDId(context.getInputParameterStr("adid"));
            
            String partnerLink = context.getInputParameterStr("partnerLink");
            String portType = context.getInputParameterStr("portType");
            String operation = context.getInputParameterStr("operation");
            DataObject inMsg=(DataObject)context.getInputParameterObj("inputMsg");
            // inMsg must be present here; the receive's address is taken from its
            // endpointReference property.
            String address=(String)inMsg.get("endpointReference");
            
            getProcessInstanceStore();
            
            LActivityDef activityDef=this.getProcessDef().getActivityById(this.getObjDId());
            LOnMessageDef onMessageDef=null;
            
            if(activityDef==null){
         		onMessageDef=this.getProcessDef().getOnMessageById(this.getObjDId()); 
         	}
            
            // A separate context carries only what the receive needs: address, message, piid, and
            // the caller's assignees, selected transition and target activity.
            ExecuteContext receiveContext=new ExecuteContext();
            receiveContext.setInputParameter("address", address);
            receiveContext.setInputParameter("inputMsg", inMsg);
            
            receiveContext.setPIId(procInstanceVO.getPiid());
            this.setPIId(procInstanceVO.getPiid());
            
            receiveContext.setAssignees(context.getAssignees());
            receiveContext.setSelectedTdid(context.getSelectedTdid());
            receiveContext.setTargetAdid(context.getTargetAdid());
            
            // Only a receive start is launched here; when adid names an onMessage, no receive
            // executor runs in this method.
            if(activityDef !=null && activityDef instanceof LReceiveDef){
            	LReceiveDef receiveDef=(LReceiveDef)activityDef;    
            	
            	ReceiveExecutor receiveExecutor=DefToExecutorVisitor.visit(this.getProcessDef(),receiveDef,null);
            	receiveExecutor.setParentObject(this);
            	// The receive's parent and container are the process instance itself, identified
            	// by piid and pdid.
            	receiveExecutor.setParentObjIId(procInstanceVO.getPiid());
            	receiveExecutor.setContainerIId(procInstanceVO.getPiid());
            	receiveExecutor.setContainerDId(procInstanceVO.getPdid());
            	receiveExecutor.setPIId(procInstanceVO.getPiid());
  
                boolean isIncludeStartAct=false;
                // The start human task mode applies only when advance properties exist and
                // explicitly include the start human task.
                if(this.getProcessDef().getAdvanceProperties()!=null && this.getProcessDef().getAdvanceProperties().isIncludeStartHumanTask()){
                	isIncludeStartAct=true;
                }
                if(isIncludeStartAct){
                	//first lauch receive activity
                	receiveExecutor.initComponent(receiveContext);              
					//then create start humantask activity instance
                	String fromActInsId=receiveExecutor.getObjIId();
					// Follows the receive's outgoing transition to its target, which in this mode
					// must be a multiple-activity container; any other target is rejected with
					// BizException 201.
					String transitionRef=receiveDef.getTransitionRef();
					TransitionDefVO transitionDef=this.getProcessDef().getTransitionById(transitionRef);
					String targetActId=transitionDef.getTargetId(); 
					LActivityDef toActDef=this.getProcessDef().getActivityById(targetActId);
					List followingActs=new ArrayList();
				
					//get the first inner humantask
					String transitionId=null;
				    if(toActDef instanceof MultipleActivityHolderDef){
				    	followingActs.add(toActDef);
				    }else{
				    	throw new BizException(201, "invalide process definition, current process include start activity, so the first activity must be a humantask activity");
				    }                
                  
					// Resolves the first activity inside that container through the container's
					// inner transition reference.
					transitionRef=((MultipleActivityHolderDef)toActDef).getInnerTransitionRef();
					transitionDef=this.getProcessDef().getTransitionById(transitionRef);
					targetActId=transitionDef.getTargetId();
					toActDef=this.getProcessDef().getActivityById(targetActId);	
				
					// Id chain for the created instances starts from the receive executor's
					// container, definition and parent ids.
					String containerIId = receiveExecutor.getcontainerIId();
					String containerDId = receiveExecutor.getContainerDId();
					String parentObjIId = receiveExecutor.getParentObjIId();
					//create the first humantask activity instance;
					Iterator iter = followingActs.iterator();
					// followingActs holds exactly one definition, the container added above, so
					// this loop creates one activity instance.
					while (iter.hasNext()) {
						LActivityDef actDef = (LActivityDef) iter.next();
						//check if need initiation the subject by set subject to the activity instance
						String subject=actDef.getSubject();
						// A non-empty subject is treated as an XPath 1.0 expression and replaced
						// by its evaluated value before the instance is built.
						if(!CommonUtil.isNullOrEmpty(subject)){
							String expressionLanguage="http://www.w3.org/TR/1999/REC-xpath-19991116";
							subject=(String)this.executeExpression2(expressionLanguage,subject);
						}
						LActivityInstanceVO newActInstance = DefToInstanceVisitor.visit(this.getProcessDef(), actDef,subject,null);
						//init the activity instance status to in progress
						newActInstance.setStatus(LogicActivityInsStatus.IN_PROGRESS);
						newActInstance.setPiid(this.getPIId());
						newActInstance.setParentObjIId(parentObjIId);                      
						// Parent and container ids both come from the receive executor's parent
						// id, which was set to the piid above.
						newActInstance.setContainerIId(parentObjIId);
						newActInstance.setContainerDId(containerDId);
						newActInstance.setFromActInsId(fromActInsId);
						// The new instance is persisted IN_PROGRESS and linked back to the receive
						// instance through fromActInsId.
						this.createActivityInstance(newActInstance);
						// Each created instance becomes the container, parent and predecessor for
						// the next definition in the list.
						containerIId = newActInstance.getAiid();
						containerDId = newActInstance.getAdid();
						parentObjIId = newActInstance.getAiid();      
						fromActInsId=newActInstance.getAiid();
					}
                }else{
                	// Without a start human task, the receive activity runs its normal execute
                	// path with the prepared context.
                	receiveExecutor.execute(receiveContext);
                }
            }
            
            //oneway message without received address: fetch the return data
        	if(this.getProcessDef().isOneWay()){
        		if(CommonUtil.isNullOrEmpty(procInstanceVO.getReceivedAddress())){
        			procInstanceVO.getReturnData();
        		}
        	}        	    
         }catch( BizException ee){
             // Business exceptions pass through unchanged; any other failure below is wrapped in a
             // BizException.
             throw ee;
         }catch (Exception e) {
            throw new BizException(e);
       }
    }

    /**
     * Initiate Process dataObject Instance And Output and input variable
     * @throws BizException 
     */
    public void initProcessInstanceData(DataObject inMsg) throws BizException,MatrixFoundationException {
    	//from parts，每个from part 从 inMsg中取得相应字段的值，然后将其付给从from part的toVariable的指定的变量的值，如果一个一个变量对应赋值。
    	LActivityDef activityDef=this.getProcessDef().getActivityById(this.getObjDId());
    	String variableName=null;
    	LFromPartsDef fromPartsDef=null;
    	 	
    	// Same receive-or-onMessage resolution as initComponent: a null activity means adid names
    	// an onMessage.
    	if(activityDef==null){
    		LOnMessageDef onMessageDef=this.getProcessDef().getOnMessageById(this.getObjDId());
    		variableName=onMessageDef.getVariable();
    		fromPartsDef=onMessageDef.getFromParts();
    	}else{
    		LReceiveDef receiveDef=(LReceiveDef)activityDef;
    		variableName=receiveDef.getVarible();
    		fromPartsDef=receiveDef.getFromParts();
    	}
    	
    	// A null inMsg, or an absent fromParts definition without a named variable, leaves every variable untouched.
    	if(fromPartsDef==null && CommonUtil.isNullOrEmpty(variableName)) return;
    	if (inMsg != null) {
        	List properties=inMsg.getType().getProperties();
        	Iterator propertyIter=properties.iterator();
        	while(propertyIter.hasNext()){
        		Property property=(Property)propertyIter.next();
        	}
        	
            // When the receive or onMessage names a variable, the whole matching entry of inMsg is
            // stored and the from-parts are ignored, even when no fromParts definition exists.
            if (!CommonUtil.isNullOrEmpty(variableName)) {
                //set the whole input parameter to the input variable
                Object variableData = inMsg.get(variableName);
                this.putVariableData(variableName, variableData);
                return;
            }
            // Reached only when no variable is named. Each from-part reads the inMsg property
            // named by its paraName and writes it to its toVariable; a later part for the same
            // variable works on what earlier parts stored.
            Collection fromParts=fromPartsDef.getFromParts();
            Iterator iter = fromParts.iterator();
            while(iter.hasNext()){
            	LFromPartDef fromPartDef = (LFromPartDef) iter.next();
            	String toVariable=fromPartDef.getToVariable();
            	String part=fromPartDef.getPart();
            	
            	// A paraName absent from the message type yields whatever SDO returns for it, and
            	// that value is still assigned below.
            	Object paraData = inMsg.get(fromPartDef.getParaName());
                // 当part为空时，直接将paraData赋值给toVariable对应的变量，并添加到总的variable集合中
                if (CommonUtil.isNullOrEmpty(part)) {
                	//判断一下，是都需要运用query 赋值
                	if(CommonUtil.isNullOrEmpty(fromPartDef.getQuery())){
                        // With neither part nor query, the raw value replaces the whole variable.
                        this.putVariableData(toVariable, paraData);
                	}else{//如果下面有query，则先初始化相关的variable，然后用其数据赋值                        
                        // With a query, existing variable data is reused; only an empty variable
                        // gets a new DataObject built from its definition.
                        LVariableDef variableDef=this.getVariableDef(toVariable);
                        Object data=this.getVariableData(toVariable);
                        DataObject variableData=null;
                        if(data!=null){
                        	variableData=(DataObject)data;
                        }else{
                        	variableData= SDOHelper.initDataObject(this.getProcessDef(),variableDef);
                        }                	
                        // The query is passed as an SDO property path, so a query such as order/id
                        // sets id inside the nested order object of the variable.
                        variableData.set(fromPartDef.getQuery(),paraData);
                      	this.putVariableData(toVariable, variableData);
                	}
                } else {
                	//当需要赋值的属性在一个变量(对应一个DataObject Type)中，先根据variableName得到其定义，然后初始化其对应的DataObject实例，
            		// 并取值赋值给paraData，并赋给（添加）到总的variable集合中
             		LVariableDef variableDef = this.getVariableDef(toVariable);
             		// A non-empty part is set on the variable's value; a DataObject is initialised
             		// only when the variable has no data yet.
             		Object variableData = this.getVariableData(toVariable);
             		if (variableData == null)
             			variableData = SDOHelper.initDataObject(this.getProcessDef(),variableDef);
             		DataObject dataObj=(DataObject)variableData;
             		// The part names a property of the variable's DataObject, so the variable's
             		// current value must be a DataObject or this cast fails.
             		dataObj.set(part, paraData);
                     this.putVariableData(toVariable, variableData);
                }
            }       
        }
    }
    
    /**
     * 取得当前流程实例输入变量中相关属性的值，并将其转换成字符串，然后加入属性值的描述
     * @param onEventDef
     * @return
     * @throws ExprException 
     * @throws MatrixFoundationException 
     * @throws BizException 
     */
    private String getCorrelationSetValue(LOnEventDef onEventDef) throws ExprException, MatrixFoundationException, BizException {
        // Returns the correlation property values as one string. A correlation counts only when
        // its pattern starts with request and its initiation is yes or join, and only for one-way
        // processes or during compensation. Properties orderId and customer evaluating to 42 and
        // c1 give orderId=42;customer=c1;.
        ProcessDefinitionMemoryStore defMemoryStore = this.getProcessDefinitionMemoryStore();
        //此时因在流程实例和下属的活动实例已经创建好，可取得其相应的def和instance
        Collection correlations=onEventDef.getCorrelations().getCorrelations();
        StringBuffer propertyValues=new StringBuffer();
        Iterator iter=correlations.iterator();
        while(iter.hasNext()){
        	CorrelationDef correlation=(CorrelationDef)iter.next();
        	String setName=correlation.getSet();
        	String initiation=correlation.getInitiation();
        	String pattern=correlation.getPattern();
        	//因为先约定在receive activity中的correlation的pattern都是request，
        	//所以以request开头。
        	if(pattern.startsWith("request") && ("yes".equals(initiation) || "join".equals(initiation))){
        		CorrelationSetDef correlationSet=this.getCorrelationSetDef(setName);
        		CorrelationSetVO correlationSetInstance=new CorrelationSetVO();
        		List propertyList=correlationSet.getPropertyList();
        		if(this.getProcessDef().isOneWay() || isInCompensation()){
        			this.getProcessInstanceMemoryStore();
        			Iterator propertyIter=propertyList.iterator();
        			while(propertyIter.hasNext()){
        				String propertyName=(String)propertyIter.next();
        				// Property and alias are looked up in the definition memory store by the
        				// property name as a QName without namespace.
        				PropertyDef propertyDef=defMemoryStore.getProperty(this.getPDId(),new QName(propertyName));        		
        				PropertyAliasDef propAlias=defMemoryStore.getPropertyAlias(this.getPDId(), new QName(propertyName));
                        QName messageType=propAlias.getMessageType();
                        // The alias's message type local part names the variable whose data the
                        // alias query is evaluated against.
                        Object variableValue=this.getVariableData(messageType.getLocalPart());
                        QName propType=this.parseQName(propertyDef.getType());
                        TypeMapping typeMapping=new TypeMapping();
                        // The alias is evaluated on that variable and converted to the simple type
                        // declared for the property.
                        Object propertyValue=MatrixXPathHelper.evaluatePropertyToSimpleType(propAlias, variableValue,typeMapping,propType);
                        propertyValues.append(propertyName);
                        propertyValues.append("=");
                        propertyValues.append(propertyValue);
                        propertyValues.append(";");
                   }      
           		}
        	}
        }
        
    	return propertyValues.toString();
    }
   
	/**
	 * A finished child whose parent is a catch or catchAll does not complete the process; any
	 * other child triggers completeObject.
	 */
	@Override
	public void childComplete(String childAIID, String adid,String selectedTdid,String targetAdid,Set assignees) throws BizException {
		LActivityDef act=this.getProcessDef().getActivityById(adid);
		//该处添加了对catch和catchAll活动结束的判断，如果是catch或者catchAll活动结束，不需要等待所有的inner Activity完成，
		//只需要等待本活动完成，就可调度新的活动。
		//此时若流程未结束，则可调度后续活动，后续活动为本process的出转移指向的活动及其后续活动。不需要在childComplete（）中做调度
		if(act.getParent() instanceof LCatchDef || act.getParent() instanceof LCatchAllDef){
			//do nothing
		}else{
			this.completeObject();
		}
	}
	
	/**
	 * Ends the process unless its post condition is AllBranchCompleted and the store still has
	 * unfinished activity instances, in which case it returns and waits for a later child
	 * completion.
	 */
	public void completeObject() throws BizException {
	    	try{	
	        	if(this.getProcessDef().getAdvanceProperties()!=null){
	        		if("AllBranchCompleted".equals(this.getProcessDef().getAdvanceProperties().getPostCondition())){
	        			boolean isStoped=this.getProcessInstanceStore().isAllActivityInsesCompleted(this.getPIId());
	        			if(!isStoped){
	        				return;
	        			}
	        		}
	        	}
	        	if(this.getProcessDef().isOneWay()){ 
	        		
	        	}else{
	        		
	        	}
	        	// The end line is written only after the post condition check has passed.
	        	LogHelper.outputEndProcessLog(this.getProcessDef(), infoLog);            	
	    	}catch(Exception ee){
	    		// Any failure while completing is wrapped as a fault and sent to
	    		// completeObjectWithFault under this process's own definition id.
	    		MFault fault=new MFault(ee);
	    		completeObjectWithFault(this.getObjDId(),fault);
	    	}
	    }
	
	@Override
	public void completeObjectWithFault(String childDId,MFault matrixFault) throws BizException {
		if(log.isDebugEnabled()){
			log.debug("complete object with fault of process been called..");
		}
        if (log.isDebugEnabled()) {
            matrixFault.printStackTrace();
        }
        
        LActivityDef innerActivityDef=null;
        
        try{            
        	QName faultName=matrixFault.getFaultName();
        	Object faultVariable=matrixFault.getFaultVariable();
        	if(log.isDebugEnabled()){
        		log.debug((new StringBuilder()).append("the catched faultName is:").append(faultName).toString());
        	}
      		boolean isCompleted=false;
      		// Handlers are searched only when childDId names an activity that is not itself a
      		// catch or catchAll, so a fault raised from a handler does not start another handler.
      		Object def = this.getProcessDef().getActivityById(childDId);
      		if (def != null && !(def instanceof LCatchDef || def instanceof LCatchAllDef )) {
	        	FaultHandlersDef faultHandlersDef=this.getProcessDef().getFaultHandlers();
	        	if(faultHandlersDef!=null){
	        		Collection catches=faultHandlersDef.getCatches();
	        		if(catches!=null && catches.size()>0){
	        			// With both a fault name and a non-empty fault variable, a catch must
	        			// match the name (case-insensitively against the local part) and the
	        			// variable; with a name alone, only the name is compared.
	        			if(faultName!=null && !CommonUtil.isNullOrEmpty(matrixFault.getFaultVariable())){
	        				Iterator iter=catches.iterator();
							while(iter.hasNext()){
								LCatchDef catchDef=(LCatchDef)iter.next();
								// Later matches overwrite earlier ones, so the last matching catch
								// wins; catches named Timeout and timeout both match a fault with
								// local part TIMEOUT, and the second is used.
								if(catchDef.getFaultName().equalsIgnoreCase(faultName.getLocalPart())
										&& faultVariable.equals(catchDef.getFaultVariable())){
									innerActivityDef=catchDef.getActivity();
								}
							}
	        			}else if(faultName!=null){
	        				Iterator iter=catches.iterator();
							while(iter.hasNext()){
								LCatchDef catchDef=(LCatchDef)iter.next();
								if(catchDef.getFaultName().equalsIgnoreCase(faultName.getLocalPart())){
									innerActivityDef=catchDef.getActivity();
								}
							}
	        			}
	        		}
	        		// When no catch matched, catchAll is the fallback; without one the fault
	        		// counts as unhandled.
	        		if(innerActivityDef==null){
		        		if(faultHandlersDef.getCatchAll()!=null){
		        			if(log.isDebugEnabled()){
		        				log.debug("catchAll been matched..");
		        			}
		        			innerActivityDef=faultHandlersDef.getCatchAll().getActivity();
		        		}else{
		        			isCompleted=true;
		        		}
	        		}
	        	}else{
	        		isCompleted=true;
	        	}
				if(innerActivityDef!=null){
					if(log.isDebugEnabled()){
						log.debug((new StringBuilder()).append("the matched inner activity's id is:")
								.append(innerActivityDef.getID()).append(", the activity's name is:")
								.append(innerActivityDef.getName()).toString());
					}
					try {
						if (faultName == null) {
							// The caught fault name is stored on the instance before the handler
							// runs, with null namespace and name when the fault carries no QName.
							this.getProcessInstanceStore().setCatchedFaultName(this.getPIId(), this.getObjIId(), null, null);
						} else {
							this.getProcessInstanceStore().setCatchedFaultName(this.getPIId(), this.getObjIId(), faultName.getNamespaceURI(), faultName.getLocalPart());
						}
						// The handler runs inside this process; one-way and compensating processes
						// attach the parent executor itself, others link only by parent instance
						// id.
						ActivityExecutor executor = (ActivityExecutor) DefToExecutorVisitor.visit(this.getProcessDef(),innerActivityDef,this.getCompensationId());                                   
						executor.setContainerIId(this.getObjIId());
						if(this.getProcessDef().isOneWay() || isInCompensation()){
							executor.setParentObject(this);
						}else{
							executor.setParentObjIId(this.getObjIId());
						}
						executor.setContainerDId(this.getObjDId());
						executor.setPIId(this.getPIId());
						ExecuteContext context = new ExecuteContext();
						// The handler starts with an empty context, so it gets no assignees or
						// routing choices from the caller.
						executor.execute(context);
					} catch (Exception ee) {
						// A handler failure is only logged here; the process is still marked
						// FAILED below and no exception leaves this block.
						if (log.isErrorEnabled()) {
							TraceHelper.logErrorWithStackTrace(log, ee);
						}
						isCompleted = true;
	                }
				}
      		} else {
				isCompleted = true;
			}
	           // Reached on every path that does not throw, so a handled fault also leaves the
	           // instance FAILED.
	           this.updateProcessInsStatus(LogicProcessInsStatus.FAILED);
	           //此处暂时不对错误的情形，触发连锁的错误传播,如果在上面已经捕捉到支持catch的错误处理即可，否则直接抛出异常
	           if(this.getProcessDef().isOneWay() && innerActivityDef==null){
	        	   // A one-way process with no handler reports the fault to its caller as
	        	   // BizException 601 carrying the fault's local name.
	        	   throw new BizException(601,matrixFault.getFaultName().getLocalPart());
	           }
      	}catch (BizException me) {
    		// Business exceptions escape only for one-way processes without a handler; in every
    		// other case they are dropped.
    		if(this.getProcessDef().isOneWay() && innerActivityDef==null){
    			throw me;
    		}
    	}catch(Exception ee){
    		// Other exceptions likewise escape only for unhandled one-way faults; otherwise they
    		// are logged and the method returns normally.
    		if(this.getProcessDef().isOneWay() && innerActivityDef==null){
    			throw new BizException(ee);
    		}
             if (log.isErrorEnabled()) {
                 TraceHelper.logErrorWithStackTrace(log, ee);
             }
    	 }
    }
    
    /**
	 * Initiate Process Process properties 
	 * @param processInstance
	 * @throws BizException
	 */
	private void initProcessInstanceProperties(ProcessInstanceVO processInstance) throws BizException {
		// The definition priority must be a decimal integer string; anything else, including null,
		// throws NumberFormatException.
		processInstance.setPriority(Integer.parseInt(this.getProcessDef().getPriority()));
        processInstance.setCreatedDate(new Timestamp(System.currentTimeMillis()));
        processInstance.setStatus(LogicProcessInsStatus.READY);   
        String title=this.getProcessDef().getTitle();    
		// The definition title is an XPath 1.0 expression, and its evaluated result becomes the
		// instance subject.
		title=(String)this.executeExpression2("http://www.w3.org/TR/1999/REC-xpath-19991116",title);
		processInstance.setSubject(title);
	}
	
	/**
	 * Fetches the task store from TaskDAO on first call and keeps it in the field for later calls.
	 */
	private HumanTaskDBStore getTaskDBStore(){
		if(taskDBStore==null){
			taskDBStore=TaskDAO.getTaskDBStore();
		}
		return taskDBStore;
	}
	
	
/**
 * Returns true when at least one escalation action has a trigger with the same value as type, and
 * false when none match or no escalations are defined.
 */
public boolean hasEscalationAction(TriggerType type){
	   boolean hasEscalation=false;
	   EscalationActionsDef escalationsDef=this.getProcessDef().getEscalations();
	   if(escalationsDef!=null){
		Collection escalations=escalationsDef.getEscalationActions(); 
		Iterator iter=escalations.iterator();
		while(iter.hasNext()){			
			EscalationActionDef escalationActionDef=(EscalationActionDef)iter.next();
			TriggerType triggerType=escalationActionDef.getTriggerTypeObj();
			if(triggerType.getValue()==type.getValue()){
				hasEscalation=true;
			}
		}
		return hasEscalation;
       }else{
		return hasEscalation;
	}
}
 /**
  * 根据不同的triggerType，获取各自相关的escalationAction的id
  * @param type
  * @return
  */
public List getEscalationActionIds(TriggerType type){
	   
	   // Collects the ids of all escalation actions whose trigger value equals type's, in the
	   // collection's order; the result is empty, never null, when none match.
	   List idList=new ArrayList();
	   EscalationActionsDef escalationsDef=getProcessDef().getEscalations();
	   if(escalationsDef!=null){
		Collection escalations=escalationsDef.getEscalationActions(); 
		Iterator iter=escalations.iterator();
		while(iter.hasNext()){			
			EscalationActionDef escalationActionDef=(EscalationActionDef)iter.next();
			TriggerType triggerType=escalationActionDef.getTriggerTypeObj();
			if(triggerType.getValue()==type.getValue()){
				idList.add(escalationActionDef.getId());  
			}
		}
		return idList;
       }else{
		return idList;
	}
  }

/**
 * Unlike the overload with a target activity, this one completes the process for any child,
 * without checking for catch or catchAll parents.
 */
public void childComplete(String childAIID, String ADID,String selectedTID,
		Set assignees) throws BizException {
	this.completeObject();
	
}
/**
 * The piid is a random UUID set on the instance before it is persisted, so the stored row and the
 * caller share the same id.
 */
private void createProcessInstance(ProcessInstanceVO procInstanceVO){
	UUID guid=UUID.randomUUID();
	procInstanceVO.setPiid(guid.toString());
	log.debug((new StringBuilder()).append("persist process instance been called, the piid is:").append(
            procInstanceVO.getPiid()).toString());
	this.getProcessInstanceStore().createProcessInstance(procInstanceVO);
}

/**
 * Uses this executor's piid, so setPIId must have been called before a status update.
 */
private void updateProcessInsStatus(LogicProcessInsStatus status){
	getProcessInstanceStore().updateProcessInsStatus(this.getPIId(), status);
}
}
