/*
 * Defines the competition activity: the standard activity attributes plus an orientation
 * attribute, and at most one transitionRefs child. Adding or removing a TransitionRefsDef goes
 * through setTransitionRefs, which swaps the child at position 1 of the base node's child list and
 * keeps the transitionRefs field in step with it. Other nodes go to the base class. accept wraps
 * the inherited traversal with a visit before it and a visit after it, each optional.
 */
package com.gallarel.web.engine.model.definition.extention;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefsDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LCompetitionDef extends LActivityDef
{
    static final long serialVersionUID = -3753767784175439547L;
 
    /**
     * The single transitionRefs child, or null when there is none; it always holds the node last
     * passed to replaceChild.
     */
    private TransitionRefsDef transitionRefs;
    
    public LCompetitionDef()
    {
        initCondition();
    }

    public LCompetitionDef(XMLDocument document)
    {
        super(document);
        initCondition();
    }

    private void initCondition()
    {
        setLocalName("competition");
        // Slots 0 to 7 reuse the shared standard attributes, so orientation sits at index 8; it is
        // optional and limited to ORIENTATION_ENUM_VALS.
        String additional[] = XMLAttribute.ORIENTATION_ENUM_VALS;
        xmlAttrs = (new XMLAttribute[] {
                standardXmlAttrs[0], standardXmlAttrs[1], 
                standardXmlAttrs[2], standardXmlAttrs[3], 
                standardXmlAttrs[4], standardXmlAttrs[5], 
                standardXmlAttrs[6], 
                standardXmlAttrs[7], 
                new XMLAttributeImpl("orientation", String.class,false, additional) 
        }
       );
       // transitionRefs is the only child tag listed for this element.
       childrenTags = (new String[] {
               "transitionRefs"
       }
      );
    }
    
    @Override
    public void addChild(XMLNode newNode)
    {
        // Adding a second TransitionRefsDef replaces the first one instead of adding another.
        if (newNode instanceof TransitionRefsDef)
        {
            setTransitionRefs((TransitionRefsDef)newNode);
        }
        else
        {
            super.addChild(newNode);
        }
    }
    
    @Override
    public void removeChild(XMLNode newNode)
    {
        // Any TransitionRefsDef passed here clears the stored child, even if it is not the
        // instance currently held.
        if (newNode instanceof TransitionRefsDef)
        {
            setTransitionRefs(null);
        }
        else
        {
            super.removeChild(newNode);
        }
    }
    
    public TransitionRefsDef getTransitionRefs()
    {
        return transitionRefs;
    }
    
    public void setTransitionRefs(TransitionRefsDef trsdef)
    {
        // replaceChild needs the previous child, so it runs before the field is overwritten;
        // either the old or the new value may be null.
        super.replaceChild(1, transitionRefs, trsdef);
        transitionRefs = trsdef;
    }
    
    @Override
    public boolean accept(Visitor visitor)
    {
        BPELVisitor bpelvisitor = morphVisitor(visitor);
        boolean flag = traverseParentFirst(bpelvisitor);
        if(flag)
            if(!bpelvisitor.visit(this))
                return false;
        flag = super.accept(bpelvisitor);
        if(!flag)
            return false;
        flag = traverseParentLast(bpelvisitor);
        if(flag)
            if(!bpelvisitor.visit(this))
                return false;
        return true;
    }
    
    @Override
    public String getIcon()
    {
        return "compensate";
    }
}
