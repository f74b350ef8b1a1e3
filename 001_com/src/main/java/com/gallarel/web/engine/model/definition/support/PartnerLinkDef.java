/*
 * Models a partnerLink element as nine string attributes held in fixed slots of xmlAttrs. Each
 * getter reads its slot directly, and each setter writes through setAttribute with the same index,
 * so the order in initPartner defines the meaning of every accessor. The two-argument setters also
 * pass a qualified name. Visiting touches only this node.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class PartnerLinkDef extends BPELElement {

	static final long serialVersionUID = -6858487069293762115L;

    public PartnerLinkDef() {
        this.initPartner();
    }

    public PartnerLinkDef(XMLDocument document) {
        super(document);
        this.initPartner();
    }

    private void initPartner() {
        this.setLocalName("partnerLink");
        // Slot order: 0 name, 1 partnerLinkType, 2 myRole, 3 partnerRole, 4 location, 5 yPoint, 6
        // isAbstract, 7 component, 8 desc; reordering breaks every accessor below. The third
        // constructor argument is false only for name and partnerLinkType, and only location and
        // isAbstract carry enumerated value sets.
        this.xmlAttrs = new XMLAttribute[]{new XMLAttributeImpl("name", String.class, false, null), new XMLAttributeImpl("partnerLinkType", String.class, false, null), new XMLAttributeImpl("myRole", String.class, true, null), new XMLAttributeImpl("partnerRole", String.class, true, null), new XMLAttributeImpl("location", String.class, true, XMLAttribute.LOCATION_ENUM_VALS), new XMLAttributeImpl("yPoint", String.class, true, null), new XMLAttributeImpl("isAbstract", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS), new XMLAttributeImpl("component", String.class, true, null), new XMLAttributeImpl("desc", String.class, true, null)};
    }

    public String getName() {
        return this.xmlAttrs[0].getValue();
    }

    public void setName(String name) {
        this.setAttribute(0, name);
    }

    /**
     * Same as setName but also passes qName to setAttribute for slot 0.
     */
    public void setName(String qName, String name) {
        this.setAttribute(0, qName, name);
    }

    public String getPartnerLinkType() {
        return this.xmlAttrs[1].getValue();
    }

    public void setPartnerLinkType(String partnerLinkType) {
        this.setAttribute(1, partnerLinkType);
    }

    public void setPartnerLinkType(String qName, String partnerLinkType) {
        this.setAttribute(1, qName, partnerLinkType);
    }

    public String getMyRole() {
        return this.xmlAttrs[2].getValue();
    }

    public void setMyRole(String myRole) {
        this.setAttribute(2, myRole);
    }

    public void setMyRole(String qName, String myRole) {
        this.setAttribute(2, qName, myRole);
    }

    public String getPartnerRole() {
        return this.xmlAttrs[3].getValue();
    }

    public void setPartnerRole(String partnerRole) {
        this.setAttribute(3, partnerRole);
    }

    public void setPartnerRole(String qName, String partnerRole) {
        this.setAttribute(3, qName, partnerRole);
    }

    public void setLocation(String location)
    {
        this.setAttribute(4, location);
    }

    public String getLocation()
    {
        return this.xmlAttrs[4].getValue();
    }
    
    public void setYPoint(String yPoint)
    {
        this.setAttribute(5, yPoint);
    }

    public String getYPoint()
    {
        return this.xmlAttrs[5].getValue();
    }
    
    /**
     * isAbstract is kept as a string, not a boolean; its slot is declared with BOOLEAN_ENUM_VALS.
     */
    public void setIsAbstract(String isAbstract)
    {
        this.setAttribute(6, isAbstract);
    }

    public String getIsAbstract()
    {
        return this.xmlAttrs[6].getValue();
    }
    
    public void setComponent(String component)
    {
        this.setAttribute(7, component);
    }

    public String getComponent()
    {
        return this.xmlAttrs[7].getValue();
    }
    
    public void setDesc(String desc)
    {
        this.setAttribute(8, desc);
    }

    public String getDesc()
    {
        return this.xmlAttrs[8].getValue();
    }
    /**
     * Visits only this element and returns the visitor's answer; unlike the other elements here,
     * it does not pass the visitor on through super.accept.
     */
    public boolean accept(Visitor w) {
        BPELVisitor v = this.morphVisitor(w);
        return v.visit(this);
    }
}
