/*
 * Processing-instruction node exposing its target and data as separate strings, tagged
 * "#processingInstruction".
 */
package com.gallarel.web.engine.model.definition.common;

public interface XMLProcessingInstruction extends XMLNode {
    public final static String TAG = "#processingInstruction"; //$NON-NLS-1$

    public String getTarget();

    public void setTarget(String _target);

    public String getData();

    public void setData(String _data);
}
