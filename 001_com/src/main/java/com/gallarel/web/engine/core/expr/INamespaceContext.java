/*
 * Resolves a prefix to its namespace, and a namespace back to the set of prefixes bound to it.
 */
package com.gallarel.web.engine.core.expr;

import java.util.Set;

/**
 * Introduce interface <code>INamespaceContext</code>
 */
public interface INamespaceContext {
    String resolvePrefixToNamespace(String aPrefix);
    Set resolveNamespaceToPrefixes(String aNamespace);
}
