/*
 * Holds the settings of a deadline element as seven string attributes in the inherited xmlAttrs
 * array, which both constructors build through initContainer before any accessor can run. Each
 * getter reads one slot and each setter writes one slot by fixed position, so the order of entries
 * in initContainer gives indexes 0 to 6 their meaning. The boolean accessors and
 * getTimeUnitTypeObj interpret the raw strings. accept lets a visitor see the element, which has
 * no children to walk.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;
import com.gallarel.web.engine.util.CommonUtil;

public class DeadlineInfoDef
    extends BPELElement
{
    static final long serialVersionUID = -7538096301543646373L;

    public DeadlineInfoDef()
    {
        super();
        initContainer();
    }

    public DeadlineInfoDef( XMLDocument ownerDocument )
    {
        super( ownerDocument );
        initContainer();
    }

    /**
     * Both constructors call this after super, so the local name and the attribute array exist
     * before any getter runs; inserting or reordering an entry here shifts every index used by the
     * accessors below.
     */
    private void initContainer()
    {
        setLocalName("deadline");
        xmlAttrs = new XMLAttribute[] { 
            new XMLAttributeImpl( "timeUnitType", String.class, false, 
            	XMLAttribute.TIMEUNIT_ENUM_VALS ),
            
            new XMLAttributeImpl("timeValue",String.class,false,null),
            new XMLAttributeImpl("dayValue",String.class,false,null),
            
            new XMLAttributeImpl( "isSetCalendar", String.class, false, 
            		XMLAttribute.BOOLEAN_ENUM_VALS ),
            
            new XMLAttributeImpl("calendarId",String.class,false,null),
            new XMLAttributeImpl("calendarName",String.class,false,null),
            
            new XMLAttributeImpl( "isSetExpire", String.class, false, 
            		XMLAttribute.BOOLEAN_ENUM_VALS ),
        }; 
    }
    
    public String getTimeUnitType()
    {
        return xmlAttrs[0].getValue();
    }
    
    public TimeUnitType getTimeUnitTypeObj()
    {
    	// An unset or empty time unit falls back to STATICTIME; any other text is passed to
    	// TimeUnitType.stringToType unchanged.
    	if(CommonUtil.isNullOrEmpty(xmlAttrs[0].getValue()))
    		return TimeUnitType.STATICTIME;
    	else
    		return TimeUnitType.stringToType(xmlAttrs[0].getValue());
    }

    public void setTimeUnitType( String timeUnitType )
    {
        setAttribute( 0, timeUnitType );
    }
  
   
    public String getTimeValue()
    {
        return xmlAttrs[1].getValue();
    }

    public void setTimeValue( String timeValue )
    {
        setAttribute( 1, timeValue );
    }
   
    public String getDayValue()
    {
        return xmlAttrs[2].getValue();
    }

    public void setDayValue( String dayValue )
    {
        setAttribute( 2, dayValue );
    }
    
    public String getIsSetCalendar()
    {
        return xmlAttrs[3].getValue();
    }

    public void setIsSetCalendar( String isSetCalendar )
    {
        setAttribute( 3, isSetCalendar  );
    }
    
    /**
     * Only the exact lowercase text "yes" counts as true, so a null attribute, "no", "Yes" or
     * "true" all give false.
     */
    public boolean isSetCalendar()
    {
    	return "yes".equals(xmlAttrs[3].getValue());
    }
    
    public String getCalendarId()
    {
        return xmlAttrs[4].getValue();
    }

    public void setCalendarId( String calendarId )
    {
        setAttribute( 4, calendarId );
    }
 
    public String getCalendarName()
    {
        return xmlAttrs[5].getValue();
    }

    public void setCalendarName( String calendarName )
    {
        setAttribute( 5, calendarName );
    }
   
    public String getIsSetExpire()
    {
        return xmlAttrs[6].getValue();
    }

    /**
     * Applies the same exact-"yes" rule as isSetCalendar, but to slot 6.
     */
    public  boolean isSetExpire()
    {
    	return "yes".equals(xmlAttrs[6].getValue());
    }
    
    public void setIsSetExpire( String isSetExpire )
    {
        setAttribute( 6, isSetExpire );
    }
 
	/*
	   * Visitor pattern traversal method
	   */
	  public boolean accept(Visitor visitor) {
	    BPELVisitor v = this.morphVisitor(visitor);
	    // With no children, the element is visited before and after only when the matching
	    // traversal check holds, so it can be seen twice or not at all; a false from either visit
	    // stops the walk and goes back to the caller.
	    if (traverseParentFirst(v)) {
	      if (!v.visit(this)) return false;
	    }
	    if (traverseParentLast(v)) {
	      if (!v.visit(this)) return false;
	    }
	    return true;
	  }

}
