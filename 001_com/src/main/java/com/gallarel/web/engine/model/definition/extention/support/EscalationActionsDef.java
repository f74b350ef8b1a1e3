/*
 * Collects escalation actions and keeps them twice: in the private escalationActions list, which
 * gives indexed access, and in the inherited child list. Every add, set and remove updates both,
 * the base list first, while holding the object's lock. addChild and removeChild route
 * EscalationActionDef nodes through these methods, so children added that way are tracked the same
 * way. accept visits the container around the inherited super.accept.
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

public class EscalationActionsDef
    extends BPELElement
{
	static final long serialVersionUID = -760293955762859782L;

	private ArrayList escalationActions = new ArrayList();

	public EscalationActionsDef()
  	{
  		super();
  		initEscalationActions();
  	}

  	public EscalationActionsDef(XMLDocument ownerDocument)
  	{
  		super(ownerDocument);
  		initEscalationActions();
  	}

	private void initEscalationActions() 
	{
		setLocalName("escalationActions");
		childrenTags = new String[] { "escalationAction" };
	}
    public void addChild( XMLNode child ) {
        if (child instanceof EscalationActionDef) {
          addEscalationAction((EscalationActionDef)child);
        } else {
          super.addChild( child );
        }
      }
      
      public void removeChild( XMLNode child ) {
        if (child instanceof EscalationActionDef) {
        	removeEscalationAction((EscalationActionDef)child);
        } else {
          super.removeChild( child );
        }
      }
      
	  public EscalationActionDef getEscalationAction(int index) {
	    return (EscalationActionDef)escalationActions.get(index);
	  }

	  /**
	   * An index equal to the size appends, so with two actions index 2 adds a third; a larger
	   * index fails in escalationActions.get.
	   */
	  public synchronized void setEscalationAction(int index, EscalationActionDef variable) {
		  if (escalationActions.size() == index) {
				addEscalationAction(variable);
			} else {
				replaceChild(1, (EscalationActionDef)escalationActions.get(index), variable);
				escalationActions.set(index, variable);
			}
	  }
	  
	  public int getEscalationActionSize() {
	    return escalationActions.size();
	  }
	  
	  public synchronized void addEscalationAction(EscalationActionDef child) {
		  super.addChild(1, child);
		  escalationActions.add(child);
	  }
	  
	  /**
	   * Accepts 0 to size inclusive, so with three actions index 3 appends and index 4 throws; an
	   * inside index passes the action now there to the base insert, and the list insert puts the
	   * new one before it.
	   */
	  public synchronized void addEscalationAction(int index, EscalationActionDef child) {
	    if (index < 0 || index > escalationActions.size()) {
	      throw new ArrayIndexOutOfBoundsException("Expected: 0 <= index <= " + escalationActions.size());
	    }
	    if (index == escalationActions.size()) {
	      addEscalationAction(child);
	    } else {
	      super.addChild(1, getEscalationAction(index), child);
	      escalationActions.add(index, child);
	    }
	  }
	    
	  public synchronized void clearEscalationActions()
	  {
		  // Each pass removes position 0 through the index method, so every action also leaves the
		  // base list; the loop ends once the list is empty.
		  while(escalationActions.size() > 0) {
      	
			  removeEscalationAction(0);
	    }
	  }
	    
	  public synchronized void removeEscalationAction(int index) {
	    // The action is fetched before the list removal, because afterwards that index would name
	    // the next one.
	    super.removeChild(getEscalationAction(index));
	    escalationActions.remove(index);
	  }
	  
	  public synchronized boolean removeEscalationAction(EscalationActionDef child)
	  {
		    // The base removal runs even when the list does not hold child; the return value
		    // reports only the list removal.
		    super.removeChild(child);
		    return escalationActions.remove(child);
	  }
	  
	  public int indexOfEscalationAction( XMLNode variable ) 
	  {
		  return escalationActions.indexOf(variable);
	  }
	  
	  public synchronized Collection getEscalationActions() {
		  // Callers get a read-only view of a shallow copy, so later adds or removes do not show
		  // in it.
		  return Collections.unmodifiableCollection((ArrayList)escalationActions.clone());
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
