/*
 * Defines the compensateInlineProcess element, a compensate scope that changes only the element
 * name and the visitor walk. accept may visit this node before the inherited traversal and may
 * visit it again after, depending on traverseParentFirst and traverseParentLast.
 */
package com.gallarel.web.engine.model.definition.extention;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.support.AbstractCompensateScopeDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LCompensateInnerProcessDef extends AbstractCompensateScopeDef
{
    static final long serialVersionUID = 9011271486060409329L;

    public LCompensateInnerProcessDef()
    {
        setLocalName("compensateInlineProcess");
    }

    public LCompensateInnerProcessDef(XMLDocument document)
    {
        super(document);
        // Set after super(document), so it is the last name written during construction.
        setLocalName("compensateInlineProcess");
    }

    @Override
    public boolean accept(Visitor visitor)
    {
        BPELVisitor bpelvisitor = morphVisitor(visitor);
        boolean flag = traverseParentFirst(bpelvisitor);
        if(flag)
        {
            if(!bpelvisitor.visit(this))
                return false;
        }
        // If the inherited traversal returns false, this method returns false at once and the
        // parent-last visit is skipped.
        flag = super.accept(bpelvisitor);
        if(!flag)
            return false;
        flag = traverseParentLast(bpelvisitor);
        if(flag)
        {
            if(!bpelvisitor.visit(this))
                return false;
        }
        return true;
    }
}
