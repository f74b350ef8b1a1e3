/*
 * Completes a rethrow activity by raising again the fault that an enclosing handler caught.
 * execute runs the base setup and then resolves the fault name, starting from this activity's
 * container instance. It ends the activity with that fault through completeObjectWithFault.
 * getFaultName climbs the chain of containerIId values through the activity instances stored for
 * the current process instance and stops at the first one that holds a caught fault name. If the
 * chain reaches the process instance id or an empty id, the name comes from the process instance
 * instead.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LReThrowDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;
import com.gallarel.web.engine.util.CommonUtil;

import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReThrowExecutor extends ActivityExecutor {

	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog("ProcessDetailInfo");

	private LReThrowDef reThrowDef;

	public ReThrowExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);

		reThrowDef = (LReThrowDef) activity;
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		if (log.isDebugEnabled())
			log.debug("the reThrow activity been called");
		super.execute(context);

		// The definition is read again from getActivityDef after super.execute, so the log lines
		// and later steps use the definition the base class holds rather than the value cast in
		// the constructor.
		reThrowDef = (LReThrowDef) getActivityDef();
		if (log.isDebugEnabled())
			log.debug("the current activity's id is:" + reThrowDef.getID()
					+ ", the activity's name is:" + reThrowDef.getName());

		String containerIId = getcontainerIId();

		QName faultName = getFaultName(containerIId);
		// Only the resolved name goes into the fault, and the second constructor argument is left
		// null.
		MFault faultInfo = new MFault(faultName, null);
		completeObjectWithFault(getObjDId(), faultInfo);
	}

	/**
	 * Resolves the fault name from the nearest container activity instance that caught a fault,
	 * recursing through the containerIId chain, or else from the process instance's caught fault.
	 */
	private QName getFaultName(String containerIId) {
		QName faultName = null;

		// The process instance id marks the outermost container, so reaching it or an empty id
		// ends the recursion and the process instance is consulted instead.
		if (!CommonUtil.isNullOrEmpty(containerIId) && !containerIId.equals(getPIId())) {
			LActivityInstanceVO activityIns = (LActivityInstanceVO) getProcessInstanceStore()
					.getActivityInstance(getPIId(), containerIId);

			// An empty caught fault name means this container caught nothing, so the search moves
			// one container further out.
			if (CommonUtil.isNullOrEmpty(activityIns.getCatchedFaultName())) {
				faultName = getFaultName(activityIns.getContainerIId());
			} else {
				faultName = new QName(activityIns.getCatchedFaultUri(), activityIns.getCatchedFaultName());
			}
		} else {
			ProcessInstanceVO processIns = (ProcessInstanceVO) getProcessInstanceStore()
					.getProcessInstance(getPIId());
			faultName = new QName(processIns.getCatchedFaultUri(),
					processIns.getCatchedFaultName());
		}

		return faultName;
	}

}
