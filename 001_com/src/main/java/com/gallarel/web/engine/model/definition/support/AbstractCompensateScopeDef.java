/*
 * Models a "compensateScope" activity. It keeps the first eight standard attributes and adds an
 * optional string "target", which is read and written by position.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;

/**
 * A implementation class interface for the "compensateScope" element.
 */
public class AbstractCompensateScopeDef extends LActivityDef {
    public AbstractCompensateScopeDef() {
      initCompensateScope();
    }

    public AbstractCompensateScopeDef(XMLDocument d) {
      super(d);
      initCompensateScope();
    }

    private void initCompensateScope() {
      setLocalName("compensateScope");
      // "target" must stay at index 8, because getTarget and setTarget use that fixed position.
      xmlAttrs = new XMLAttribute[] { 
      standardXmlAttrs[0], standardXmlAttrs[1], 
    		  standardXmlAttrs[2], standardXmlAttrs[3], standardXmlAttrs[4], 
    		  standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7], 
    		  new XMLAttributeImpl("target", String.class, false, null) };
    }

    public String getTarget() {
      return xmlAttrs[8].getValue();
    }
    
    public void setTarget(String s) {
      setAttribute(8, s);
    }
    
    static final long serialVersionUID = 9011271486060409329L;



	@Override
	public String getIcon() {
		// This activity supplies an empty icon name.
		return "";
	}

}
