/*
 * Holds the advancedProperties element: nineteen optional string attributes. Most are yes/no flags
 * limited to BOOLEAN_ENUM_VALS; the rest are two free-text post-conditions and a non-executor
 * policy. Each attribute is reached by a fixed index into xmlAttrs. A flag attribute has a raw
 * String getter, a boolean test that is true only for "yes", and a setter that writes through
 * setAttribute at the same index; the other attributes have only a getter and a setter. accept
 * wraps the inherited traversal with optional visits before and after.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class AdvancedPropertiesDef extends BPELElement
{
    static final long serialVersionUID = -7538096301543646373L;

    public AdvancedPropertiesDef()
    {
        initContainer();
    }

    public AdvancedPropertiesDef(XMLDocument document)
    {
        super(document);
        initContainer();
    }

    private void initContainer()
    {
        setLocalName("advancedProperties");
        // The order of this array is the index contract every accessor below relies on, so
        // inserting or moving an entry shifts every later index. The XML name written out is the
        // string here, which does not always match the accessor name: index 8 is isForwardEnable,
        // read by getIsForwardOtherEnable, and index 15 is isSetTakPostCondition.
        xmlAttrs = new XMLAttribute[] {
                new XMLAttributeImpl("isSelectAssignees", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isSelectTransitions", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isSelectAllTransitions", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isSuspendEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isResumeEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isTerminateEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isDelegateEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isReassignEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isForwardEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isPushBackEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isWithdrawEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isAdhocRouteEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("isMonitorInstanceEnable", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),

                new XMLAttributeImpl("isSetExecutorPostCondition", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("executorPostCondition", String.class, false, null),
                new XMLAttributeImpl("isSetTakPostCondition", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("taskPostCondition", String.class, false, null),
                new XMLAttributeImpl("NonExecutorPolicy", String.class, false,
                        XMLAttribute.NONEXECUTOR_POLICY_ENUM_VALS),
                new XMLAttributeImpl("isMultiAssignees", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS) };

    }

    public String getIsSelectAssignees()
    {
        return xmlAttrs[0].getValue();
    }

    /**
     * Only the exact lowercase "yes" is true; null, "no" and "Yes" all give false, and every
     * boolean test in this class follows the same rule.
     */
    public boolean isSelectAssignees()
    {
        return "yes".equals(xmlAttrs[0].getValue());
    }

    /**
     * Stores the string as given through the base class's setAttribute at index 0; there is no
     * boolean overload, so callers pass the enum string themselves.
     */
    public void setIsSelectAssignees(String flag)
    {
        setAttribute(0, flag);
    }

    public String getIsSelectTransitions()
    {
        return xmlAttrs[1].getValue();
    }

    public boolean isSelectTransitions()
    {
        return "yes".equals(xmlAttrs[1].getValue());
    }

    public void setIsSelectTransitions(String flag)
    {
        setAttribute(1, flag);
    }

    public String getIsSelectAllTransitions()
    {
        return xmlAttrs[2].getValue();
    }

    public boolean isSelectAllTransitions()
    {
        return "yes".equals(xmlAttrs[2].getValue());
    }

    public void setIsSelectAllTransitions(String flag)
    {
        setAttribute(2, flag);
    }

    public String getIsSuspendEnable()
    {
        return xmlAttrs[3].getValue();
    }

    public boolean isSuspendEnable()
    {
        return "yes".equals(xmlAttrs[3].getValue());
    }

    public void setIsSuspendEnable(String flag)
    {
        setAttribute(3, flag);
    }

    public String getIsResumeEnable()
    {
        return xmlAttrs[4].getValue();
    }

    public boolean isResumeEnable()
    {
        return "yes".equals(xmlAttrs[4].getValue());
    }

    public void setIsResumeEnable(String flag)
    {
        setAttribute(4, flag);
    }

    public String getIsTerminateEnable()
    {
        return xmlAttrs[5].getValue();
    }

    public boolean isTerminateEnable()
    {
        return "yes".equals(xmlAttrs[5].getValue());
    }

    public void setIsTerminateEnable(String flag)
    {
        setAttribute(5, flag);
    }

    public String getIsDelegateEnable()
    {
        return xmlAttrs[6].getValue();
    }

    public boolean isDelegateEnable()
    {
        return "yes".equals(xmlAttrs[6].getValue());
    }

    public void setIsDelegateEnable(String flag)
    {
        setAttribute(6, flag);
    }

    public String getIsReassignEnable()
    {
        return xmlAttrs[7].getValue();
    }

    public boolean isReassignEnable()
    {
        return "yes".equals(xmlAttrs[7].getValue());
    }

    public void setIsReassignEnable(String flag)
    {
        setAttribute(7, flag);
    }

    /**
     * Reads index 8, whose XML attribute is named isForwardEnable.
     */
    public String getIsForwardOtherEnable()
    {
        return xmlAttrs[8].getValue();
    }

    public boolean isForwardOtherEnable()
    {
        return "yes".equals(xmlAttrs[8].getValue());
    }

    public void setIsForwardOtherEnable(String flag)
    {
        setAttribute(8, flag);
    }

    public String getIsPushBackEnable()
    {
        return xmlAttrs[9].getValue();
    }

    public boolean isPushBackEnable()
    {
        return "yes".equals(xmlAttrs[9].getValue());
    }

    public void setIsPushBackEnable(String flag)
    {
        setAttribute(9, flag);
    }

    public String getIsWithdrawEnable()
    {
        return xmlAttrs[10].getValue();
    }

    public boolean isWithdrawEnable()
    {
        return "yes".equals(xmlAttrs[10].getValue());
    }

    public void setIsWithdrawEnable(String flag)
    {
        setAttribute(10, flag);
    }

    public String getIsAdhocRouteEnable()
    {
        return xmlAttrs[11].getValue();
    }

    public boolean isAdhocRouteEnable()
    {
        return "yes".equals(xmlAttrs[11].getValue());
    }

    public void setIsAdhocRouteEnable(String flag)
    {
        setAttribute(11, flag);
    }

    public String getIsMonitorInstanceEnable()
    {
        return xmlAttrs[12].getValue();
    }

    public boolean isMonitorInstanceEnable()
    {
        return "yes".equals(xmlAttrs[12].getValue());
    }

    public void setIsMonitorInstanceEnable(String flag)
    {
        setAttribute(12, flag);
    }

    /**
     * Index 13 is the flag paired by name with the condition text at index 14; the two are stored
     * separately, and setting one never changes the other.
     */
    public boolean isSetExecutorPostCondition()
    {
        return "yes".equals(xmlAttrs[13].getValue());
    }

    public void setIsSetExecutorPostCondition(String flag)
    {
        setAttribute(13, flag);
    }

    /**
     * Returns the free-text condition at index 14 whatever the flag at index 13 holds.
     */
    public String getExecutorPostCondition()
    {
        return xmlAttrs[14].getValue();
    }

    public void setExecutorPostCondition(String condition)
    {
        setAttribute(14, condition);
    }

    /**
     * Raw-string getter for the same slot, index 13, that isSetExecutorPostCondition tests.
     */
    public String getIsSetExecutorPostCondition()
    {
        return xmlAttrs[13].getValue();
    }

    /**
     * Reads index 15, whose XML attribute is spelled isSetTakPostCondition in the array above.
     */
    public String getIsSetTaskPostCondition()
    {
        return xmlAttrs[15].getValue();
    }
    
    public boolean isSetTaskPostCondition()
    {
        return "yes".equals(xmlAttrs[15].getValue());
    }

    public void setIsSetTaskPostCondition(String flag)
    {
        setAttribute(15, flag);
    }

    /**
     * Free text at index 16 with no enumeration; it is read without regard to the flag at index
     * 15.
     */
    public String getTaskPostCondition()
    {
        return xmlAttrs[16].getValue();
    }

    public void setTaskPostCondition(String condition)
    {
        setAttribute(16, condition);
    }

    /**
     * Index 17 is limited to NONEXECUTOR_POLICY_ENUM_VALS and has no boolean form.
     */
    public String getNonExecutorPolicy()
    {
        return xmlAttrs[17].getValue();
    }

    public void setNonExecutorPolicy(String value)
    {
        setAttribute(17, value);
    }
    
    public String getIsMultiAssignees()
    {
        return xmlAttrs[18].getValue();
    }
    
    /**
     * Index 18, the last slot in the array.
     */
    public boolean isMultiAssignees()
    {
        return "yes".equals(xmlAttrs[18].getValue());
    }

    public void setIsMultiAssignees(String flag)
    {
        setAttribute(18, flag);
    }

    @Override
    public boolean accept(Visitor visitor)
    {
        // morphVisitor converts the visitor first. This node is then visited before the inherited
        // accept if traverseParentFirst allows, and after it if traverseParentLast allows. A false
        // from either visit or from the inherited accept ends the walk with false.
        BPELVisitor bpelvisitor = morphVisitor(visitor);
        boolean flag = traverseParentFirst(bpelvisitor);
        if (flag)
        {
            if (!bpelvisitor.visit(this))
            {
                return false;
            }
        }
        flag = super.accept(bpelvisitor);
        if (!flag)
        {
            return false;
        }
        flag = traverseParentLast(bpelvisitor);
        if (flag)
        {
            if (!bpelvisitor.visit(this))
            {
                return false;
            }
        }
        return true;
    }
}
