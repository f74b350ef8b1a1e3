package com.gallarel.web.engine.model.definition.common.impl;

import java.io.Serializable;

/**
 * A resolved port type. Nothing resolves one yet: getPortTypeAsObject of onMessage and onEvent
 * returns null.
 */
public class PortType implements Serializable
{
	static final long serialVersionUID = 1L;
}
