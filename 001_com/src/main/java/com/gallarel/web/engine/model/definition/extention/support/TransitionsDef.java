/*
 * Models a "transitions" element whose TransitionDefVO children are kept both as base-class child
 * nodes and in an ordered private list. Each mutator changes the base first and then the list, so
 * their contents stay matched. Generic addChild and removeChild calls route TransitionDefVO nodes
 * to the typed methods and pass other nodes to the base. accept visits this node before or after
 * the base traversal, as the visitor asks.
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
 * A implementation class interface for the "transitions" element.
 */
public class TransitionsDef extends BPELElement {
  static final long serialVersionUID = -2359300649536230968L;


  public TransitionsDef() {
    initTransitions();
  }


  public TransitionsDef(XMLDocument d) {
    super(d);
    initTransitions();
  }

  private void initTransitions() {
    setLocalName("transitions");
    childrenTags = new String[] { "transition" };
  }


  /**
   * Routing TransitionDefVO nodes through addTransition keeps the list in step; any other node is
   * stored by the base class only.
   */
  public void addChild(XMLNode c) {
    if (c instanceof TransitionDefVO)
      addTransition((TransitionDefVO)c); 
    else
      super.addChild(c); 
  }

  public void removeChild(XMLNode c) {
    if (c instanceof TransitionDefVO)
      removeTransition((TransitionDefVO)c); 
    else
      super.removeChild(c); 
  }

  public TransitionDefVO getTransition(int index) {
    return (TransitionDefVO)this.transitions.get(index);
  }
  
  /**
   * An index equal to the size appends. A larger or negative index throws from ArrayList.get
   * before the base is touched.
   */
  public synchronized void setTransition(int index, final TransitionDefVO transitionDef) {
    if (index == this.transitions.size()) {
    	addTransition(transitionDef);
    } else {
      replaceChild(1, (TransitionDefVO)this.transitions.get(index), transitionDef);
      this.transitions.set(index, transitionDef);
    } 
  }

  public synchronized void addTransition(final TransitionDefVO transitionDef) {
    super.addChild(1, transitionDef);
    this.transitions.add(transitionDef);
  }

  /**
   * Valid indices run from 0 to size inclusive. With 2 transitions, index 0 inserts before the
   * first in the base and at position 0 in the list, while index 2 appends.
   */
  public synchronized void addTransition(int index, final TransitionDefVO transitionDef) {
    if (index < 0 || index > this.transitions.size())
      throw new ArrayIndexOutOfBoundsException("Expected: 0 <= index <= " + 
          this.transitions.size()); 
    if (index == this.transitions.size()) {
      addTransition(transitionDef);
    } else {
      super.addChild(1, getTransition(index), transitionDef);
      this.transitions.add(index, transitionDef);
    } 
  }

  /**
   * Removing from the front through removeTransition clears base children and the list together.
   */
  public synchronized void clearTransitions() {
    while (this.transitions.size() > 0) {
      removeTransition(0);
    }
  }

  public synchronized void removeTransition(int i) {
    removeTransition(getTransition(i));
  }

  /**
   * The base removal always runs; the result only says whether the list held the node.
   */
  public synchronized boolean removeTransition(TransitionDefVO p) {
    super.removeChild(p);
    return this.transitions.remove(p);
  }
  
  public int getTransitionsSize(){
	  return transitions.size();
  }

  /**
   * Uses equals and returns -1 when the node is not in the list.
   */
  public int indexOfTransition(final XMLNode transition) {
    return this.transitions.indexOf(transition);
  }

  /**
   * Read-only view of a shallow copy, unaffected by later changes.
   */
  public synchronized Collection getTransitions() {
    return Collections.unmodifiableCollection((ArrayList)this.transitions.clone());
  }

  /**
   * A false result from any visit or from the base traversal ends the walk early with false.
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
   * Ordered TransitionDefVO entries mirroring the base children.
   */
  private ArrayList transitions = new ArrayList();
}
