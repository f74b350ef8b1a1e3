/*
 * Models a "transitionRefs" element whose TransitionRefDef children are tracked twice: once as
 * child nodes in the BPELElement base and once, in order, in a private list. Every add, set and
 * remove calls the base child method first and then updates the list, so both change together.
 * Generic addChild and removeChild calls route TransitionRefDef nodes to the typed methods and
 * pass other nodes to the base. accept lets the visitor see this node before or after the base
 * traversal, or both.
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

/**
 * A implementation class interface for the "transitionRefs" element.
 */
public class TransitionRefsDef extends BPELElement 
{
  static final long serialVersionUID = -2359300649536230968L;


  public TransitionRefsDef() {
    initTransitionRefs();
  }


  public TransitionRefsDef(XMLDocument d) {
    super(d);
    initTransitionRefs();
  }

  private void initTransitionRefs() {
    setLocalName("transitionRefs");
    childrenTags = new String[] { "transitionRef" };
  }


  /**
   * Sending TransitionRefDef nodes through addTransitionRef keeps the local list in step with the
   * base children; any other node is stored by the base class only.
   */
  public void addChild(XMLNode c) {
    if (c instanceof TransitionRefDef)
      addTransitionRef((TransitionRefDef)c); 
    else
      super.addChild(c); 
  }

  public void removeChild(XMLNode c) {
    if (c instanceof TransitionRefDef)
      removeTransitionRef((TransitionRefDef)c); 
    else
      super.removeChild(c); 
  }

  public TransitionRefDef getTransitionRef(int index) {
    return (TransitionRefDef)this.transitionRefs.get(index);
  }
  
  /**
   * An index equal to the current size appends. A larger or negative index makes ArrayList.get
   * throw before replaceChild runs, so nothing changes.
   */
  public synchronized void setTransitionRef(int index, final TransitionRefDef transitionRefDef) {
    if (index == this.transitionRefs.size()) {
    	addTransitionRef(transitionRefDef);
    } else {
      replaceChild(1, (TransitionRefDef)this.transitionRefs.get(index), transitionRefDef);
      this.transitionRefs.set(index, transitionRefDef);
    } 
  }

  public synchronized void addTransitionRef(final TransitionRefDef transitionRefDef) {
    super.addChild(1, transitionRefDef);
    this.transitionRefs.add(transitionRefDef);
  }

  /**
   * Valid indices run from 0 to size inclusive. With 3 refs, index 3 appends, while index 1
   * inserts before the current second ref in the base and at position 1 in the list.
   */
  public synchronized void addTransitionRef(int index, final TransitionRefDef TransitionRefDef) {
    if (index < 0 || index > this.transitionRefs.size())
      throw new ArrayIndexOutOfBoundsException("Expected: 0 <= index <= " + 
          this.transitionRefs.size()); 
    if (index == this.transitionRefs.size()) {
      addTransitionRef(TransitionRefDef);
    } else {
      super.addChild(1, getTransitionRef(index), TransitionRefDef);
      this.transitionRefs.add(index, TransitionRefDef);
    } 
  }

  /**
   * Each pass removes the first ref through removeTransitionRef, so base children are dropped as
   * well. An empty list does nothing.
   */
  public synchronized void clearTransitionRefs() {
    while (this.transitionRefs.size() > 0) {
      removeTransitionRef(0);
    }
  }

  public synchronized void removeTransitionRef(int i) {
    removeTransitionRef(getTransitionRef(i));
  }

  /**
   * The base removal always runs, but the result only reports whether the local list held the ref.
   */
  public synchronized boolean removeTransitionRef(TransitionRefDef p) {
    super.removeChild(p);
    return this.transitionRefs.remove(p);
  }
  
  public int getTransitionsSize(){
	  return transitionRefs.size();
  }

  /**
   * Matches by equals against the list and returns -1 when the node is absent.
   */
  public int indexOfTransition(final XMLNode partnerLink) {
    return this.transitionRefs.indexOf(partnerLink);
  }

  /**
   * Gives a read-only view of a shallow copy, so later changes to this element do not show through
   * it.
   */
  public synchronized Collection getTransitionRefs() {
    return Collections.unmodifiableCollection((ArrayList)this.transitionRefs.clone());
  }

  /**
   * Any visit or traversal step that returns false stops the walk and makes accept return false.
   */
  public boolean accept(Visitor w) {
    BPELVisitor v = morphVisitor(w);
    if (traverseParentFirst(v) && 
      !v.visit(this)) {
      return false;
    }

    if (!super.accept(v)) {
      return false;
    }
    return (!traverseParentLast(v) || v.visit(this));
  }



  /**
   * Ordered TransitionRefDef entries that mirror the base children; index-based methods use this
   * order.
   */
  private ArrayList transitionRefs = new ArrayList();
  
  
}
