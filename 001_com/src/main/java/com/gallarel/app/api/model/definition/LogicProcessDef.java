package com.gallarel.app.api.model.definition;

import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;

import java.util.Collection;

/**
 * 逻辑流程定义VO
 */
public interface LogicProcessDef {
    
    /**
     * getId()
     * @return the id
     */
    String getId();

    /**
     * getName()
     * @return the name
     */
    String getName();
        
    /**
     * getDescription()
     * @return the description
     */
    String getDescription();


    /**
     * Priority is returned as text, as in LogicTransitionDef.
     */
    String getPriority();
    
    TransitionDefVO getTransitionById(String transitionId);

    /**
     * Raw Collection, so this interface fixes no element type.
     */
    Collection getHumanTasks();

	/**
	 * 是否执行单向流程
	 */
	public abstract boolean isOneWay();
	
	/**
	 * 获得版本类型
	 */
	public abstract LogicVersionType getVersionTypeObj();
	
	/**
	 * 获得流程类型
	 */
	public abstract LogicProcessType getProcessTypeObj();

}
