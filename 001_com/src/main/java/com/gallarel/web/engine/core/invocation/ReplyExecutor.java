/*
 * Completes a reply activity. execute looks up the endpoint for the reply's message exchange. For
 * a one-way process, it builds the output message and stores it as the process instance's return
 * data before completing. Any exception is printed and turned into a fault. getOutputDataObject
 * creates an operation output object from the process interface and fills it part by part from the
 * process variables named in the reply's toParts.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LReplyDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LToPartDef;
import com.gallarel.web.engine.model.definition.support.LToPartsDef;
import com.gallarel.web.engine.model.instance.EndPointReference;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.LogHelper;
import com.gallarel.web.engine.util.SDOHelper;

import commonj.sdo.DataObject;

import java.util.Collection;
import java.util.Iterator;

import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReplyExecutor extends ActivityExecutor {
	private static final long serialVersionUID = -4917820045977294464L;

	private static final Log log = LogFactory.getLog("ProcessDetailInfo");

	private static final Log infoLog = LogFactory.getLog("ProcessInfo");

	private LReplyDef replyDef;

	public ReplyExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);

		replyDef = (LReplyDef) activity;
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		super.execute(context);

		try {
			replyDef = (LReplyDef) getActivityDef();

			LProcessInstanceStore instanceStore = getProcessInstanceStore();

			EndPointReference endPointReference = getMsgExchange(replyDef
					.getMessageExchange());
			String address = null;
			if (endPointReference != null)
				address = endPointReference.getAddress();
			if (getProcessDef().isOneWay()) {
				DataObject outputVariable = getOutputDataObject();
				LogHelper.outputReturnValue(replyDef.getToParts(),
						outputVariable, infoLog);
				// A null output, as returned when the reply has no toParts, leaves the process
				// instance's return data untouched.
				if (outputVariable != null) {
					ProcessInstanceVO procIns = (ProcessInstanceVO) instanceStore
							.getProcessInstance(getPIId());
					procIns.setReturnData(outputVariable);
				}
			}
			completeObject(null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			MFault faultInfo = new MFault(e);
			completeObjectWithFault(getObjDId(), faultInfo);
		}
	}

	public DataObject getOutputDataObject() throws BizException {
		if (log.isDebugEnabled())
			log.debug("get output message");

		try {
			String portTypeStr = replyDef.getPortType();
			QName portTypeName = parseQName(portTypeStr);
			// The namespace and local part are joined with no separator. For example, "urn:a" and
			// "Port" give the lookup key "urn:aPort" passed to SDOHelper.
			String namespaceURI = portTypeName.getNamespaceURI() + portTypeName.getLocalPart();

			DataObject output = SDOHelper.getOperationOutputData(getProcessDef()
					.getInterface(), namespaceURI, replyDef.getOperation());

			LToPartsDef toPartsDef = replyDef.getToParts();
			// The output object is already built at this point, but it is dropped and null is
			// returned when the reply defines no toParts.
			if (toPartsDef == null)
				return null;

			Collection toParts = toPartsDef.getToParts();
			Iterator iter = toParts.iterator();
			while (iter.hasNext()) {
				LToPartDef toPartDef = (LToPartDef) iter.next();
				String fromVariable = toPartDef.getFromVariable();
				Object oldVariable = getVariableData(fromVariable);
				// With a query, only the queried value is copied, and a null query result leaves
				// that part unset. Without a query, the whole variable is copied. A null variable
				// is skipped either way.
				if (oldVariable != null
						&& !CommonUtil.isNullOrEmpty(toPartDef.getQuery())) {
					Object queryData = ((DataObject) oldVariable)
							.get(toPartDef.getQuery());
					if (queryData != null) {
						output.set(toPartDef.getParaName(), queryData);
					}
				} else if (oldVariable != null) {
					output.set(toPartDef.getParaName(), oldVariable);
				}

			}

			return output;
		} catch (Exception ee) {
			// Any failure is wrapped in BizException, which execute turns into a fault on this
			// activity.
			throw new BizException(ee);
		}
	}

}
