package com.gallarel.web.engine.util;

import com.gallarel.web.engine.core.expr.INamespaceContext;

import java.util.Set;

import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;

/**
 * Resolves the prefixes of a property alias query through the namespaces declared on the alias
 * and its enclosing elements.
 */
public class NamespaceResolver implements INamespaceContext {

	private PropertyAliasDef propertyAlias;

	public NamespaceResolver(PropertyAliasDef propertyAlias) {
		this.propertyAlias = propertyAlias;
	}

	public String resolvePrefixToNamespace(String aPrefix) {
		return propertyAlias.getNamespace(aPrefix);
	}

	public Set resolveNamespaceToPrefixes(String aNamespace) {
		return null;
	}
}
