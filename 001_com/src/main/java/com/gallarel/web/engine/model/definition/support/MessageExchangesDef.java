/*
 * Models a messageExchanges element holding an ordered list of MessageExchangeDef children. Every
 * typed add, insert, replace and remove updates both the inherited child handling and the private
 * list, so the two change together. The generic addChild and removeChild send MessageExchangeDef
 * nodes down the same typed path. Lookups read only the private list, and accept walks a visitor
 * over this node and its inherited children.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;
import com.gallarel.web.engine.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class MessageExchangesDef extends BPELElement {

	static final long serialVersionUID = 1686468235097217026L;
	
	/**
	 * Typed mirror of the message exchange children in document order; every index-based method
	 * refers to positions here.
	 */
	private ArrayList messageExchanges = new ArrayList();

    public MessageExchangesDef() {
        this.initMessageExchanges();
    }

    public MessageExchangesDef(XMLDocument document) {
    	super(document);
        this.initMessageExchanges();
    }

    private void initMessageExchanges() {
        this.setLocalName("messageExchanges");
        this.childrenTags = new String[]{"messageExchange"};
    }

    public void addChild(XMLNode child) {
        if(child instanceof MessageExchangeDef) {
            this.addMessageExchange((MessageExchangeDef)child);
        } else {
            super.addChild(child);
        }
    }

    public void removeChild(XMLNode child) {
        if(child instanceof MessageExchangeDef) {
            this.removeMessageExchange((MessageExchangeDef)child);
        } else {
            super.removeChild(child);
        }
    }

    public MessageExchangeDef getMessageExchange(int index) {
        return (MessageExchangeDef)this.messageExchanges.get(index);
    }
    
    /**
     * Returns the first exchange whose name equals the argument exactly, or null when the name is
     * null or empty or nothing matches; of two exchanges with one name, the earlier wins.
     */
    public MessageExchangeDef getMessageExchangeDef(String msgExchangeName) {
    	if (CommonUtil.isNullOrEmpty(msgExchangeName)) {
    		return null;
    	}
    	
        for (Iterator iter = this.messageExchanges.iterator(); iter.hasNext(); ) {
        	MessageExchangeDef msgExchangeDef = (MessageExchangeDef) iter.next();
        	if (msgExchangeName.equals(msgExchangeDef.getName())) {
        	    return msgExchangeDef;
        	}
	    }
        
	    return null;
    }

    /**
     * An index equal to the size appends; a larger or negative index fails at get with
     * IndexOutOfBoundsException before anything changes.
     */
    public synchronized void setMessageExchange(int index, MessageExchangeDef messageExchange) {
        if(this.messageExchanges.size() == index) {
            this.addMessageExchange(messageExchange);
        } else {
            this.replaceChild(1, (MessageExchangeDef)this.messageExchanges.get(index), messageExchange);
            this.messageExchanges.set(index, messageExchange);
        }
    }

    public int getMessageExchangeSize() {
        return this.messageExchanges.size();
    }

    public synchronized void addMessageExchange(MessageExchangeDef messageExchange) {
        super.addChild(1, messageExchange);
        this.messageExchanges.add(messageExchange);
    }

    /**
     * Valid indexes run from 0 to size inclusive: with 3 exchanges, index 3 appends, while index 1
     * inserts before the current second exchange, which moves to position 2.
     */
    public synchronized void addMessageExchange(int index, MessageExchangeDef messageExchange) {
        if(index < 0 || index > this.messageExchanges.size()) {
            throw new ArrayIndexOutOfBoundsException(new StringBuilder("Expected: 0 <= index <= ").append(this.messageExchanges.size()).toString());
        }

        if(index == this.messageExchanges.size()) {
            this.addMessageExchange(messageExchange);
        } else {
            super.addChild(1, this.getMessageExchange(index), messageExchange);
            this.messageExchanges.add(index, messageExchange);
        }
    }

    public synchronized void clearMessageExchanges() {
        // Removes from the front until empty, so each exchange also leaves the inherited children.
        while(this.messageExchanges.size() > 0) {
            this.removeMessageExchange(0);
        }
    }

    public synchronized void removeMessageExchange(int index) {
        this.removeMessageExchange(this.getMessageExchange(index));
    }

    public synchronized boolean removeMessageExchange(MessageExchangeDef messageExchange) {
        // The inherited removal runs even for an exchange not in the typed list, and false is then
        // returned.
        super.removeChild(messageExchange);
        return this.messageExchanges.remove(messageExchange);
    }

    public int indexOfMessageExchange(XMLNode child) {
        return this.messageExchanges.indexOf(child);
    }

    public synchronized Collection getMessageExchanges() {
        // Read-only view of a shallow copy, so later changes to this element do not show through
        // it.
        return Collections.unmodifiableCollection((ArrayList)this.messageExchanges.clone());
    }

    public boolean accept(Visitor w) {
        BPELVisitor v = this.morphVisitor(w);
        // A false answer at any step stops the walk; the traverse checks decide whether this node
        // is visited before the inherited traversal, after it, or both.
        if(this.traverseParentFirst(v) && !v.visit(this)) { return false; }
        if(!super.accept(v)) { return false; }
        return !this.traverseParentLast(v) || v.visit(this);
    }
}
