/*
 * Serializable carrier for a following activity: its definition, a source id and a flag that marks
 * container activities.
 */
package com.gallarel.web.engine.model.instance;

import com.gallarel.web.engine.model.definition.support.LActivityDef;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class NextActInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String fromTdid;
    private LActivityDef nextActDef;
    private boolean isContainerAct;
}
