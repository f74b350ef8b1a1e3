package com.gallarel.web.engine.sca;

import commonj.sdo.DataObject;

/**
 * The service interface of the test processes; its WSDL gives the operation's parameters.
 */
public interface TestProcess {

	DataObject run(DataObject request);

	/**
	 * The partner behind the port type "calculator" of an invoke.
	 */
	Calculator getCalculator();
}
