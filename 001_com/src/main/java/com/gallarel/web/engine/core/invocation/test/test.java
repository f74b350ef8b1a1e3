/*
 * Implements INamespaceContext with both lookups returning null, so no prefix or namespace
 * resolves through it.
 */
package com.gallarel.web.engine.core.invocation.test;

import com.gallarel.web.engine.core.expr.INamespaceContext;

import java.util.Set;


public class test implements INamespaceContext{

	@Override
	public Set resolveNamespaceToPrefixes(String aNamespace) {
		return null;
	}

	@Override
	public String resolvePrefixToNamespace(String aPrefix) {
		return null;
	}

}
