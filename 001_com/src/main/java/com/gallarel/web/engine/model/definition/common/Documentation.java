/*
 * Combines element and character-data behaviour for nodes tagged "documentation".
 */
package com.gallarel.web.engine.model.definition.common;

public interface Documentation extends XMLElement, XMLCharacterData {
    public static final String TAG = "documentation"; //$NON-NLS-1$
}
