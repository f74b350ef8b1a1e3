package com.gallarel.web.engine.core.invocation.support;

import commonj.sdo.DataObject;

import javax.xml.namespace.QName;

/**
 *this api used by invoke other sca service and whould be called by ulp component when
 *other sca service also called the ulp sca service,and would be used to get the output data
 */
public interface SCAExecutor {
	
	/**
	 * this api used by invoke other sca service and whould be called by ulp component when
	 * other sca service also called the ulp sca service
	 * @param portType
	 * @param operName
	 * @return
	 */
	public DataObject getOutputDataOfService(QName portType,String operName);
}
