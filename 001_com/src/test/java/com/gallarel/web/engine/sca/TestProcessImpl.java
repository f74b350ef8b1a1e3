package com.gallarel.web.engine.sca;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.foundation.LProcessDefinitionDAO;
import com.gallarel.web.engine.model.definition.LProcessDefVO;

import commonj.sdo.DataObject;

import javax.xml.namespace.QName;

/**
 * A component whose operation runs the logic process named at construction, read from
 * "com/gallarel/web/engine/sca/<name>.lbpel".
 */
public class TestProcessImpl extends AbstractLogicSupport implements TestProcess {

	private final QName portType;

	public TestProcessImpl(String processName) {
		portType = new QName(getURI(), processName);
	}

	public DataObject request() {
		return getInitialRequestData(portType, "run");
	}

	/**
	 * Starts an instance of the process loaded before, with its create-instance data.
	 */
	public String start(int a) throws Exception {
		LProcessDefVO processDef = LProcessDefinitionDAO.getProcessDefinitionMemoryStore().getProcessDefByTId(
				getProcessId(portType));
		DataObject data = getCreateInstanceData(processDef);
		data.setInt("a", a);
		return createAndStartProcessInstance(processDef, data);
	}

	public DataObject run(DataObject request) {
		try {
			return receivedMsg(portType, "run", request);
		} catch (BizException e) {
			throw new IllegalStateException(e);
		}
	}

	public Calculator getCalculator() {
		return new Calculator();
	}
}
