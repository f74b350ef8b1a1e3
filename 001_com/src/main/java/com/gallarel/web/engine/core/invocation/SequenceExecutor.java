/*
 * Runs a sequence activity. execute starts the first child chosen by getNextActivity with no
 * predecessor. childComplete starts the child after each finished one until none remains; it then
 * flags the last child as the end of its container and completes the sequence. An error while
 * starting becomes a fault raised against the sequence's own id.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LSequenceDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.instance.LActivityInstanceVO;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.model.instance.NextActInfo;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SequenceExecutor extends MultipleActivityHolderExecutor
{
  private static final Log log = LogFactory.getLog("ProcessDetailInfo");
  private LSequenceDef sequenceDef;

  public SequenceExecutor(LProcessDefVO process, LActivityDef activity)
  {
    super(process, activity);
    this.sequenceDef = (LSequenceDef)activity;
  }

  public void execute(ExecuteContext context)
    throws BizException
  {
    if (log.isDebugEnabled()) {
      log.debug(new StringBuilder().append("execute Sequence activity been called, the activity's id is:").append(this.sequenceDef.getID()).append(", the activity's name is:").append(this.sequenceDef.getName()).toString());
    }
    super.execute(context);
    try
    {
      // A null predecessor id asks for the first child; the transition id returned is passed to
      // that child as its incoming transition, and no target is passed on.
      NextActInfo nextActInfo = getNextActivity(null, context.getSelectedTdid(), context.getTargetAdid());
      LActivityDef nextAct = nextActInfo.getNextActDef();
      String fromTdid = nextActInfo.getFromTdid();
      executeActivity(getProcessDef(), nextAct, context.getAssignees(), null, fromTdid, null);
    } catch (Exception ee) {
      if (log.isDebugEnabled()) {
        ee.printStackTrace();
      }
      MFault faultInfo = new MFault(ee);
      completeObjectWithFault(getObjDId(), faultInfo);
    }
  }

  public void childComplete(String preChildActIID, String preChildActDID, String selectedTdid, String targetAdid, Set assignees)
    throws BizException
  {
    if (log.isDebugEnabled()) {
      log.debug(new StringBuilder().append("child Complete Sequence activity been called, the preChildActIID is:").append(preChildActIID).append(", the preChildActDID is:").append(preChildActDID).toString());
    }
    System.out.println(new StringBuilder().append("child Complete Sequence activity been called, the preChildActIID is:").append(preChildActIID).append(", the preChildActDID is:").append(preChildActDID).toString());
    System.out.println(new StringBuilder().append("child Complete Sequence activity been called, the selectedTdid is:").append(selectedTdid).append(", the targetAdid is:").append(targetAdid).toString());

    NextActInfo nextActInfo = getNextActivity(preChildActDID, selectedTdid, targetAdid);
    LActivityDef nextAct = nextActInfo.getNextActDef();
    // The incoming transition id from getNextActivity replaces the caller's selected transition
    // id; it is used both to start the next child and, at the end, to complete the sequence.
    selectedTdid = nextActInfo.getFromTdid();

    if (nextAct != null) {
      if (log.isDebugEnabled()) {
        log.debug(new StringBuilder().append("the nextAct, id:").append(nextAct.getID()).append(",name:").append(nextAct.getName()).toString());
      }
      LActivityInstanceVO actIns = (LActivityInstanceVO)executeActivity(getProcessDef(), nextAct, assignees, preChildActIID, selectedTdid);

      // The started child's instance records which transition led to it.
      actIns.setFromTransitionDId(selectedTdid);
    } else {
      if (log.isDebugEnabled()) {
        log.debug("current is the end of the sequenceDef");
      }

      // The finished child is fetched from the instance store and flagged before completion, so it
      // is known as the last activity of this container.
      LActivityInstanceVO childActIns = (LActivityInstanceVO)getProcessInstanceStore().getActivityInstance(getPIId(), preChildActIID);

      childActIns.setIsEndActOfContainer(true);
      completeObject(selectedTdid, targetAdid, assignees);
    }
  }
}
