/*
 * Renders a process-monitoring view for one process instance as HTML from a JSP tag. doStartTag
 * takes the execution service from the session attribute named by the executionService attribute,
 * or signs on a new one for userId, which the finally block logs off again. It then branches on
 * type. For activityRecord it builds a task table through getTaskRecordResultStr, which resolves
 * names via getOrgNameMap. For history it emits an image pointing at the processMonitorHelper
 * servlet. For any other type it draws the live diagram with handler markup and a state image. All
 * markup is built in one buffer and written once.
 */
package com.gallarel.web.processmonitor;

import com.gallarel.api.MFExecutionAgent;
import com.gallarel.api.MFExecutionService;
import com.gallarel.api.diagram.BlockInstanceMonitor;
import com.gallarel.api.identity.MFUser;
import com.gallarel.api.instance.activity.ActivityInstance;
import com.gallarel.api.instance.process.ProcessInstance;
import com.gallarel.api.instance.task.Task;
import com.gallarel.commonservice.data.DataService;
import com.gallarel.engine.foundation.domain.TaskVO;
import com.gallarel.form.api.MFormContext;
import com.gallarel.form.render.message.Messages;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/*
 * 获取流程监控视图
 */
public class ProcessMonitorTag extends TagSupport {
	/**
	 * Used in element ids and sent as matrixMonitorId. Its getter turns null or blank into "".
	 */
	private String id;
	private String piid;
	private String type;
	/**
	 * Name of the session attribute holding the execution service. doStartTag sets it to
	 * "ExecutionService" when blank, so the query strings built later carry the name actually
	 * used.
	 */
	private String executionService;
	/**
	 * Only the value "false", in any letter case, suppresses output. Anything else, including
	 * blank, renders.
	 */
	private String isRendered;
	private String closeIcon;
	/**
	 * Used only when no valid session service exists: the tag then signs on a fresh service as
	 * this user.
	 */
	private String userId;
	
	/**
	 * Always returns SKIP_BODY. Any exception in rendering writes a fixed error text to the page,
	 * then is rethrown wrapped in a JspException.
	 */
	public int doStartTag() throws JspException {
		MFExecutionService executionService = null;
		boolean isNewService = false;
		try {
			// A blank or absent value falls through and renders. For example "FALSE" lowercases to
			// "false" and skips, while "no" renders.
			if(getIsRendered() != null && getIsRendered().trim().length() > 0) {
				if("false".equals(this.getIsRendered().toLowerCase())) {
					return TagSupport.SKIP_BODY;
				}
			}
			
			executionService = null;
			if(this.getExecutionService() != null && this.getExecutionService().trim().length() > 0) {
				executionService = (MFExecutionService) pageContext.getSession().getAttribute(this.getExecutionService());
			} else {
				// Storing the default back into the field makes getExecutionService return
				// "ExecutionService" in the helper URLs below.
				this.executionService = "ExecutionService";
				executionService = (MFExecutionService) pageContext.getSession().getAttribute("ExecutionService");
			}
			//临时处理呈现端业务对象
			isNewService = false;
			// A service counts as unusable when it is absent or its session is no longer valid.
			// Without a userId nothing replaces it, and the null check below fails.
			if(executionService == null || !executionService.isValidSession()) {
				if(this.getUserId() != null && this.getUserId().trim().length() > 0) {
					executionService = MFExecutionAgent.getExecutionService();
					executionService.signon(userId, null, null, null);
					// Records the signed-on user in the session under matrixMonitorUserId.
					pageContext.getSession().setAttribute("matrixMonitorUserId", userId);
					// Marks the service as owned by this call so only it, never a session-held
					// one, is logged off in the finally block.
					isNewService = true;
				}
			}
			
			if(executionService == null) {
				throw new JspException("Matrix BPM核心服务对象不存在！");
			}
			
			MFUser mfUser = executionService.getMFUser();
			if(mfUser == null) {
				throw new JspException("Matrix BPM会话不存在！");
			}
			
			// Checked after the session checks, so a missing session is reported before a missing
			// piid.
			if(this.getPiid() == null || this.getPiid().trim().length() == 0) {
				throw new JspException("非法的流程实例编码！");
			}
			
			StringBuffer sbResult = new StringBuffer();		
			// One random UUID per rendering keeps the image id, its script and the usemap name
			// distinct when several tags appear on one page.
			UUID uuid = UUID.randomUUID();
			String jspContextRoot = ((HttpServletRequest)pageContext.getRequest()).getContextPath();
			// Collects tasks across the whole process tree. The top piid of this instance finds
			// every instance sharing it, and their ids become one OR condition for queryTasks,
			// sorted by received date, newest first.
			if(ProcessMonitorVars.ActivityRecord_TYPE.equals(this.getType())) {
				//该种类型代表是活动记录
				//从数据库中查询该流程实例所在流程树的所有流程实例，然后根据这些流程实例查询任务
				//首先根据piid获取流程实例对象，使用流程实例中的topPiid查询同源piid的字符串
				ProcessInstance procIns = executionService.getProcessInsById(this.getPiid());
				String sqlStr = "SELECT PROCESS_INS_ID FROM WF_INS_PROCESS WHERE TOP_PIID='" + procIns.getTopPiid() + "' ";
				DataService dataService = (DataService)MFormContext.getService("DataService");
				List piids = dataService.querySqlList(sqlStr, null, null);
				StringBuffer condStr = new StringBuffer();
				Iterator it1 = piids.iterator();
				while(it1.hasNext()) {
					String pi = (String)it1.next();
					// Only the first id lacks the OR prefix. For ids A and B the condition is "
					// PROCESS_INS_ID='A'  OR PROCESS_INS_ID='B' ".
					if(condStr.length() >  0) {
						condStr.append(" OR PROCESS_INS_ID='" + pi + "' ");
					} else {
						condStr.append(" PROCESS_INS_ID='" + pi + "' ");
					}
				}
				List taskInsList = executionService.queryTasks(condStr.toString(), " ORDER BY RECEIVED_DATE DESC ", false);
				sbResult.append(getTaskRecordResultStr(executionService, taskInsList));
			} else if(ProcessMonitorVars.HISTORY_TYPE.equals(this.getType())) {
				String monitorUUID = new StringBuilder(ProcessMonitorVars.HISTORY_KEY).append("_").append(this.getId()).append("_").append(uuid.toString()).toString();
				// Parameters the helper servlet receives: monitor id, the UUID, the monitor key,
				// the service attribute name, the user id and the piid. Blank values appear as
				// empty strings, not "null".
				StringBuffer sbParams = new StringBuffer();
				sbParams.append("matrixMonitorId=");
				sbParams.append(this.getId());
				sbParams.append("&matrixMonitorUUID=");
				sbParams.append(uuid.toString());
				sbParams.append("&matrixMonitorKey=");
				sbParams.append(ProcessMonitorVars.HISTORY_KEY);
				sbParams.append("&executionService=");
				sbParams.append(this.getExecutionService());
				sbParams.append("&matrixMonitorUserId=");
				sbParams.append(this.getUserId());
				sbParams.append("&matrixMonitorPiid=");
				sbParams.append(this.getPiid());
				
				String processMonitorSrc = new StringBuilder(jspContextRoot).append("/processMonitorHelper?").append(sbParams).toString();
				sbResult.append("<div id='matrixMonitorDiv2_" + this.getId() + "' class='matrixMonitorDiv' >");
				sbResult.append("<table style='width:100%;height:100%;'>");
				sbResult.append("<tr>");
				sbResult.append("<td style='width:100%;height:100%;text-align:center;overflow:auto;'>");
				// The src attribute is written empty here. The script appended at the end of this
				// branch assigns the helper URL after the img element exists.
				sbResult.append(new StringBuilder("<img id='matrixMonitorImage_").append(uuid.toString()).append("' src='").toString());
				
				sbResult.append("' border='0' style='overflow:auto;' alt='");
				sbResult.append(ProcessMonitorVars.HISTORY_KEY);
	        	sbResult.append("'/>");
				sbResult.append("</td>");
				sbResult.append("</tr>");
				sbResult.append("<tr><td></td></tr>");
				sbResult.append("</table>");
				sbResult.append("</div>");
				sbResult.append(new StringBuilder("<script>document.getElementById('matrixMonitorImage_").append(uuid.toString()).append("').src=\"").append(processMonitorSrc).append("\";</script>").toString());
			} else {
				// Default branch, taken for every type other than activityRecord and history,
				// including a blank type: renders the instance diagram.
				BlockInstanceMonitor instanceMonitor = null;
				
				instanceMonitor = executionService.getProcessInsMonitor(this.getPiid());
				
				// drawMonitor is called on the monitor before it is handed to the handler below.
				instanceMonitor.drawMonitor();
				
				String monitorUUID = new StringBuilder(ProcessMonitorVars.PROCESS_KEY).append("_").append(this.getId()).append("_").append(uuid.toString()).toString();
				StringBuffer sbParams = new StringBuffer();
				sbParams.append("matrixMonitorId=");
				sbParams.append(this.getId());
				sbParams.append("&matrixMonitorUUID=");
				sbParams.append(uuid.toString());
				sbParams.append("&matrixMonitorKey=");
				sbParams.append(ProcessMonitorVars.PROCESS_KEY);
				sbParams.append("&executionService=");
				sbParams.append(this.getExecutionService());
				sbParams.append("&matrixMonitorUserId=");
				sbParams.append(this.getUserId());
				sbParams.append("&matrixMonitorPiid=");
				sbParams.append(this.getPiid());
				
				sbResult.append("<div id='matrixMonitorDiv_" + this.getId() + "'  class='matrixMonitorDiv'>");
				sbResult.append("<table style='width:100%;height:100%;'>");
				sbResult.append("<tr>");
				sbResult.append("<td style='width:100%;height:100%;text-align:center;overflow:auto;'>");
				
				String processMonitorSrc = new StringBuilder(jspContextRoot).append("/processMonitorHelper?").append(sbParams).toString();
				
				sbResult.append(new StringBuilder("<img id='matrixMonitorImage_").append(uuid.toString()).append("' style='overflow:auto;' src='").toString());
				
	        	sbResult.append("' border='0' usemap='#map_");
				// tmpId joins the tag id and the UUID. It names the image map referenced by usemap
				// and is passed to the handler, so both sides use the same name.
				String tmpId = new StringBuilder(this.getId()).append("_").append(uuid.toString()).toString();
	        	sbResult.append(tmpId);
	        	sbResult.append("'/>");
	        	
	        	sbResult.append(new StringBuilder("<script>document.getElementById('matrixMonitorImage_").append(uuid.toString()).append("').src=\"").append(processMonitorSrc).append("\";</script>").toString());
	        	
				// The handler returns markup that is placed in the same cell, right after the
				// image.
				ProcessMonitorHandler processMonitorHandler = ProcessMonitorHandler.class.newInstance();
				String handlerResult = processMonitorHandler.getProcessMonitorResultStr(this.pageContext.getRequest(), instanceMonitor, this.getId(), tmpId, this.getExecutionService(), this.getUserId(), this.getCloseIcon());
				sbResult.append(handlerResult);
				sbResult.append("</td>");
				sbResult.append("</tr>");
				sbResult.append("<tr>");
				sbResult.append("<td align='center'>");
				// Same parameters as the diagram image, prefixed with matrixMonitorCommand=state,
				// so the helper returns the state image instead.
				String stateSrc = new StringBuilder(jspContextRoot).append("/processMonitorHelper?matrixMonitorCommand=").append(ProcessMonitorVars.COMMAND_STATE).append("&").append(sbParams).toString();
				sbResult.append("<img src='" + stateSrc + "' border='0'/>");
				sbResult.append("</td>");
				sbResult.append("</tr>");
				sbResult.append("</table>");
				sbResult.append("</div>");
			}
			
			// Writing happens once, after the whole buffer is built. A failure anywhere earlier
			// leaves only the error text on the page, not partial markup.
			pageContext.getOut().write(sbResult.toString());
		} catch(Exception e) {
			e.printStackTrace();
			try {
				pageContext.getOut().write("渲染流程监控错误！");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			throw new JspException("渲染流程监控错误！", e);
		} finally {
			// Logoff failures are printed rather than thrown, so they never replace an exception
			// already propagating from the try block.
			if(isNewService) {
				try {
					executionService.logoff();
				} catch(Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return TagSupport.SKIP_BODY;
	}

	/**
	 * Lets the rest of the JSP page continue after the tag.
	 */
	public int doEndTag() throws JspException {
		return TagSupport.EVAL_PAGE;
	}
	
	/**
	 * Builds a six-column table (step, assign type, received, completed, executor, status) with
	 * one row per task, in list order. A task is left out only when its status is 3 and it has a
	 * complete type other than 1 or 3. For example, status 3 with complete type 2 is skipped,
	 * while status 3 with complete type 3 is shown. An empty or null list yields the header row
	 * only.
	 */
	private String getTaskRecordResultStr(MFExecutionService executionService, List taskInsList) {
		StringBuffer result = new StringBuffer();
		
		// All user, role and department names are fetched in one batch before the loop, rather
		// than once per task.
		Map orgMap = getOrgNameMap(executionService, taskInsList);
		Map userNameMap = (HashMap) orgMap.get("userMap");
		Map roleNameMap = (HashMap) orgMap.get("roleMap");
		Map depNameMap  = (HashMap) orgMap.get("depMap");
		
		result.append("<div id='activityRecordDiv_" + this.getId() + "'>");
		result.append("<table width='100%' cellspacing='0' cellpadding='0'>");
		result.append("<tr>");
		result.append("<td class='headerButton' style='width: 10%; height:35px; text-align: center; vertical-align: middle; font-size: 14px; '>");
		result.append(Messages.getResourceString("步骤"));
		result.append("</td>");
		result.append("<td class='headerButton' style='width: 10%; height:35px; text-align: center; vertical-align: middle; font-size: 14px; '>");
		result.append(Messages.getResourceString("处理类型"));
		result.append("</td>");
		result.append("<td class='headerButton' style='width: 10%; height:35px; text-align: center; vertical-align: middle; font-size: 14px; '>");
		result.append(Messages.getResourceString("接收时间"));
		result.append("</td>");
		result.append("<td class='headerButton' style='width: 10%; height:35px; text-align: center; vertical-align: middle; font-size: 14px; '>");
		result.append(Messages.getResourceString("完成时间"));
		result.append("</td>");
		result.append("<td class='headerButton' style='width: 10%; height:35px; text-align: center; vertical-align: middle; font-size: 14px; '>");
		result.append(Messages.getResourceString("执行者"));
		result.append("</td>");
		result.append("<td class='headerButton' style='width: 10%; height:35px; text-align: center; vertical-align: middle; font-size: 14px; '>");
		result.append(Messages.getResourceString("状态"));
		result.append("</td>");
		result.append("</tr>");
		if(taskInsList != null && taskInsList.size() > 0) {
			// A new formatter per call, since SimpleDateFormat is not thread-safe. Dates show to
			// the minute, and a null date leaves the cell holding only a non-breaking space.
			String pattern = "yyyy-MM-dd HH:mm";
			DateFormat df = new SimpleDateFormat(pattern);
			Iterator it2 = taskInsList.iterator();
			while(it2.hasNext()) {
				Task taskIns = (Task)it2.next();
				if(!(taskIns.getStatus().getValue() == 3 && taskIns.getCompleteType() != null 
						&& taskIns.getCompleteType().getValue() != 1 && taskIns.getCompleteType().getValue() != 3)) {
					result.append("<tr style='background-color: #fafafa;'>");
					result.append("<td class='activityRecordCell'>");
					result.append(taskIns.getActivityName());
					result.append("&nbsp;");
					result.append("</td>");
					result.append("<td class='activityRecordCell'>");
					// Assign type codes 1, 5, 2, 3 and 4 map to localized labels. Any other code
					// leaves the cell empty.
					if(taskIns.getAssignTypeInt() == 1) {
						result.append(Messages.getResourceString("执行"));
					} else if(taskIns.getAssignTypeInt() == 5) {
						result.append(Messages.getResourceString("协作"));
					} else if(taskIns.getAssignTypeInt() == 2) {
						result.append(Messages.getResourceString("委托"));
					} else if(taskIns.getAssignTypeInt() == 3) {
						result.append(Messages.getResourceString("转交"));
					} else if(taskIns.getAssignTypeInt() == 4) {
						result.append(Messages.getResourceString("传阅"));
					}
					result.append("&nbsp;");
					result.append("</td>");
					result.append("<td class='activityRecordCell'>");
					if(taskIns.getReceivedDate() != null) {
						result.append(df.format(taskIns.getReceivedDate()));
					}
					result.append("&nbsp;");
					result.append("</td>");
					result.append("<td class='activityRecordCell'>");
					if(taskIns.getLastModifiedDate() != null) {
						result.append(df.format(taskIns.getLastModifiedDate()));
					}
					result.append("&nbsp;");
					result.append("</td>");
					String executor = "";
					// For status 3 the executor is the owner's name when an owner is set,
					// otherwise the user id's name. For other statuses it depends on task type: 1
					// user, 3 role, 2 department, 4 department and role joined by a non-breaking
					// space. An id missing from the name map leaves the executor empty.
					if(taskIns.getStatus().getValue() == 3) {
						String owner = taskIns.getOwner();
						if(owner != null && owner.trim().length() > 0) {
							Object userName = userNameMap.get(owner);
							if(userName != null) executor = userName.toString();
						} else {
							if(taskIns.getCompleteType() != null && taskIns.getCompleteType().getValue() == 3) {
								Object userName = userNameMap.get(taskIns.getUserId());
								if(userName != null) executor = userName.toString();
							} else {
								Object userName = userNameMap.get(taskIns.getUserId());
								if(userName != null) executor = userName.toString();
							}
						}
					} else {
						if(taskIns.getTaskType().getValue() == 1) {
							if(taskIns.getUserId() != null && userNameMap.get(taskIns.getUserId()) != null) {
								executor = userNameMap.get(taskIns.getUserId()).toString();
							}
						} else if(taskIns.getTaskType().getValue() == 3) {
							if(taskIns.getRoleId() != null && roleNameMap.get(taskIns.getRoleId()) != null) {
								executor = new StringBuilder(String.valueOf(Messages.getResourceString("角色"))).append(":").append(roleNameMap.get(taskIns.getRoleId()).toString()).toString();
							}
						} else if(taskIns.getTaskType().getValue() == 2) {
							if(taskIns.getDepId() != null && depNameMap.get(taskIns.getDepId()) != null) {
								executor = new StringBuilder(String.valueOf(Messages.getResourceString("部门"))).append(":").append(depNameMap.get(taskIns.getDepId()).toString()).toString();
							}
						} else if(taskIns.getTaskType().getValue() == 4) {
							if(taskIns.getDepId() != null && depNameMap.get(taskIns.getDepId()) != null) {
								executor += Messages.getResourceString("部门") + ":" + depNameMap.get(taskIns.getDepId()).toString();
							}
							if(taskIns.getRoleId() != null && roleNameMap.get(taskIns.getRoleId()) != null) {
								executor += "&nbsp;" + Messages.getResourceString("角色") + ":" + roleNameMap.get(taskIns.getRoleId()).toString();
							}
						}
					}
					result.append("<td class='activityRecordCell'>");
					result.append(executor);
					result.append("&nbsp;");
					result.append("</td>");
					result.append("<td class='activityRecordCell'>");
					// Order matters here. Complete type 3 wins and shows the transfer label, even
					// for status 3. Next, status 3 with a blank owner shows the rollback label.
					// Otherwise the status's own text is localized.
					if(taskIns.getCompleteType() != null && taskIns.getCompleteType().getValue() == 3) {
						result.append(Messages.getResourceString("转交"));
					} else if(taskIns.getStatus().getValue() == 3 && (taskIns.getOwner() == null || taskIns.getOwner().trim().length() == 0)) {
						result.append(Messages.getResourceString("回退"));
					} else {
						result.append(Messages.getResourceString(taskIns.getStatus().toCNStr()));
					}
					result.append("&nbsp;");
					result.append("</td>");
					result.append("</tr>");
				}
			}
		}
		result.append("</table>");
		result.append("</div>");
		return result.toString();
	}
	
	/**
	 * Gathers owner, user, department and role ids from the tasks, then does at most one identity
	 * lookup per kind. Returns a map whose keys userMap, roleMap and depMap are read back by
	 * getTaskRecordResultStr. When there are no ids of a kind, or the service is null, an empty
	 * HashMap is used instead, so lookups never hit null maps.
	 */
	private Map getOrgNameMap(MFExecutionService executionService, List taskInsList) {
		Map retMap = new HashMap();
				
		List userIdList = new ArrayList();
		List depIdList  = new ArrayList();
		List roleIdList = new ArrayList();
		
		if(taskInsList != null && taskInsList.size() > 0) {
			Iterator it1 = taskInsList.iterator();
			while(it1.hasNext()) {
				// Elements are cast to TaskVO here but to Task in the caller, so every list
				// element must be both.
				TaskVO taskVO = (TaskVO)it1.next();
				
				// Owner and user id both go into one user list, so a task can add two entries.
				// Repeats across tasks are not removed before the lookup.
				if(taskVO.getOwner() != null && taskVO.getOwner().trim().length() > 0) {
					userIdList.add(taskVO.getOwner());
				}
				
				if(taskVO.getUserId() != null && taskVO.getUserId().trim().length() > 0) {
					userIdList.add(taskVO.getUserId());
				}
				
				if(taskVO.getDepId() != null && taskVO.getDepId().trim().length() > 0) {
					depIdList.add(taskVO.getDepId());
				}
				
				if(taskVO.getRoleId() != null && taskVO.getRoleId().trim().length() > 0) {
					roleIdList.add(taskVO.getRoleId());
				}
			}
		}
		
		HashMap userIdNameMap = null;
		if(userIdList.size() > 0 && executionService != null) {
			// The identity service result is cast to HashMap, so its implementation must return
			// that type.
			userIdNameMap = (HashMap) executionService.getIdentityService().getUserIdAndNameMap(userIdList);
		} else {
			userIdNameMap = new HashMap();
		}
		HashMap depIdNameMap = null;
		if(depIdList.size() > 0 && executionService != null) {
			depIdNameMap = (HashMap) executionService.getIdentityService().getDepIdAndNameMap(depIdList);
		} else {
			depIdNameMap = new HashMap();
		}
		HashMap roleIdNameMap = null;
		if(roleIdList.size() > 0 && executionService != null) {
			roleIdNameMap = (HashMap) executionService.getIdentityService().getRoleIdAndNameMap(roleIdList);
		} else {
			roleIdNameMap = new HashMap();
		}
		
		retMap.put("userMap", userIdNameMap);
		retMap.put("roleMap", roleIdNameMap);
		retMap.put("depMap", depIdNameMap);
		
		return retMap;
	}
	
	
	private String getActivityRecordResultStr(List activityInsList) {
		StringBuffer result = new StringBuffer();
		
		result.append("<div id='activityRecordDiv_" + this.getId() + "' class='activityRecordDiv'>");
		result.append("<table>");
		result.append("<tr>");
		result.append("<td class='activityRecordCell'>");
		result.append("<div class='activityRecordHeader'>");
		result.append(Messages.getResourceString("步骤"));
		result.append("</div>");
		result.append("</td>");
		result.append("<td class='activityRecordCell'>");
		result.append("<div class='activityRecordHeader'>");
		result.append(Messages.getResourceString("开始时间"));
		result.append("</div>");
		result.append("</td>");
		result.append("<td class='activityRecordCell'>");
		result.append("<div class='activityRecordHeader'>");
		result.append(Messages.getResourceString("完成时间"));
		result.append("</div>");
		result.append("</td>");
		result.append("<td class='activityRecordCell'>");
		result.append("<div class='activityRecordHeader'>");
		result.append(Messages.getResourceString("执行人"));
		result.append("</div>");
		result.append("</td>");
		result.append("<td class='activityRecordCell'>");
		result.append("<div class='activityRecordHeader'>");
		result.append(Messages.getResourceString("状态"));
		result.append("</div>");
		result.append("</td>");
		result.append("</tr>");
		if(activityInsList != null && activityInsList.size() > 0) {
			if(activityInsList != null && activityInsList.size() > 0) {
				String pattern = "yyyy-MM-dd HH:mm";
				DateFormat df = new SimpleDateFormat(pattern);
				int index = 0;
				Iterator it2 = activityInsList.iterator();
				while(it2.hasNext()) {
					ActivityInstance actIns = (ActivityInstance)it2.next();
					if(actIns.getActivityType().getValue() != 4) continue;
					
					result.append("<tr ");
					if(index % 2 == 0) {
						result.append(" class='activityRecordRow' ");
					} else {
						result.append(" class='activityRecordRow0dd' ");
					}
					result.append(">");
					result.append("<td class='activityRecordCell'>");
					result.append(actIns.getActivityName());
					result.append("&nbsp;");
					result.append("</td>");
					result.append("<td class='activityRecordCell'>");
					if(actIns.getStartedDate() != null) {
						result.append(df.format(actIns.getStartedDate()));
					}
					result.append("&nbsp;");
					result.append("</td>");
					result.append("<td class='activityRecordCell'>");
					if(actIns.getCompletedDate() != null) {
						result.append(df.format(actIns.getCompletedDate()));
					}
					result.append("&nbsp;");
					result.append("</td>");
					result.append("<td class='activityRecordCell'>");
					result.append(actIns.getExecutorName());
					result.append("&nbsp;");
					result.append("</td>");
					result.append("<td class='activityRecordCell'>");
					result.append(actIns.getStatus().toCNStr());
					result.append("&nbsp;");
					result.append("</td>");
					result.append("</tr>");
				}
			}
		}
		result.append("</table>");
		result.append("</div>");
		return result.toString();
	}
	
	/**
	 * Returns "" for null or whitespace-only input, and otherwise the value unchanged, untrimmed;
	 * for example "  a " stays "  a ".
	 */
	private String getStringValue(String value) {
		return value != null && value.trim().length() != 0 ? value : "";
	}

	/**
	 * Every attribute getter passes through getStringValue, so callers never receive null and can
	 * test with trim().length().
	 */
	public String getId() {
		return getStringValue(id);
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPiid() {
		return getStringValue(piid);
	}
	public void setPiid(String piid) {
		this.piid = piid;
	}
	public String getType() {
		return getStringValue(type);
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getExecutionService() {
		return getStringValue(executionService);
	}
	public void setExecutionService(String executionService) {
		this.executionService = executionService;
	}

	public String getIsRendered() {
		return getStringValue(isRendered);
	}

	public void setIsRendered(String isRendered) {
		this.isRendered = isRendered;
	}

	public String getCloseIcon() {
		return getStringValue(closeIcon);
	}

	public void setCloseIcon(String closeIcon) {
		this.closeIcon = closeIcon;
	}

	public String getUserId() {
		return getStringValue(userId);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
