/*
 * Models one escalation action: twenty-two string attributes held by position in the inherited
 * xmlAttrs array, plus at most one AlarmInfoDef child kept both in a field and among the base
 * element's children. The constructors run initContainer, which fixes the attribute order, names
 * the one allowed child tag and seeds the action, trigger and recipient attributes, so a fresh
 * object already has those three set. addChild and removeChild route alarm children through
 * setAlarmInfoDef so the field and the child list change together. accept walks into children only
 * when there are any, and otherwise visits the element once.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;
import com.gallarel.web.engine.util.CommonUtil;

public class EscalationActionDef
    extends BPELElement
{
    /**
     * The single alarm child; null until one is added, and set back to null by removeChild.
     */
    private AlarmInfoDef alarmInfoDef;
	static final long serialVersionUID = -7538096301543646373L;

    public EscalationActionDef()
    {
        super();
        initContainer();
    }

    public EscalationActionDef( XMLDocument ownerDocument )
    {
        super( ownerDocument );
        initContainer();
    }

    private void initContainer()
    {
        setLocalName("escalationAction");
        // Positions here are the indexes every accessor uses: 0 is id, 12 to 17 repeat the
        // deadline timing and calendar fields, and 21 is escalationStatus, so adding an entry
        // anywhere but the end shifts all later indexes.
        xmlAttrs = new XMLAttribute[] { 
        	//entity attributes
            new XMLAttributeImpl( "id", String.class, false, null ),
      
            new XMLAttributeImpl( "actionType", String.class, false, 
            		XMLAttribute.ACTIONTYPE_ENUM_VALS ),
            new XMLAttributeImpl( "triggerType", String.class, false, 
                	XMLAttribute.TASKTRIGGERTYPE_ENUM_VALS ),
            
            new XMLAttributeImpl( "preCondition", String.class, false, null ),
            new XMLAttributeImpl( "scriptContent", String.class, false, null ),
            
            new XMLAttributeImpl( "receipientType", String.class, false,
            	XMLAttribute.RECEIPIENT_ENUM_VALS ),
            new XMLAttributeImpl( "isEmailNotification", String.class, false,
            	XMLAttribute.BOOLEAN_ENUM_VALS ),
            new XMLAttributeImpl( "isSMSNotification", String.class, false,
            	XMLAttribute.BOOLEAN_ENUM_VALS ),
            new XMLAttributeImpl( "isRTXNotification", String.class, false,
            	XMLAttribute.BOOLEAN_ENUM_VALS ),
            new XMLAttributeImpl( "isMessageNotification", String.class, false,
            	XMLAttribute.BOOLEAN_ENUM_VALS ),
            new XMLAttributeImpl( "notificationSubject", String.class, false, null ),
            new XMLAttributeImpl( "notificationContent", String.class, false, null ),
            
            new XMLAttributeImpl( "timeUnitType", String.class, false, 
            	XMLAttribute.TIMEUNIT_ENUM_VALS ),
            new XMLAttributeImpl("timeValue",String.class,false,null),
            new XMLAttributeImpl("dayValue",String.class,false,null),
            
            new XMLAttributeImpl( "isSetCalendar", String.class, false, 
            	XMLAttribute.BOOLEAN_ENUM_VALS ),
            new XMLAttributeImpl("calendarId",String.class,false,null),
            new XMLAttributeImpl("calendarName",String.class,false,null),
            
            new XMLAttributeImpl("componentId",String.class,false,null),
            new XMLAttributeImpl("componentImpl",String.class,false,null),
            
            new XMLAttributeImpl("name",String.class,false,null),
            
            new XMLAttributeImpl( "escalationStatus", String.class, false, 
                	XMLAttribute.ESCALATIONSTATUS_ENUM_VALS ),
        }; 
        
        // Only the alarmInfo tag is listed, matching the single child this class tracks in
        // alarmInfoDef.
        childrenTags = new String[]{
                "alarmInfo"
            };  
        // These run after xmlAttrs is built because setAttribute writes into it; each default is
        // stored as the text the constant's toString gives.
        this.setActionType(ActionType.NOTIFICATION.toString());
        this.setTriggerType(TriggerType.CREATED.toString());
        this.setReceipientType(ReceipientType.POTENTIALOWNERS.toString());
    }

    public String getId()
    {
        return xmlAttrs[0].getValue();
    }

    public void setId( String id )
    {
        setAttribute( 0, id );
    }
  
    public String getActionType()
    {
        return xmlAttrs[1].getValue();
    }
    
    /**
     * Unlike getTimeUnitTypeObj, no fallback is applied here: whatever text slot 1 holds, null
     * included, goes straight to ActionType.stringToType, and the trigger and recipient converters
     * below work the same way.
     */
    public ActionType getActionTypeObj()
    {
    	return ActionType.stringToType( xmlAttrs[1].getValue());
    }

    public void setActionType( String type )
    {
        setAttribute( 1, type );
    }
  
    public String getTriggerType()
    {
        return xmlAttrs[2].getValue();
    }
    
    public TriggerType getTriggerTypeObj()
    {
    	return TriggerType.stringToType( xmlAttrs[2].getValue());
    }

    public void setTriggerType( String type )
    {
        setAttribute( 2, type );
    }
   
    public String getPreCondition()
    {
        return xmlAttrs[3].getValue();
    }

    public void setPreCondition( String condition )
    {
        setAttribute( 3, condition );
    }
    
    public String getScriptContent()
    {
        return xmlAttrs[4].getValue();
    }

    public void setScriptContent( String content )
    {
        setAttribute( 4, content );
    }
 
    public String getReceipientType()
    {
        return xmlAttrs[5].getValue();
    }

    
    public ReceipientType getReceipientTypeObj()
    {
    	return ReceipientType.stringToType( xmlAttrs[5].getValue());
    }
    
    public void setReceipientType( String receipientType )
    {
        setAttribute( 5, receipientType );
    }
 
    public String getIsEmailNotification()
    {
        return xmlAttrs[6].getValue();
    }

    /**
     * Only the exact text "yes" makes this true; null, "no" or other spellings read as false, and
     * the same rule holds for the other notification flags and isSetCalendar.
     */
    public boolean isEmailNotification()
    {
    	return "yes".equals(xmlAttrs[6].getValue());
    }
    
    public void setIsEmailNotification( String isEmailNotification )
    {
        setAttribute( 6, isEmailNotification );
    }
  
    public String getIsSMSNotification()
    {
        return xmlAttrs[7].getValue();
    }

    public boolean isSMSNotification()
    {
    	return "yes".equals(xmlAttrs[7].getValue());
    }
    
    public void setIsSMSNotification( String isSMSNotification )
    {
        setAttribute( 7, isSMSNotification );
    }
 
    public String getIsRTXNotification()
    {
        return xmlAttrs[8].getValue();
    }

    public boolean isRTXNotification()
    {
    	return "yes".equals(xmlAttrs[8].getValue());
    }
    
    public void setIsRTXNotification( String isRTXNotification )
    {
        setAttribute( 8, isRTXNotification );
    }
  
    public String getIsMessageNotification()
    {
        return xmlAttrs[9].getValue();
    }

    public boolean isMessageNotification()
    {
    	return "yes".equals(xmlAttrs[9].getValue());
    }
    
    /**
     * Writes slot 9, the value read back by getIsMessageNotification and isMessageNotification.
     */
    public void setMessageNotification( String messageNotification )
    {
        setAttribute( 9, messageNotification );
    }
  
    public String getNotificationSubject()
    {
        return xmlAttrs[10].getValue();
    }

    public void setNotificationSubject( String subject )
    {
        setAttribute( 10, subject );
    }
    
    public String getNotificationContent()
    {
        return xmlAttrs[11].getValue();
    }

    public void setNotificationContent( String content )
    {
        setAttribute( 11, content );
    }
 
    public String getTimeUnitType()
    {
        return xmlAttrs[12].getValue();
    }
    
    /**
     * An empty or unset time unit falls back to STATICTIME, as in DeadlineInfoDef; other text goes
     * to TimeUnitType.stringToType.
     */
    public TimeUnitType getTimeUnitTypeObj()
    {
    	if(CommonUtil.isNullOrEmpty(xmlAttrs[12].getValue()))
    		return TimeUnitType.STATICTIME;
    	else
    		return TimeUnitType.stringToType(xmlAttrs[12].getValue());
    }

    public void setTimeUnitType( String timeUnitType )
    {
        setAttribute( 12, timeUnitType );
    }
  
   
    public String getTimeValue()
    {
        return xmlAttrs[13].getValue();
    }

    public void setTimeValue( String timeValue )
    {
        setAttribute( 13, timeValue );
    }
   
    public String getDayValue()
    {
        return xmlAttrs[14].getValue();
    }

    public void setDayValue( String dayValue )
    {
        setAttribute( 14, dayValue );
    }
    
    public String getIsSetCalendar()
    {
        return xmlAttrs[15].getValue();
    }

    public void setIsSetCalendar( String isSetCalendar )
    {
        setAttribute( 15, isSetCalendar  );
    }
    
    public boolean isSetCalendar()
    {
    	return "yes".equals(xmlAttrs[15].getValue());
    }
    
    public String getCalendarId()
    {
        return xmlAttrs[16].getValue();
    }

    public void setCalendarId( String calendarId )
    {
        setAttribute( 16, calendarId );
    }
 
    public String getCalendarName()
    {
        return xmlAttrs[17].getValue();
    }

    public void setCalendarName( String calendarName )
    {
        setAttribute( 17, calendarName );
    }
 
    public String getComponentId()
    {
        return xmlAttrs[18].getValue();
    }

    public void setComponentId( String componentId )
    {
        setAttribute( 18, componentId );
    }
 
    public String getComponentImpl()
    {
        return xmlAttrs[19].getValue();
    }

    public void setComponentImpl( String componentImpl )
    {
        setAttribute( 19, componentImpl );
    }
  
    public String getName()
    {
        return xmlAttrs[20].getValue();
    }

    public void setName( String name )
    {
        setAttribute( 20, name );
    }
   
    public String getEscalationStatus()
    {
        return xmlAttrs[21].getValue();
    }

    public void setEscalationStatus( String escalationStatus )
    {
        setAttribute( 21, escalationStatus );
    }
    
    /**
     * An AlarmInfoDef never goes straight to the base list: setAlarmInfoDef swaps it in, so adding
     * a second alarm replaces the first rather than holding two.
     */
    public void addChild( XMLNode child ) {
      if(child instanceof AlarmInfoDef) {
    	  setAlarmInfoDef((AlarmInfoDef) child);
      } else {
        super.addChild(child);
      }
    }

    /**
     * Any AlarmInfoDef passed in clears the current alarm, whether or not it is the same object;
     * other nodes go to the base removal.
     */
    public void removeChild( XMLNode child ) {
        if(child instanceof AlarmInfoDef) {
        	setAlarmInfoDef(null);
        } else {
          super.removeChild(child);
        }
      }

	/**
	 * Returns the field rather than searching the base children, so it reflects the last
	 * setAlarmInfoDef call.
	 */
	public AlarmInfoDef getAlarmInfoDef() {
		return alarmInfoDef;
	}

	/**
	 * The child takes the previous one's place in the base list first, and only then is recorded in
	 * the field.
	 */
	public void setAlarmInfoDef(AlarmInfoDef alarmInfo) {
		System.out.println("................................................ set alarm info been called");
    	// The field must still hold the old alarm at this point because it is what replaceChild is
    	// told to replace; swapping these two lines would pass the new alarm as both the old and
    	// the new child.
    	super.replaceChild(1, this.alarmInfoDef, alarmInfo);
	this.alarmInfoDef = alarmInfo;
}

	
	/*
	   * Visitor pattern traversal method
	   */
	  public boolean accept(Visitor visitor) {
	    BPELVisitor v = this.morphVisitor(visitor);
		    // With children present, the element may be visited before and after the inherited
		    // walk, each visit depending on its traversal check; a false from any step aborts the
		    // walk and is returned.
		    if(this.hasChildren())
			{
	    		    if (traverseParentFirst(v)) {
	    		      if (!v.visit(this)) return false;
	    		    }
	    		    // Returns as soon as the inherited walk reports false, so the parent-last
	    		    // visit is skipped in that case.
	    		    if (!super.accept(v)) return false;
	    		    if (traverseParentLast(v)) {
	    		      if (!v.visit(this)) return false;
	    		    }
	    		    return true;
			}else
			{
				// Without children, the element is visited exactly once, whatever
				// traverseParentFirst and traverseParentLast would say.
				if (!v.visit(this)) return false;
			}
		 return true;
	  }

}
