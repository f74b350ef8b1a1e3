package com.gallarel.web.engine.core.expr.xpath;

import com.gallarel.web.engine.core.expr.INamespaceContext;

import commonj.sdo.DataObject;

import org.jaxen.NamespaceContext;

/**
 * Resolves XPath prefixes through the engine's namespace context, falling back to the namespace
 * of the DataObject the expression runs on.
 */
public class MtrixXPathNamespaceContext implements NamespaceContext {

	private INamespaceContext mNamespaceContext;

	private DataObject mDataObject;

	public MtrixXPathNamespaceContext(INamespaceContext aNamespaceContext, DataObject aDataObject) {
		mNamespaceContext = aNamespaceContext;
		mDataObject = aDataObject;
	}

	public String translateNamespacePrefixToUri(String aPrefix) {
		if (aPrefix == null || aPrefix.length() == 0) {
			return null;
		}
		String uri = mNamespaceContext.resolvePrefixToNamespace(aPrefix);
		if (uri == null && mDataObject != null) {
			uri = mDataObject.getType().getURI();
		}
		return uri;
	}
}
