/*
 * Collects transition references and keeps each one both in the private transitionRefs list, for
 * indexed access, and in the inherited child list. Adds, sets and removes update both, the base
 * list first, while holding the object's lock. addChild and removeChild route TransitionRefDef
 * nodes through these methods. accept visits the container around the inherited super.accept,
 * stopping at the first false.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class InnerTransitionRefsDef
    extends BPELElement
{
	static final long serialVersionUID = -2359300649536230968L;

	private ArrayList transitionRefs = new ArrayList();

	public InnerTransitionRefsDef()
  	{
  		super();
  		initTransitionRefs();
  	}

  	public InnerTransitionRefsDef(XMLDocument ownerDocument)
  	{
  		super(ownerDocument);
  		initTransitionRefs();
  	}

	private void initTransitionRefs() 
	{
		setLocalName("innerTransitionRefs");
		childrenTags = new String[] { "transitionRef" };
	}
    public void addChild( XMLNode child ) {
        if (child instanceof TransitionRefDef) {
          addTransitionRef((TransitionRefDef)child);
        } else {
          super.addChild( child );
        }
      }
      
      public void removeChild( XMLNode child ) {
        if (child instanceof TransitionRefDef) {
        	removeTransitionRef((TransitionRefDef)child);
        } else {
          super.removeChild( child );
        }
      }
      
	  public TransitionRefDef getTransitionRef(int index) {
	    return (TransitionRefDef)transitionRefs.get(index);
	  }

	  /**
	   * An index equal to the size appends, so with two refs index 2 adds a third; a larger index
	   * fails in transitionRefs.get.
	   */
	  public synchronized void setTransitionRef(int index, TransitionRefDef variable) {
		  if (index == transitionRefs.size()) {
				addTransitionRef(variable);
			} else {
				replaceChild(1, (TransitionRefDef)transitionRefs.get(index), variable);
				transitionRefs.set(index, variable);
			}
	  }
	  
	  public synchronized void addTransitionRef(TransitionRefDef child) {
		  super.addChild(1, child);
		  transitionRefs.add(child);
	  }
	  
	  /**
	   * Accepts 0 to size inclusive, so with three refs index 3 appends and index 4 throws; an
	   * inside index passes the ref now there to the base insert and puts the new one before it in
	   * the list.
	   */
	  public synchronized void addTransitionRef(int index, TransitionRefDef child) {
	    if (index < 0 || index > transitionRefs.size()) {
	      throw new ArrayIndexOutOfBoundsException("Expected: 0 <= index <= " + transitionRefs.size());
	    }
	    if (index == transitionRefs.size()) {
	    	addTransitionRef(child);
	    } else {
	      super.addChild(1, getTransitionRef(index), child);
	      transitionRefs.add(index, child);
	    }
	  }
	    
	  public synchronized void clearTransitionRefs()
	  {
		  // Each pass removes position 0, so every ref also leaves the base list, until the list
		  // is empty.
		  while(transitionRefs.size() > 0) {
      	
			  removeTransitionRef(0);
	    }
	  }
	    
	  public synchronized void removeTransitionRef(int index) {
	    // Delegates to the object overload so the base child and the list entry go together; the
	    // boolean result is dropped.
	    removeTransitionRef(getTransitionRef(index));
	  }
	  
	  public synchronized boolean removeTransitionRef(TransitionRefDef child)
	  {
		    // The base removal runs even when the list does not hold child; the return value
		    // reports only the list removal.
		    super.removeChild(child);
		    return transitionRefs.remove(child);
	  }

	  public int getTransitionsSize() {
	    return transitionRefs.size();
	  }
	  public int indexOfTransition( XMLNode partnerLink ) {
	    return transitionRefs.indexOf(partnerLink);
	  }

	  public synchronized Collection getTransitionRefs() {
		  // Callers get a read-only view of a shallow copy, so later changes do not show in it.
		  return Collections.unmodifiableCollection((ArrayList)transitionRefs.clone());
	  }

	  public boolean accept(Visitor visitor)
	  {
	    BPELVisitor v = this.morphVisitor(visitor);

	    if (traverseParentFirst(v)) {
	      if (!v.visit(this)) return false;
	    }
	    if (!super.accept(v)) return false;
	    if (traverseParentLast(v)) {
	      if (!v.visit(this)) return false;
	    }

	    return true;
	  }
}
