/*
 * Raises the fault declared by a throw activity against the activity itself. After the base
 * execution it reads the fault name and the optional fault variable, wraps them in a fault, and
 * passes the fault to completeObjectWithFault with its own definition id.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LThrowDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.util.CommonUtil;

import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThrowExecutor extends ActivityExecutor
{
  private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
  private LThrowDef throwDef;

  public ThrowExecutor(LProcessDefVO process, LActivityDef activity)
  {
    super(process, activity);
    this.throwDef = (LThrowDef)activity;
  }

  public void execute(ExecuteContext context)
    throws BizException
  {
    if (log.isDebugEnabled()) {
      log.debug("Throw Executor been called..");
    }
    super.execute(context);
    // The definition is read again from the executor after the base execution, instead of relying
    // on the constructor's cast.
    this.throwDef = ((LThrowDef)getActivityDef());
    if (log.isDebugEnabled()) {
      log.debug(new StringBuilder().append("the current activity's id is:").append(this.throwDef.getID()).append(",the activity's name is:").append(this.throwDef.getName()).toString());
    }

    String faultNameStr = this.throwDef.getFaultName();
    QName faultName = parseQName(faultNameStr);
    String faultVariableName = this.throwDef.getFaultVariable();
    Object faultVariable = null;
    // Variable data is looked up only when a variable name is given; the fault always carries the
    // name, but carries data only when that lookup returns a value.
    if (!CommonUtil.isNullOrEmpty(faultVariableName)) {
      faultVariable = getVariableData(faultVariableName);
    }
    if (log.isDebugEnabled()) {
      log.debug(new StringBuilder().append("the faultName is:").append(faultName).append(", the faultVariableName is:").append(faultVariableName).toString());
    }
    
    MFault faultInfo = new MFault(faultName, faultVariableName);
    if (faultVariable != null) {
      faultInfo.setFaultData(faultVariable);
    }
    completeObjectWithFault(getObjDId(), faultInfo);
  }
}
