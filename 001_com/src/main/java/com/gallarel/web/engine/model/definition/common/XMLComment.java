/*
 * Comment node carrying character data, tagged "#comment".
 */
package com.gallarel.web.engine.model.definition.common;

public interface XMLComment extends XMLCharacterData, XMLNode {
    public final static String TAG = "#comment"; //$NON-NLS-1$
}
