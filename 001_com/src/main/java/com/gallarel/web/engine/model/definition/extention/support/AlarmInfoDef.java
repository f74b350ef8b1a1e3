/*
 * Holds the alarm element's seven optional string attributes. Each is reached by a fixed index
 * into xmlAttrs, with a getter and a setter that goes through the base class's setAttribute.
 * getTimeUnitTypeObj turns the unit string into a TimeUnitType, and isSetCalendar tests the
 * calendar flag for the exact value "yes". Unlike the other definitions shown, accept never calls
 * the inherited accept, so only this node itself is offered to the visitor, before and after
 * according to the two traverse checks.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;
import com.gallarel.web.engine.util.CommonUtil;

public class AlarmInfoDef extends BPELElement
{
    static final long serialVersionUID = -7538096301543646373L;

    public AlarmInfoDef()
    {
        initContainer();
    }

    public AlarmInfoDef(XMLDocument document)
    {
        super(document);
        initContainer();
    }

    private void initContainer()
    {
        setLocalName("alarm");
        // Seven attributes at indices 0–6: unit type, time value, day value, calendar flag, calendar
        // id, calendar name and expiry strategy. timeValue and dayValue are free text, and no numeric check is made
        // here.
        xmlAttrs = new XMLAttribute[] {
                new XMLAttributeImpl("timeUnitType", String.class, false, XMLAttribute.TIMEUNIT_ENUM_VALS),
                new XMLAttributeImpl("timeValue", String.class, false, null),
                new XMLAttributeImpl("dayValue", String.class, false, null),
                new XMLAttributeImpl("isSetCalendar", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
                new XMLAttributeImpl("calendarId", String.class, false, null),
                new XMLAttributeImpl("calendarName", String.class, false, null),
                new XMLAttributeImpl("expiryStrategy", String.class, false, null),};

    }

    public String getTimeUnitType()
    {
        return xmlAttrs[0].getValue();
    }

    public TimeUnitType getTimeUnitTypeObj()
    {
        // A null or empty value gives STATICTIME; any other string, even one outside
        // TIMEUNIT_ENUM_VALS, goes to TimeUnitType.stringToType unchanged.
        if (CommonUtil.isNullOrEmpty(xmlAttrs[0].getValue()))
        {
            return TimeUnitType.STATICTIME;
        }
        return TimeUnitType.stringToType(xmlAttrs[0].getValue());
    }

    public void setTimeUnitType(String timeType)
    {
        setAttribute(0, timeType);
    }

    public String getTimeValue()
    {
        return xmlAttrs[1].getValue();
    }

    public void setTimeValue(String value)
    {
        setAttribute(1, value);
    }

    public String getDayValue()
    {
        return xmlAttrs[2].getValue();
    }

    public void setDayValue(String value)
    {
        setAttribute(2, value);
    }

    public String getIsSetCalendar()
    {
        return xmlAttrs[3].getValue();
    }

    public void setIsSetCalendar(String value)
    {
        setAttribute(3, value);
    }

    /**
     * True only for the exact string "yes"; null or any other spelling counts as no calendar set.
     */
    public boolean isSetCalendar()
    {
        return "yes".equals(xmlAttrs[3].getValue());
    }

    public String getCalendarId()
    {
        return xmlAttrs[4].getValue();
    }

    /**
     * calendarId and calendarName are stored separately, and setting one never updates the other
     * or the flag at index 3.
     */
    public void setCalendarId(String value)
    {
        setAttribute(4, value);
    }

    public String getCalendarName()
    {
        return xmlAttrs[5].getValue();
    }

    public void setCalendarName(String value)
    {
        setAttribute(5, value);
    }

    public String getExpiryStrategy()
    {
        return xmlAttrs[6].getValue();
    }

    /**
     * Free text with no enumeration, so any string is stored as given.
     */
    public void setExpiryStrategy(String value)
    {
        setAttribute(6, value);
    }

    @Override
    public boolean accept(Visitor visitor)
    {
        BPELVisitor bpelvisitor = morphVisitor(visitor);
        boolean flag = traverseParentFirst(bpelvisitor);
        if (flag)
        {
            if (!bpelvisitor.visit(this))
            {
                return false;
            }
        }
        // No super.accept call sits between the two phases, so the base class's traversal is not
        // run from here; the parent-last check happens whether or not the parent-first visit took
        // place.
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
