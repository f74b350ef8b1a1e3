/*
 * Defines the JavaSnippet activity. Its script lives in one text child that is kept both in the
 * literal field and at position 1 of the base node's child list. Text nodes added or removed go
 * through setLiteral and other nodes go to the base class. getScript and setScript read and write
 * the script string through that text node, creating the node on the first write, and accept wraps
 * the inherited traversal with optional visits before and after.
 */
package com.gallarel.web.engine.model.definition.extention;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.common.impl.XMLTextImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LJavaSnippetDef extends LActivityDef
{
    static final long serialVersionUID = -2509777934806254290L;
    
    /**
     * The text child holding the script; it stays null until a script or a text node is set.
     */
    private XMLText literal;
    
    public LJavaSnippetDef()
    {
        initJavaSnippet();
    }
    public LJavaSnippetDef(XMLDocument document)
    {
        super(document);
        initJavaSnippet();
    }
    
    private void initJavaSnippet()
    {
        setLocalName("JavaSnippet");
        // Only the eight standard activity attributes, at indices 0 to 7; nothing is added.
        xmlAttrs = (new XMLAttribute[] {
                standardXmlAttrs[0], standardXmlAttrs[1], 
                standardXmlAttrs[2], standardXmlAttrs[3], 
                standardXmlAttrs[4], standardXmlAttrs[5], 
                standardXmlAttrs[6], standardXmlAttrs[7]
        }
       );
       childrenTags = (new String[] {
               "#text"
       }
      );
    }

    @Override
    public void addChild(XMLNode newNode)
    {
        // Any XMLText becomes the literal and replaces the previous one, so the element never
        // holds two text children through this path.
        if (newNode instanceof XMLText)
        {
           setLiteral((XMLText)newNode);
        }
        else
        {
            super.addChild(newNode);
        }
    }
    
    @Override
    public void removeChild(XMLNode newNode)
    {
        // Any text node passed here clears the literal, whichever instance it is.
        if (newNode instanceof XMLText)
        {
            setLiteral(null);
        }
        else
        {
            super.removeChild(newNode);
        }
    }
    
    @Override
    public String getIcon()
    {
        return "compensate";
    }
    
    public String getScript()
    {
        // With no text child, the script reads as an empty string rather than null.
        if (literal != null)
        {
            return literal.getValue(); 
        }
        return "";
    }
    
    public void setScript(String script)
    {
        // The text node is created on the first write; after that the existing node is updated in
        // place, so anyone holding it sees the new value.
        if (literal == null)
        {
            literal = new XMLTextImpl();
        }
        literal.setValue(script);
        // Calls the base addChild at index 1 on every call, including when the text node already
        // existed.
        super.addChild(1, literal);
    }
    
    public XMLText getLiteral()
    {
        return literal;
    }
    
    public void setLiteral(XMLText xmlliteral)
    {
        // The old node is kept so replaceChild can swap it out at index 1 after the field points
        // to the new one.
        XMLText old = literal;
        literal = xmlliteral;
        super.replaceChild(1, old, literal);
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

}
