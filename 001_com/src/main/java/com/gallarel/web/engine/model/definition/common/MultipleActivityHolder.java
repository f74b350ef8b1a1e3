/*
 * Defines index-based access to an ordered list of activity children plus an inner transition
 * reference, so that containers such as the while element can be handled alike.
 */
package com.gallarel.web.engine.model.definition.common;

import com.gallarel.web.engine.model.definition.support.LActivityDef;

import java.util.Collection;

public interface MultipleActivityHolder {
	public String getInnerTransitionRef();

	public void setInnerTransitionRef(String transitionRef);

    public LActivityDef getActivity(int index);

    public void setActivity(int index, LActivityDef activity);

    public void addActivity(LActivityDef activity);

    public void addActivity(int idx, LActivityDef activity);

    public void clearActivities();

    public void removeActivity(int index);

    public boolean removeActivity(LActivityDef activity);

    public int getActivitySize();

    /**
     * Accepts any XMLNode, not only activity definitions.
     */
    public int indexOfActivity(XMLNode activity);

    public Collection getActivities();

}
