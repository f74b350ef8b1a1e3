/*
 * Models a terminationHandler element that carries no attributes of its own and one activity child
 * slot. addChild and removeChild send activity definitions to setActivity and leave other nodes to
 * the base class. accept applies the same pre-visit, base traversal and post-visit sequence as the
 * other container elements.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LTerminationHandlerDef extends BPELElement {
	
	static final long serialVersionUID = -5757902783080111756L;
	private LActivityDef activity;
	
	public LTerminationHandlerDef() {
		super();
		initTerminationHandler();
	}

	public LTerminationHandlerDef(XMLDocument model) {
		super(model);
		initTerminationHandler();
	}
	
	private void initTerminationHandler() {
		setLocalName("terminationHandler");
		childrenTags = new String[] { "activity" };
	}
	
	@Override
	public void addChild(XMLNode child) {
		if ( child instanceof LActivityDef )
			setActivity((LActivityDef) child);
		else super.addChild(child);
	}
	
	@Override
	public void removeChild(XMLNode child) {
		// Any activity definition passed here clears the slot, whether or not it is the stored
		// instance.
		if ( child instanceof LActivityDef )
			setActivity(null);
		else super.removeChild(child);
	}
	
	public LActivityDef getActivity() {
		return activity;
	}
	
	public void setActivity(LActivityDef activity) {
		// The stored activity is passed as the node being replaced in slot 1 before the field is
		// overwritten. A null argument empties the slot.
		super.replaceChild(1, this.activity, activity);
		this.activity = activity;
	}
	
	@Override
	public boolean accept(Visitor v) {
        boolean result = true;

        BPELVisitor visitor = morphVisitor(v);
        
        // visit parent first
        if ( traverseParentFirst(visitor) )
        	if (!visitor.visit(this))
        		return false;
        
        result = super.accept(visitor);
        if (!result)
            return false;

        // visit parent ... end
        if ( traverseParentLast(visitor) )
        	if (!visitor.visit(this))
        		return false;
        
        return true;
    }
	
}
