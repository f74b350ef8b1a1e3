/*
 * Builds the HTML image-map fragment laid over a process monitor diagram. It emits one polygon
 * area per activity instance that has a drawn rectangle, with alt text giving receive time, state,
 * executor and completion time. It then adds rectangle areas for block and subflow actions. Each
 * action area calls a JavaScript function that asks the processMonitorHelper servlet to open a
 * nested monitor layer. escapeHtml and escapeJs are shared with that servlet, which puts this map
 * under the image it serves.
 */
package com.gallarel.web.processmonitor;

import com.gallarel.api.diagram.BlockInstanceMonitor;
import com.gallarel.api.instance.process.ActionRect;
import com.gallarel.engine.foundation.domain.ActivityInstanceVO;
import com.gallarel.form.render.message.Messages;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * 流程监控处理
 * 
 */
public class AbstractProcessMonitorHandler {
	/**
	 * 获取监控图上的链接点信息
	 * 
	 * @param request
	 *            当前的HttpServletRequest对象
	 * @param monitor
	 *            监控图对象
	 * @param monitorId
	 *            监控图的MonitorId
	 * @param newId
	 *            监控图的UUID
	 * @param executionService
	 *            MFExecutionService在session中的key
	 * @param userId
	 *            用户的ID
	 * @param closeIcon
	 *            关闭图标
	 * @return 生成的链接点信息
	 */
	public String getProcessMonitorResultStr(ServletRequest request, BlockInstanceMonitor monitor, String monitorId,
			String newId, String executionService, String userId, String closeIcon) {
		// The map name 'map_' + newId must match the usemap of the image it belongs to; the
		// servlet passes the same newId to both. A null monitor still yields an empty map element.
		StringBuffer buffer = new StringBuffer(1024);
		buffer.append("<map name='map_");
		buffer.append(escapeHtml(newId));
		buffer.append("'>\r\n");
		if (monitor != null) {
			HashMap actRectMap = monitor.getActRectMap();
			HashMap actInsMap = monitor.getActivityInstances();
			// The formatter is local to this call, which matters because SimpleDateFormat is not
			// thread-safe.
			String pattern = "yyyy-MM-dd HH:mm:ss";
			DateFormat df = new SimpleDateFormat(pattern);
			// Instances are matched to rectangles by the same instance id key; an instance without
			// a rectangle entry produces no area.
			Iterator iter = actInsMap.keySet().iterator();
			while (iter.hasNext()) {
				String aiid = (String) iter.next();
				ActivityInstanceVO actIns = (ActivityInstanceVO) actInsMap.get(aiid);
				actIns.getAtid();
				if (actRectMap.get(aiid) != null) {
					ActionRect actRect = ((ActionRect) actRectMap.get(aiid));
					int[] xs = actRect.getx();
					int[] ys = actRect.gety();
					buffer.append("    <area shape=\"polygon\" coords=\"");
					// Coordinates are interleaved as x0,y0,x1,y1,...; ys must be at least as long
					// as xs.
					for (int j = 0; j < xs.length; j++) {
						if (j != 0) {
							buffer.append(",");
						}
						buffer.append(new Integer(xs[j]) + "," + new Integer(ys[j]));
					}
					String status = null;
					Timestamp startTime = actIns.getStartedDate();
					Timestamp completedTime = actIns.getCompletedDate();
					String executors = actIns.getExecutorName();
					buffer.append("\"  alt='");
					// This default label remains for a null status and for any value not tested
					// below, e.g. 7. Values 2 and 8 both give the 执行中 label, and 3 and 6 both give
					// 已完成.
					status = Messages.getResourceString("未激活");
					if (actIns.getStatus() == null) {
						status = Messages.getResourceString("未激活");
					} else if (actIns.getStatus().getValue() == 1) {
						status = Messages.getResourceString("就绪");
					} else if (actIns.getStatus().getValue() == 2
							|| actIns.getStatus().getValue() == 8) {
						status = Messages.getResourceString("执行中");
					} else if (actIns.getStatus().getValue() == 6
							|| actIns.getStatus().getValue() == 3) {
						status = Messages.getResourceString("已完成");
					} else if (actIns.getStatus().getValue() == 5) {
						status = Messages.getResourceString("已暂停");
					} else if (actIns.getStatus().getValue() == 4) {
						status = Messages.getResourceString("已终止");
					}
					// Lines of the alt text are separated by \n. Only the executor name is
					// HTML-escaped, since it is the free text inside the single-quoted attribute.
					buffer.append(Messages.getResourceString("接收时间") + "：");
					if (startTime != null) {
						buffer.append(df.format(startTime));
					}
					buffer.append("\n" + Messages.getResourceString("当前状态") + "：");
					buffer.append(status);
					buffer.append("\n" + Messages.getResourceString("操作人员") + "：");
					if (executors != null) {
						buffer.append(escapeHtml(executors));
					}
					buffer.append("\n" + Messages.getResourceString("完成时间") + "：");
					if (completedTime != null) {
						buffer.append(df.format(completedTime));
					}
					buffer.append("' >\r\n");
				}
			}
			// Action areas follow the activity areas inside the same map element.
			buffer.append(getProcessMonitorSubLinkResultStr(request, monitor, monitorId, executionService, userId,
					closeIcon));
		}

		buffer.append("  </map>\r\n");
		return buffer.toString();
	}

	/**
	 * Each action rectangle gets its own random UUID, so each click opens a layer with a distinct
	 * id 'matrixMonitorLayer_' + monitorId + '_' + uuid. The servlet's create command rebuilds
	 * that same id from matrixMonitorId and matrixMonitorUUID.
	 */
	private String getProcessMonitorSubLinkResultStr(ServletRequest request, BlockInstanceMonitor monitor,
			String monitorId, String executionService, String userId, String closeIcon) {
		String contextPath = ((HttpServletRequest) request).getContextPath();
		StringBuffer buffer = new StringBuffer(1024);
		List actions = monitor.getActionList();
		Iterator iter = actions.iterator();
		while (iter.hasNext()) {
			UUID uuid = UUID.randomUUID();
			String newId = monitorId + "_" + uuid;
			ActionRect actionrect = (ActionRect) iter.next();
			int[] xs = actionrect.getx();
			int[] ys = actionrect.gety();
			buffer.append("    <area shape=\"rect\" coords=\"");
			for (int j = 0; j < xs.length; j++) {
				if (j != 0) {
					buffer.append(",");
				}
				buffer.append(new Integer(xs[j]) + "," + new Integer(ys[j]));
			}
			buffer.append("\" ");
			StringBuffer command = new StringBuffer();
			command.append(contextPath);
			// The URL goes into the page as a quoted JavaScript string argument, so the request
			// values are passed through escapeJs first.
			command.append("/processMonitorHelper?matrixMonitorCommand=");
			command.append("create");
			command.append("&matrixMonitorId=");
			command.append(escapeJs(monitorId));
			command.append("&matrixMonitorUUID=");
			command.append(uuid);
			command.append("&executionService=");
			command.append(escapeJs(executionService));
			command.append("&matrixMonitorUserId=");
			command.append(escapeJs(userId));
			command.append("&matrixCloseIcon=");
			command.append(escapeJs(closeIcon));
			// Block actions send Biid and Btid; subflow actions send the same getBiid and getBtid
			// values as Piid and Ptid. When there is no instance id, only the template id is sent.
			if (ActionRect.BLOCK == actionrect.getType()) {
				command.append("&matrixMonitorType=");
				command.append("block");
				if (actionrect.getBiid() != null){
					command.append("&matrixMonitorBiid=");
					command.append(actionrect.getBiid());
					command.append("&matrixMonitorBtid=");
					command.append(actionrect.getBtid());
				} else 
					{command.append("&matrixMonitorBtid=");
					command.append(actionrect.getBtid());
				}
			} else if (ActionRect.SUBFLOW == actionrect.getType()) {
				command.append("&matrixMonitorType=");
				command.append("subflow");
				if (actionrect.getBiid() != null){
				command.append("&matrixMonitorPiid=");
				command.append(actionrect.getBiid());
				command.append("&matrixMonitorPtid=");
				command.append(actionrect.getBtid());} else {
					command.append("&matrixMonitorPtid=");
					command.append(actionrect.getBtid());
				}
			} else {
				// Any other action type clears the command, so its area gets no href.
				command = null;
			}
			if (command != null && command.length() > 0) {
				buffer.append(" href=\"javascript:showMatrixMonitorLayer('matrixMonitorDiv_" + escapeJs(monitorId)
						+ "','matrixMonitorLayer_" + escapeJs(newId) + "','" + command + "');\"");
			}
			buffer.append(">\r\n");
		}
		return buffer.toString();
	}

	/**
	 * Replaces the four characters that could close an attribute or open a tag. value must be
	 * non-null because replace is called on it directly.
	 */
	static String escapeHtml(String value) {
		return value.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	static String escapeJs(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-'
					|| c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
