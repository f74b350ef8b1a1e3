/*
 * Answers definition queries by reading the shared ProcessDefinitionContainer on each call and
 * holds no state of its own. Partner link types and property aliases are found by scanning WSDL
 * extensibility elements. Properties come from the process definition's own property table, and
 * SDO types from the global TypeHelper.
 */
package com.gallarel.web.engine.foundation.inmemory;

import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.PropertyDef;

import commonj.sdo.Type;
import commonj.sdo.helper.TypeHelper;

import java.util.Iterator;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

import org.apache.tuscany.idl.wsdl.extension.PartnerLinkTypeDef;
import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;

public class ProcessDefinitionMemoryStoreImpl implements ProcessDefinitionMemoryStore{

	public ProcessDefinitionMemoryStoreImpl(){
	}
	
	public LProcessDefVO getProcessDefByTId(String ptid)
			throws MatrixFoundationException {
		return ProcessDefinitionContainer.getInstance().getProcessDef(ptid);
	}

	public Definition getWSDLDefinition(String wsdldid) throws MatrixFoundationException {
		return ProcessDefinitionContainer.getInstance().getWSDLDefinition(wsdldid);
	}
	
	/**
	 * Uses the given id as the container's WSDL key and returns the first PartnerLinkTypeDef whose
	 * element type equals the QName, or null if none matches. The definition must exist, because
	 * it is used without a null check.
	 */
	public PartnerLinkTypeDef getPartnerLinkType(String ptid, QName partnerLinkType) throws MatrixFoundationException {
		Definition definition = getWSDLDefinition(ptid);
		List exEles = definition.getExtensibilityElements();
		PartnerLinkTypeDef partnerLinkTypeDef = null;
		for (Iterator iter = exEles.iterator(); iter.hasNext();){
			ExtensibilityElement element = (ExtensibilityElement)iter.next();
			if (element instanceof PartnerLinkTypeDef){
				PartnerLinkTypeDef typeDef = (PartnerLinkTypeDef)element;
				if (typeDef.getElementType().equals(partnerLinkType)){
					partnerLinkTypeDef = typeDef;
					break;
				}
			}
		}
		return partnerLinkTypeDef;
	}
	
	/**
	 * Walks every WSDL definition attached to the process in list order and returns the first
	 * PropertyAliasDef whose property name equals the QName. Returns null when the process or a
	 * match is missing.
	 */
	public PropertyAliasDef getPropertyAlias(String ptid, QName propertyAlias) throws MatrixFoundationException {
		LProcessDefVO vo = this.getProcessDefByTId(ptid);
		if (vo == null)
			return null;
		List definitions = vo.getWSDLDefinitions();
		for (Iterator iter = definitions.iterator(); iter.hasNext();){
			Definition definition = (Definition)iter.next();
			List exEles = definition.getExtensibilityElements();
			for (Iterator iter2 = exEles.iterator(); iter2.hasNext();){
				ExtensibilityElement element = (ExtensibilityElement)iter2.next();
				element.getElementType().getLocalPart();
				if (element instanceof PropertyAliasDef){
					PropertyAliasDef typeDef = (PropertyAliasDef)element;
					if (typeDef.getPropertyName().equals(propertyAlias)){
						return typeDef;
					}
				}
			}
		}
		return null;
	}
	
	public PropertyDef getProperty(String ptid, QName property) throws MatrixFoundationException {
		LProcessDefVO vo = this.getProcessDefByTId(ptid);
		if (vo == null)
			return null;
		// Only the local part is passed on, so two QNames that differ only in namespace give the
		// same result.
		return vo.getPropertyDef(property.getLocalPart());
	}
	
	/**
	 * Resolves through the global SDO TypeHelper by namespace URI and local part, not through the
	 * container.
	 */
	public Type getTypeDefinition(QName type) throws MatrixFoundationException {
		return TypeHelper.INSTANCE.getType(type.getNamespaceURI(), type.getLocalPart());
	}
}
