/*
 * Exposes the check operation to plain Java callers. newRequest builds the initial request object
 * for it, and check passes the filled request to receivedMsg, rethrowing a BizException as an
 * unchecked IllegalStateException.
 */
package com.gallarel.example;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.sca.AbstractLogicSupport;

import commonj.sdo.DataObject;

/**
 * The example component: its operation runs the logic process OrderService.lbpel.
 */
public class OrderServiceImpl extends AbstractLogicSupport implements OrderService {

	public DataObject newRequest() {
		return getInitialRequestData(getCurrentQName(), "check");
	}

	public DataObject check(DataObject request) {
		try {
			return receivedMsg(getCurrentQName(), "check", request);
		} catch (BizException e) {
			throw new IllegalStateException(e);
		}
	}
}
