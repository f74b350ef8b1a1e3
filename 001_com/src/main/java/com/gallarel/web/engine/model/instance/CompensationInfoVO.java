/*
 * Serializable holder of three string ids whose getters and setters Lombok generates; it has no
 * behaviour of its own.
 */
package com.gallarel.web.engine.model.instance;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 已完成且带补偿处理器的 scope 活动实例
 */
@Setter
@Getter
public class CompensationInfoVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String piid;
    private String adid;
    private String aiid;
}
