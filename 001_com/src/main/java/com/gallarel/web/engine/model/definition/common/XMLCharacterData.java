package com.gallarel.web.engine.model.definition.common;

import java.io.Serializable;

/**
 * this interface is define the basic properties of character data
 *
 */
public interface XMLCharacterData extends Serializable {
    public String getValue();

    public void setValue(String value);

    /**
     * True when the value is written as a CDATA section instead of as escaped text.
     */
    public boolean isCDATAForm();

    public void setCDATAForm(boolean cdata);
}
