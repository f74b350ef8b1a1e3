/*
 * Defines the compensateSubProcess element, a compensate scope that differs from its base only in
 * its element name. Its accept wraps the base traversal with a visit before it and a visit after
 * it, each optional.
 */
package com.gallarel.web.engine.model.definition.extention;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.support.AbstractCompensateScopeDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LCompensateSubProcessDef extends AbstractCompensateScopeDef
{
    static final long serialVersionUID = 9011271486060409329L;

    public LCompensateSubProcessDef()
    {
        // The element name is compensateSubProcess. The other constructor sets it after super(document),
        // overwriting what the base constructor set.
        setLocalName("compensateSubProcess");
    }

    public LCompensateSubProcessDef(XMLDocument document)
    {
        super(document);
        setLocalName("compensateSubProcess");
    }

    @Override
    public boolean accept(Visitor visitor)
    {
        BPELVisitor v = morphVisitor(visitor);
        // The result of traverseParentFirst only decides whether this node is visited now; it does
        // not stop the rest of the walk.
        boolean phase = traverseParentFirst(v);
        if (phase)
            if (!v.visit(this))
                return false;
        // The inherited accept runs between the two optional visits; when it returns false, this
        // method returns false and no parent-last visit happens.
        phase = super.accept(v);
        if (!phase)
            return false;
        phase = traverseParentLast(v);
        if (phase)
            if (!v.visit(this))
                return false;
        return true;
    }

}
