/*
 * Executor for pick activities. execute runs the base execution and then checks compensation for
 * one-way processes, turning any exception from those checks into a fault completion of this pick.
 * initNextAction schedules a job for an onAlarm branch through the shared scheduler and only logs
 * failures. childComplete completes the pick as soon as any child finishes.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.api.model.schedule.JobDetail;
import com.gallarel.api.model.schedule.Trigger;
import com.gallarel.api.service.SchedulerManager;
import com.gallarel.app.api.BizException;
import com.gallarel.engine.schedule.SimpleSchedulerFactory;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.model.definition.LPickDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LOnAlarmDef;
import com.gallarel.web.engine.model.definition.support.LRepeatEveryDef;
import com.gallarel.web.engine.model.instance.MFault;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PickExecutor extends MultipleActivityHolderExecutor{

	/**
	 * Set from the constructor's activity and read again from getActivityDef on each execute; the
	 * cast throws if the activity is not a pick.
	 */
	private LPickDef pickDef ;
	
	public PickExecutor(LProcessDefVO process, LActivityDef activity) {
		super(process, activity);
		this.pickDef = (LPickDef) activity ;
	}

	@Override
	public void execute(ExecuteContext context) throws BizException {
		// Base execution runs outside the try, so its BizException propagates instead of becoming
		// a fault.
		super.execute(context);
		try {
			pickDef = (LPickDef) getActivityDef();
			if(getProcessDef().isOneWay()) {
				isInCompensation();
			}
	    	if(getProcessDef().isOneWay()) {
	    		if(isInCompensation()) return;
	        }

		} catch (Exception e) {
			 // The exception is printed and the pick is completed with a fault built from it,
			 // under its definition id.
			 e.printStackTrace();
			 MFault faultInfo = new MFault(e);
			 this.completeObjectWithFault(getObjDId(), faultInfo);
		}
	}
	public void initNextAction(LOnAlarmDef onAlarmDef){
		try {
			LRepeatEveryDef repeatEveryDef = onAlarmDef.getRepeatEveryDef();
			String valueType = onAlarmDef.getValueType();
			Date executeTime = null;
			if (repeatEveryDef != null) {
				String expressionLanguage = repeatEveryDef.getExpressionLanguage();
				
				String value = repeatEveryDef.getLiteral().getValue();
				// Only a value type of dynamic, compared without regard to case, evaluates the
				// literal as an expression; otherwise the literal is used as written.
				// convertToDate then turns the value into the alarm time.
				if ("dynamic".equalsIgnoreCase(valueType)) {
					value = (String) executeObjExpression(expressionLanguage,value);
				}
				
				executeTime = convertToDate(value);
			}
        	// The simple trigger is grouped by process instance and named after this pick's
        	// instance. It ends one hour from now, repeats once after 300*1000 ms, which is five
        	// minutes, and is deleted on completion.
        	Trigger trigger=new Trigger();
        	trigger.setStartTime(Calendar.getInstance().getTime());
        	Calendar c = Calendar.getInstance(); 
        	c.add(Calendar.HOUR, 1);
        	trigger.setEndTime(c.getTime());
        	trigger.setGroupName(getPIId());
        	trigger.setSubGroupName(getObjIId());
        	trigger.setName(getObjIId());
        	trigger.setTriggerType(Trigger.triggerType_SIMPLE);
        	trigger.setRepeateInterval(new Long(300*1000));
        	trigger.setRepeateCount(new Integer(1));
        	trigger.setCompletePolicy(Trigger.completePolicy_DELETE);
        	
    		JobDetail jobdetail=new JobDetail();
    		jobdetail.setJobClassName("com.gallarel.engine.core.schedule.OnAlarmOfPickJob");
        	// The job data lets the job find the process instance, the pick instance and the
        	// onAlarm definition that fired.
        	HashMap parameter = new HashMap();
        	parameter.put("piid",getPIId());
        	parameter.put("aiid",getObjIId());
        	parameter.put("id",onAlarmDef.getId());
        	jobdetail.setJobData(parameter );
        	
    		SimpleSchedulerFactory scf = SimpleSchedulerFactory.getInstance();
    		SchedulerManager sch = scf.getScheduler(); 
    		
    		// This replaces the start time set above with the alarm time, which is null when there
    		// is no repeatEvery definition.
    		trigger.setStartTime(executeTime);
    		
    		sch.scheduleJob(jobdetail,trigger);

		} catch (Exception e) {
			 // scheduling failures are logged
			 log.error("Failed to schedule onAlarm job for pick " + getObjIId(), e);
		}
	}
	public void childComplete(String preChildActIID, String preChildActDID,
            String selectedTID, Set assignees) throws BizException {
		log.debug("child Complete Pick activity been called");
		
		// Any child completing finishes the pick at once; the child's ids, the selected transition
		// and the assignees are not used.
		completeObject(null, null, null);
	}
	private static final Log log = LogFactory.getLog(PickExecutor.class);
}
