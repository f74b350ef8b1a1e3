/*
 * Read-only view of a process instance: identity, naming, initiator, timestamps, status, business
 * keys and ten free extension attributes. The parent and top process fields tie a subprocess
 * instance to its parent process and activity and to the top-level process.
 */
package com.gallarel.app.api.model.instance;

import java.util.Date;

public interface LogicProcessIns {

    String getPiid();

    String getPdid();

    String getPtid();

    String getProcessName();

    Integer getPriority();

    LogicPriorityType getPriorityType();

    String getSubject();

    String getInitiatorUserId();

    String getInitiatorUserName();

    Date getCreatedDate();

    Date getExpiredDate();

    Date getLastModifiedDate();

    Date getCompletedDate();

    LogicProcessInsStatus getStatus();

    Long getCompleteDuration();

    String getBusinessStatus();

    String getBusinessId();

    String getOwnerDepId();

    /**
     * Returns a boxed Boolean, so unboxing it in a condition throws NullPointerException if an
     * implementation returns null.
     */
    Boolean isSubProcess();

    String getParentProcessIId();

    String getParentProcessTId();

    String getParentActivityIId();

    String getTopProcessTId();

    String getTopProcessIId();

    String getCalendarId();

    String getExAttribute01();

    String getExAttribute02();

    String getExAttribute03();

    String getExAttribute04();

    String getExAttribute05();

    String getExAttribute06();

    String getExAttribute07();

    String getExAttribute08();

    String getExAttribute09();

    String getExAttribute10();


}
