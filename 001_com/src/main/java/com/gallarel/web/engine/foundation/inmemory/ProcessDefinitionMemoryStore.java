/*
 * Extends the process definition store with lookups, for a given process, of WSDL partner link
 * types, property aliases and properties by QName, and of WSDL definitions by URI, each able to
 * throw MatrixFoundationException.
 */
package com.gallarel.web.engine.foundation.inmemory;

import com.gallarel.web.engine.foundation.LProcessDefinitionStore;
import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.model.definition.support.PropertyDef;

import javax.wsdl.Definition;
import javax.xml.namespace.QName;

import org.apache.tuscany.idl.wsdl.extension.PartnerLinkTypeDef;
import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;

public interface ProcessDefinitionMemoryStore extends LProcessDefinitionStore {

	public PartnerLinkTypeDef getPartnerLinkType(String pdtid, QName partnerLinkType) throws MatrixFoundationException;
	public PropertyAliasDef getPropertyAlias(String pdtid, QName propertyAlias) throws MatrixFoundationException;
	public PropertyDef getProperty(String pdtid, QName property) throws MatrixFoundationException;
	public Definition getWSDLDefinition(String uri) throws MatrixFoundationException;
}
