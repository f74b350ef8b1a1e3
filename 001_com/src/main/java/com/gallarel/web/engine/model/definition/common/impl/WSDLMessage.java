package com.gallarel.web.engine.model.definition.common.impl;

import java.io.Serializable;

/**
 * A resolved WSDL message, the type of PointDef's unused wsdlMessage field.
 */
public class WSDLMessage implements Serializable
{
	static final long serialVersionUID = 1L;
}
