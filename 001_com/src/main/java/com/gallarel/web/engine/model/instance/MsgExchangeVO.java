/*
 * Serializable record that links a message exchange name to its value as text, scoped by a process
 * instance id and an owning container instance id.
 */
package com.gallarel.web.engine.model.instance;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Setter
@Getter
public class MsgExchangeVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;

    private String piid;
    /**
     * 所属容器实例的 id 值
     */
    private String containerIId;
    private String exchangeMsgName;

    private String exchangeMsgValue;

}
