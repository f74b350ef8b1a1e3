package com.gallarel.app.api.model.definition;

/**
 * 转换节点定义VO
 */
public interface LogicTransitionDef {
    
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
     * getCondition()
     * @return the condition
     */
    String getCondition();

    String getPriority();
    
    /**
     * getTargetId()
     * @return the targetId
     */
    String getTargetId();
    
    /**
     * getFromId()
     * @return the fromId
     */
    String getFromId();

}
