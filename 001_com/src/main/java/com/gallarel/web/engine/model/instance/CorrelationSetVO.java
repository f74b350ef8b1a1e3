/*
 * Declares no state beyond a serial version id, so instances carry no data.
 */
package com.gallarel.web.engine.model.instance;

import java.io.Serializable;

/**
 * 相关集实例
 */
public class CorrelationSetVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
