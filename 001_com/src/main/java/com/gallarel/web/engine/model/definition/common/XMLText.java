/*
 * Text node holding character data, identified by the "#text" tag.
 */
package com.gallarel.web.engine.model.definition.common;

public interface XMLText extends XMLCharacterData, XMLNode {
    public final static String TAG = "#text"; //$NON-NLS-1$
}
