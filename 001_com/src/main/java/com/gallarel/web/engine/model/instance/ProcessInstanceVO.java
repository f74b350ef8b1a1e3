/*
 * Adds no members to LAbstractProcessInsVO beyond its own serial version id.
 */
package com.gallarel.web.engine.model.instance;

/**
 * 内存中的流程实例
 */
public class ProcessInstanceVO extends LAbstractProcessInsVO {
    private static final long serialVersionUID = 1L;
}
