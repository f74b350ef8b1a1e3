/*
 * Abstract base for activities that contain an ordered list of child activities, kept in a private
 * list alongside the inherited child handling so both change together. Subclasses supply the inner
 * transition reference, width, height and orientation.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.MultipleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class MultipleActivityHolderDef extends LActivityDef implements MultipleActivityHolder {

    /**
     * Typed child activities in order; all index-based methods refer to positions here.
     */
    private ArrayList activities = new ArrayList();

    public MultipleActivityHolderDef() {
    	super();
    }

    public MultipleActivityHolderDef(XMLDocument document) {
    	super(document);
    }

    public abstract String getInnerTransitionRef();
    public abstract void setInnerTransitionRef(String innerTransitionRef);
    
    public LActivityDef getActivity(int index) {
        return (LActivityDef)this.activities.get(index);
    }

    /**
     * An index equal to the size appends. Otherwise the activity at that index is swapped out in
     * both places, and an index past the end fails at get.
     */
    public synchronized void setActivity(int index, LActivityDef activity) {
        if(this.activities.size() == index) {
            this.addActivity(activity);
        } else {
            this.replaceChild(1, (LActivityDef)this.activities.get(index), activity);
            this.activities.set(index, activity);
        }
    }

    public int getActivitySize() {
        return this.activities.size();
    }

    public synchronized void addActivity(LActivityDef activity) {
        super.addChild(1, activity);
        this.activities.add(activity);
    }

    /**
     * Accepts 0 to size inclusive: with 2 activities, index 2 appends and index 0 inserts in
     * front, anchored on the activity now at 0.
     */
    public synchronized void addActivity(int index, LActivityDef activity) {
        if(index < 0 || index > this.activities.size()) {
            throw new ArrayIndexOutOfBoundsException(new StringBuilder("Expected: 0 <= index <= ").append(this.activities.size()).toString());
        }

        if(index == this.activities.size()) {
            this.addActivity(activity);
        } else {
            super.addChild(1, this.getActivity(index), activity);
            this.activities.add(index, activity);
        }
    }

    public synchronized void clearActivities() {
        // Removes index 0 repeatedly so each activity also leaves the inherited children.
        while(this.activities.size() > 0) {
            this.removeActivity(0);
        }
    }

    public synchronized void removeActivity(int index) {
        this.removeActivity(this.getActivity(index));
    }

    public synchronized boolean removeActivity(LActivityDef activity) {
        super.removeChild(activity);
        return this.activities.remove(activity);
    }

    public int indexOfActivity(XMLNode activity) {
        return this.activities.indexOf(activity);
    }

    /**
     * Read-only view of a shallow copy, so it does not reflect later changes.
     */
    public synchronized Collection getActivities() {
        return Collections.unmodifiableCollection((ArrayList)this.activities.clone());
    }

	public abstract String getWidth();
	public abstract String getHeight();
	public abstract OrientationType getOrientaionObj();
}
