package com.gallarel.web.engine.model.definition.common;

import com.gallarel.web.engine.model.definition.support.LActivityDef;

/**
 * This is an interface for unifying access to a single activity children
 *
 */
public interface SingleActivityHolder {
    /**
     * Access to the activity child
     *
     * @return LActivityDef
     */
    public LActivityDef getActivity();

    /**
     * Access to the activity child
     */
    public void setActivity(LActivityDef def);

}
