/*
 * Serializable bean of six strings describing a partner link instance, with accessors generated by
 * Lombok; no field is checked or derived, so any of them may stay null.
 */
package com.gallarel.web.engine.model.instance;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 伙伴链接实例
 */
@Setter
@Getter
public class PartnerLinkInsVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String piid;
    /**
     * 所属容器实例的 id 值
     */
    private String containerIId;
    private String name;
    private String myRole;
    private String partnerRole;
    private String partnerLinkType;
}
