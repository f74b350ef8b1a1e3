/*
 * Models an XML processing instruction as a node. The target is stored as both the local and the
 * qualified name of the underlying node, and the data is stored as the node's value. Constructors
 * default a missing target or data to empty strings, and accept hands the node to a
 * ProcessingInstructionVisitor.
 */
package com.gallarel.web.engine.model.definition.common.impl;

import com.gallarel.web.engine.model.definition.common.XMLProcessingInstruction;
import com.gallarel.web.engine.model.definition.visitor.ProcessingInstructionVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class XMLProcessingInstructionImpl extends XMLNodeImpl implements XMLProcessingInstruction
{
    static final long serialVersionUID = 4247934328948129355L;
    
    public XMLProcessingInstructionImpl()
    {
        setTarget("");
        setData("");
    }

    public XMLProcessingInstructionImpl(String target)
    {
        setTarget(target);
        setData("");
    }

    public XMLProcessingInstructionImpl(String target, String data)
    {
        setTarget(target);
        setData(data);
    }

    public String getTarget()
    {
        return getLocalName();
    }
    
    /**
     * Writes the target into both name fields so the two names always match, while getTarget reads
     * back only the local name.
     */
    public void setTarget(String target)
    {
        setLocalName(target);
        setQualifiedName(target);
    }

    public String getData()
    {
        return getValue();
    }
    
    public void setData(String data)
    {
        setValue(data);
    }


    public boolean accept(Visitor visitor)
    {
        // The cast expects a ProcessingInstructionVisitor, and any other visitor type throws
        // ClassCastException here.
        ProcessingInstructionVisitor processinginstructionvisitor = (ProcessingInstructionVisitor)visitor;
        return processinginstructionvisitor.visit(this);
    }
}
