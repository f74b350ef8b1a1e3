/*
 * Base executor for activities that hold several child activities: it launches child activities
 * and decides which child runs next. executeActivity turns a child definition into an instance
 * linked to this executor's process instance, parent and container. It then builds the child's
 * executor through DefToExecutorVisitor and runs it before returning the instance. getNextActivity
 * is called with the id of the child that just finished, or with none at start, and returns a
 * NextActInfo naming the next child definition, or none when routing ends or leads back to this
 * activity or its container. Routing prefers an explicit selected transition, then one matched by
 * source and target, then the child's own or first true conditional transition, and otherwise uses
 * definition order.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.instance.LogicActivityIns;
import com.gallarel.app.api.model.instance.LogicProcessIns;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LFlowDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LScopeDef;
import com.gallarel.web.engine.model.definition.LSequenceDef;
import com.gallarel.web.engine.model.definition.common.MultipleActivityHolder;
import com.gallarel.web.engine.model.definition.extention.LCompetitionDef;
import com.gallarel.web.engine.model.definition.extention.support.InnerTransitionRefsDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefsDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.definition.visitor.DefToInstanceVisitor;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.NextActInfo;
import com.gallarel.web.engine.util.CommonUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MultipleActivityHolderExecutor extends ActivityExecutor
{

	public MultipleActivityHolderExecutor(final LProcessDefVO aProcess, final LActivityDef activity)
	{
		super(aProcess, activity);
	}
	
    /**
     * execute(or activate) an actiivty in the process.
     * @param processDef
     * @param availableActivity
     * @param assignees
     * @param fromActInsId
     * @param selectedTdid
     * @return the activity instance.
     * @throws BizException
     */
    public LogicActivityIns executeActivity(LProcessDefVO processDef,
            LActivityDef availableActivity, Set assignees, String fromActInsId,
            String selectedTdid )
            throws BizException
    {
        // Delegates with a null target activity id, so no target id reaches the child's context.
        return executeActivity(processDef, availableActivity, assignees, fromActInsId, selectedTdid ,null);
    }

    public LogicActivityIns executeActivity(LProcessDefVO processDef,
            LActivityDef availableActivity, Set assignees, String fromActInsId,
            String selectedTdid,String targetAdid)
            throws BizException
    {
    	// With no definition, nothing is created or executed and the caller receives null.
    	if (availableActivity == null) {
    		if(log.isDebugEnabled()) {
    			log.debug("executeActivity been called, the act is null..");
    		}
    		return null;
    	}
        // A non-empty subject is evaluated as an XPath 1.0 expression and replaced by the result,
        // which is cast to String and so must evaluate to a string.
        String subject = availableActivity.getSubject();
        if( !CommonUtil.isNullOrEmpty(subject) ){
            String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";
            
    		subject = (String) executeExpression2(expressionLanguage,subject);
		}
    	// The instance is derived from the definition; the process id, parent ids and from-links
    	// are filled in afterwards, before it is passed to createActivityInstance.
    	LActivityInstanceVO newActIns =
    	    DefToInstanceVisitor.visit(getProcessDef(),
    	            availableActivity,subject,fromActInsId);
    	
    	newActIns.setPiid(getPIId());
    	newActIns.setParentObjIId(getObjIId());
    	// The parent flow id is this executor's own instance id, the same value as the parent
    	// object id.
    	newActIns.setParentFlowActInsId(getObjIId());
    	
        newActIns.setFromActInsId(fromActInsId);
        newActIns.setFromTransitionDId(selectedTdid);
        
        // The process instance is looked up only to copy its business id onto the child; a null
        // result would throw here.
        LogicProcessIns processInstance = getProcessInstanceStore().getProcessInstance(this.getPIId());
        newActIns.setBusinessId(processInstance.getBusinessId());
         
        // An empty fromActInsId means no predecessor, so the child is marked as the first activity
        // of its container.
        if( CommonUtil.isNullOrEmpty(fromActInsId) ){
            newActIns.setIsStartActOfContainer(true);
        }
        
        // A scope becomes the container of its children; any other holder passes on its own
        // container ids, so children of a sequence belong to the enclosing scope.
        if ( getActivityDef() instanceof LScopeDef) {
         	newActIns.setContainerIId(getObjIId());
         	newActIns.setContainerDId(getObjDId());
		} else {
			newActIns.setContainerIId(getcontainerIId());
			newActIns.setContainerDId(getContainerDId());
		}

        createActivityInstance(newActIns);
            
        ExecuteContext context = new ExecuteContext();
        // Selection data goes into the context only when a scope starts a sequence child or when
        // the child is itself a scope. For example, a scope starting a plain child passes an empty
        // context.
        if( ( getActivityDef() instanceof LScopeDef && availableActivity instanceof  LSequenceDef )
        	|| (availableActivity instanceof LScopeDef)	
        ){
        	context.setSelectedTdid(selectedTdid);
        	context.setTargetAdid(targetAdid);
        	context.setAssignees(assignees);
        }
        // The cast assumes the visitor returns an ActivityExecutor for the child definition; any
        // other executor type would throw a ClassCastException.
        AbstractExecutor executor = DefToExecutorVisitor.visit(processDef,
            		availableActivity,
            		getCompensationId());
        ((ActivityExecutor)executor).setActivityInstance(newActIns);
        executor.setParentObject(this);
        executor.setParentObjIId(this.getObjIId());
        // Repeats the container choice made for the instance above, so the executor and its
        // instance name the same container.
        if ( getActivityDef() instanceof LScopeDef) {
         	executor.setContainerIId( getObjIId());
         	executor.setContainerDId(getObjDId());
		} else {
			// Under a non-scope parent, assignees are always passed on, whatever the child type.
			context.setAssignees(assignees);
			executor.setContainerIId(getcontainerIId());
			executor.setContainerDId(getContainerDId());
		}

        // The executor is keyed by the ids read from the instance after createActivityInstance has
        // run.
        executor.setObjIId(newActIns.getAiid());
        executor.setObjDId(newActIns.getAdid());
        executor.setPIId(this.getPIId());
        executor.execute(context);
        return newActIns;
    }
    

    /**
     * @param preChildActDID  the def id of the just finished child activity. if this arg is null, it means,
     * this activity is only start(first) activity; 
     * @param selectedTdid
     * @param targetAdid
     * @return next act info 
     * @throws BizException
     */
    public NextActInfo getNextActivity(String preChildActDID, String selectedTdid,String targetAdid)
            throws BizException
    {
    	if(log.isDebugEnabled()) {
    		log.debug("get next activity been called, the preChildActDID is:" + preChildActDID 
    				+ ", the selectedTdid:" + selectedTdid + 
    				",the targetAdid:" + targetAdid
    				);
    	}
        // fromTdid starts as selectedTdid and is replaced only when a resolved transition targets
        // something other than this activity or its container.
        NextActInfo nextActInfo = new NextActInfo();
        nextActInfo.setFromTdid(selectedTdid);
                
        LActivityDef nextAct = null;

        Collection activities = null;
        // The child list comes from the holder or flow definition in definition order, which the
        // default routing below relies on.
        if( getActivityDef() instanceof MultipleActivityHolder ){
            MultipleActivityHolder multiActivityHolderDef = (MultipleActivityHolder)getActivityDef();
            activities = multiActivityHolderDef.getActivities();
        } else if ( getActivityDef() instanceof LFlowDef ){
            LFlowDef flowDef = (LFlowDef)getActivityDef();
        	activities = flowDef.getActivities();
        }
        
        if (CommonUtil.isNullOrEmpty(preChildActDID)) { //means this is the first child act.
            // At start the holder's inner transition ref is used. A sequence directly inside a
            // scope uses the scope's ref instead, or selectedTdid if that ref is empty; for
            // example, an empty scope ref with selectedTdid t1 starts at the target of t1. A scope
            // ignores the ref and starts with its first child.
            String innerTransitionRef = ((MultipleActivityHolder)getActivityDef()).getInnerTransitionRef();
            if ( getActivityDef() instanceof LSequenceDef ) {
            	Object parentObj = getActivityDef().getParent();
				if(parentObj instanceof LScopeDef){
            		innerTransitionRef = ((LScopeDef) parentObj).getInnerTransitionRef();
            		if (CommonUtil.isNullOrEmpty(innerTransitionRef)) { 
            	//the parent scope has no inner transition ref, so fall back to the selected transition.
                        innerTransitionRef = selectedTdid;
                    }
            	}
            } else if (getActivityDef() instanceof LScopeDef) {
				innerTransitionRef = null; 
			}
            // With no ref, the first child in definition order runs; an empty child list leaves no
            // next definition.
            if( CommonUtil.isNullOrEmpty(innerTransitionRef) ){//if the transitionRef is null, the first activity defined in the start activity.
            	if( activities.size() > 0 ){
            		nextAct = (LActivityDef) activities.iterator().next();
            	}
        	}else{
        		TransitionDefVO transitionDef = this.getTransition(innerTransitionRef);
        		// The loop body always runs once; its breaks only leave the search early.
        		while (true) {
        			
        			// When the ref resolves to no transition, a sequence inside a scope checks the
        			// scope's inner transition refs in order and takes the first whose condition
        			// evaluates true.
        			if (transitionDef == null && getActivityDef() instanceof LSequenceDef) {
						Object parentObj = getActivityDef().getParent();
        				if(parentObj instanceof LScopeDef){
        					InnerTransitionRefsDef innerTransitions = ((LScopeDef) parentObj).getInnerTransitionRefs();
        					if (innerTransitions != null) {
        						Collection transitionRefs = innerTransitions.getTransitionRefs();
        						for (Iterator iter = transitionRefs.iterator(); iter.hasNext();) {
        							TransitionRefDef transitionRef = (TransitionRefDef) iter.next();
        							String transtionRefId = transitionRef.getId();
        							TransitionDefVO candidate = getTransition(transtionRefId);
        							String condition = candidate.getCondition();
        							boolean result = executeBooleanExpression(candidate.getExpressionLanguage(),condition);
        							if (result) {
        								transitionDef = candidate;
        								break;
        							}
                                }
        						if (transitionDef != null) {
        							break;
        						}
        					}
        				}
        			}
        			break;
        		}
        		
        		// Returning here leaves the next definition unset and the container flag false,
        		// which reports that the children are finished.
        		if (transitionDef == null) {
        			return nextActInfo;// just return, means, this is the last act 
        		} else {
        			String targetActDID = transitionDef.getTargetId();
        			nextAct = this.getProcessDef().getActivityById(targetActDID);
        			
        			String containerDId = getContainerDId();

        			// A target equal to this activity or its container means routing leaves the
        			// children, so it is reported as a container act with no next definition
        			// instead of being started.
        			if (getObjDId().equals(nextAct.getID()) || (!CommonUtil.isNullOrEmpty(containerDId) && containerDId.equals(nextAct.getID()))) {
        				nextActInfo.setContainerAct(true);
        				nextAct = null;
        			} else {
        				nextActInfo.setFromTdid(transitionDef.getId());
        			}
        		}
        	}
        } else{ //begin find the next act
            //transition priority : selectedTID > targetAdid > transitionId
        	
        	LActivityDef preChildActDef = this.getProcessDef().getActivityById(preChildActDID);
        	// A child is user-routed when it has a transitionRef or, for competition and scope
        	// children, a non-empty list of transition refs.
        	String transitionRef = preChildActDef.getTransitionRef();
        	boolean isUserDefined = false;
        	if( !CommonUtil.isNullOrEmpty(transitionRef) ){
        		isUserDefined = true;
        	} else { //check if userDefined transition by class instanceof
        		TransitionRefsDef refsDef = null;
        		
        		if( preChildActDef instanceof LCompetitionDef){
        			refsDef = ((LCompetitionDef)preChildActDef).getTransitionRefs();
        		} else if( preChildActDef instanceof LScopeDef ){
        			refsDef = ((LScopeDef)preChildActDef).getTransitionRefs();
        		}
        		if( refsDef != null && refsDef.getTransitionsSize() > 0 ){
        			isUserDefined = true;
        		}
        	}
        	
        	// Default routing takes the next sibling in definition order; the last child, or a
        	// child not in the list, yields no next definition.
        	if(!isUserDefined){//default transition 
                for( Iterator iter = activities.iterator() ;  iter.hasNext() ; ) {
                    LActivityDef activityDef = (LActivityDef) iter.next();
                    if( preChildActDID.equals(activityDef.getID())){
                        if( iter.hasNext() ){
                            nextAct = (LActivityDef) iter.next();
                            nextActInfo.setNextActDef(nextAct);
                            return nextActInfo;
                        } else {
                            return nextActInfo;
                        }
                    }
                }
        	} else { //find nextAct by transitionRef
        	    TransitionDefVO transitionDef = null;
        	    
        	    // selectedTdid wins over targetAdid, and targetAdid is matched as a transition
        	    // from the finished child to that target.
        	    if( !CommonUtil.isNullOrEmpty(selectedTdid)
        	            || !CommonUtil.isNullOrEmpty(targetAdid)){
        	        if ( !CommonUtil.isNullOrEmpty(selectedTdid) ) {
        	        	transitionDef = getTransition(selectedTdid);
                	} else if ( !CommonUtil.isNullOrEmpty(targetAdid) ) {
                		transitionDef = getTransition(preChildActDID,targetAdid);
                	}
        	    }
        	    // Falls back to the child's own transitionRef. If that resolves to nothing, a
        	    // scope child takes the first of its transition refs whose condition is true, and
        	    // any other child ends routing with no next activity.
        	    if( transitionDef == null ){
                	transitionDef = getTransition(transitionRef);
                	
                	// As above, the loop body runs once and its breaks only exit early.
                	while( true ) {
                		if( transitionDef == null ){
                	
                			if( preChildActDef instanceof LScopeDef ){//ref is transitionRefs
                				TransitionRefsDef transitions = ((LScopeDef) preChildActDef).getTransitionRefs();
                				
                				Collection transitionRefs =	transitions.getTransitionRefs();
                				for ( Iterator iter = transitionRefs.iterator();iter.hasNext(); ) {
                					TransitionRefDef transitionRefDef =
                						(TransitionRefDef) iter.next();
                					String transitionId = transitionRefDef.getId();
                					TransitionDefVO candidate = getTransition(transitionId);
                					String condition = candidate.getCondition();
                					boolean result = executeBooleanExpression(candidate.getExpressionLanguage(),condition);
                					if (result) {
                						transitionDef = candidate;
                						break; 
                					}
                				}
                				if( transitionDef != null ){
                					break;
                				} else {
                					return nextActInfo; //return ,mean, there is no next activity
                				}
                			} 
                			else {
                				return nextActInfo;
                			}
                		}
                		break;
                	}
                	String targetActDID = transitionDef.getTargetId();
                	
                	nextAct = this.getProcessDef().getActivityById(targetActDID);
                	String containerDId = getContainerDId();

                	if (getObjDId().equals(nextAct.getID()) || (!CommonUtil.isNullOrEmpty(containerDId) && containerDId.equals(targetActDID))) {
                		nextActInfo.setContainerAct(true);
                		nextAct = null;
                	} else {
                		nextActInfo.setFromTdid(transitionDef.getId());
                	}
        	    } else {
        	    	// A transition chosen by selection or target id is followed without the
        	    	// container flag, and fromTdid stays selectedTdid. A target equal to this
        	    	// activity or its container just yields no next definition.
        	    	String targetActDID = transitionDef.getTargetId();
        	    	nextAct = this.getProcessDef().getActivityById(targetActDID);
        	    	
        	    	String containerDId = getContainerDId();
        	    	
        	    	if (getObjDId().equals(nextAct.getID()) || (!CommonUtil.isNullOrEmpty(containerDId) && containerDId.equals(nextAct.getID()))) {
        				nextAct = null;
        			} 
        		}
        	}
        }
        nextActInfo.setNextActDef(nextAct);
        return nextActInfo;
    }
    
    /**
     * Searches the container scope's transitions, or the process-level ones when the container id
     * resolves to no definition, and returns the first transition from preChildActDID to
     * targetAdid. Either id being empty, or no match, gives null. The cast assumes that a
     * container which resolves is a scope.
     */
    private TransitionDefVO getTransition(String preChildActDID,String targetAdid) {
        String containerDId = getContainerDId();
    	LActivityDef containerDef = this.getProcessDef().getActivityById(containerDId);
    	Collection transitions  = null;
    	if( containerDef != null ){
    		transitions = ((LScopeDef)containerDef).getTransitions().getTransitions();
    	} else {
    		transitions = this.getProcessDef().getTransitions().getTransitions();
    	}
    	if( !CommonUtil.isNullOrEmpty(preChildActDID) && !CommonUtil.isNullOrEmpty(targetAdid) ){
    		TransitionDefVO transitionDef = null;
    		for (Iterator iter = transitions.iterator(); iter.hasNext(); ) {
    			transitionDef = (TransitionDefVO) iter.next();
    			String fromId = transitionDef.getFromId();
    			String targetId = transitionDef.getTargetId();
    			if ( preChildActDID.equals(fromId) && targetAdid.equals(targetId)) {
    				return transitionDef;
    			}
    		}
    	}
    	return null;
    }
    
    /**
     * The logger is named ProcessDetailInfo rather than after the class, so its output goes to
     * that category.
     */
    private static final Log log = LogFactory.getLog(
			"ProcessDetailInfo");
}
