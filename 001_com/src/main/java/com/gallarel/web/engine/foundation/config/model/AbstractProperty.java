package com.gallarel.web.engine.foundation.config.model;

import java.io.Serializable;

/**
 * Base of the configuration sub models kept by AppProperty.
 */
public abstract class AbstractProperty implements Serializable {

	private static final long serialVersionUID = 1L;
}
