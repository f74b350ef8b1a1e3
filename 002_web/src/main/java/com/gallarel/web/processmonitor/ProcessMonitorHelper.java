/*
 * Servlet that serves the process monitor pop-up layers and their images. A create request returns
 * a markup fragment for a new layer. That fragment holds an img pointing back to this servlet with
 * a matrixMonitorKey, plus an image map from ProcessMonitorHandler. The img request carries no
 * command, so it reaches the image branch, which draws the matching monitor or template diagram as
 * JPEG. A state request streams a bundled states.gif resource. Other commands use an execution
 * service from the session, or one signed on for the user recorded in the session and logged off
 * before returning.
 */
package com.gallarel.web.processmonitor;

import com.gallarel.api.MFExecutionAgent;
import com.gallarel.api.MFExecutionService;
import com.gallarel.api.diagram.BlockInstanceMonitor;
import com.gallarel.api.diagram.BlockTmplDiagram;
import com.gallarel.client.diagram.JFlowGraph;
import com.gallarel.engine.foundation.domain.ProcessStepDiagramImpl;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessMonitorHelper extends HttpServlet implements Servlet {
	static final long serialVersionUID = 1L;

	/**
	 * GET requests are handled exactly like POST.
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		this.doPost(req, resp);
	}

	/**
	 * For MSIE user agents above version 8, or with an unparsable version, keeps the last
	 * matrixMonitorUUID in the session, separately for state and non-state commands. It returns
	 * false only when a different UUID was stored before. Other browsers and IE 8 or lower always
	 * get true. For example, "mozilla/4.0 (compatible; msie 9.0; windows)" yields "msie 9.0",
	 * which gives version 9.0.
	 */
	private boolean isWriteImage(HttpServletRequest request, HttpServletResponse response) {
		// The USER-AGENT header must be present.
		String userAgent = request.getHeader("USER-AGENT").toLowerCase();
		if (userAgent.indexOf("msie") != -1) {
			String msie = userAgent.substring(userAgent.indexOf("msie"), userAgent.indexOf(";", userAgent
					.indexOf("msie")));
			if (msie.indexOf(" ") != -1) {
				double version = 0.0;
				try {
					String versionStr = msie.split(" ")[1];
					version = Double.parseDouble(versionStr);
				} catch (Exception e) {
					version = -1.0;
				}
				if (version > 8 || version == -1d) {
					String command = request.getParameter("matrixMonitorCommand");
					String oldUUID = null;
					if ("state".equals(command)) {
						oldUUID = (String) request.getSession().getAttribute("matrixMonitorStateUUID");
					} else {
						oldUUID = (String) request.getSession().getAttribute("matrixMonitorImgUUID");
					}
					String uuid = request.getParameter("matrixMonitorUUID");
					if ("state".equals(command)) {
						// The new UUID is stored before the comparison. A repeat request with the
						// same UUID therefore returns true, and only the first request after a
						// change returns false.
						request.getSession().setAttribute("matrixMonitorStateUUID", uuid);
					} else {
						request.getSession().setAttribute("matrixMonitorImgUUID", uuid);
					}
					if (oldUUID == null || oldUUID.trim().length() == 0) {
						return true;
					} else if (!oldUUID.equals(uuid)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		log.debug("doPost of ProcessMonitorHelper been called..");
		// isNewService marks a service signed on by this request. The create branch, the image
		// branch and the catch block log it off; a service found in the session stays open.
		boolean isNewService = false;
		MFExecutionService service = null;
		try {
			String command = request.getParameter("matrixMonitorCommand");
			String executionService = request.getParameter("executionService");
			String monitorId = request.getParameter("matrixMonitorId");
			String monitorUUID = request.getParameter("matrixMonitorUUID");
			String userId = request.getParameter("matrixMonitorUserId");
			// The state image needs no service, so the lookup is skipped.
			if (!"state".equals(command)) {
				// The executionService parameter names the session attribute that holds the
				// service; 'ExecutionService' is the fallback key.
				service = (MFExecutionService) request.getSession().getAttribute(executionService);
				if (service == null) {
					service = (MFExecutionService) request.getSession().getAttribute("ExecutionService");
				}
				// only as the user that a processMonitor tag of this session signed on for
				if ((service == null || !service.isValidSession()) && userId != null && userId.trim().length() > 0
						&& userId.equals(request.getSession().getAttribute("matrixMonitorUserId"))) {
					service = MFExecutionAgent.getExecutionService();
					service.signon(userId, null, null, null);
					isNewService = true;
				}
			}
			if ("create".equals(command)) {
				String type = request.getParameter("matrixMonitorType");
				String closeIcon = request.getParameter("matrixCloseIcon");
				// This is the same newId the handler built for the clicked area, monitorId + '_' +
				// the UUID it generated.
				String newId = monitorId + "_" + monitorUUID;
				// params becomes the query string of the layer's img. It has no
				// matrixMonitorCommand, so that request goes to the image branch, where
				// matrixMonitorKey chooses which monitor to draw.
				StringBuffer params = new StringBuffer();
				params.append("matrixMonitorId=");
				params.append(monitorId);
				params.append("&matrixMonitorUUID=");
				params.append(monitorUUID);
				params.append("&executionService=");
				params.append(executionService);
				params.append("&matrixMonitorUserId=");
				params.append(userId);
				params.append("&matrixMonitorType=");
				params.append(type);
				StringBuffer result = new StringBuffer();
				BlockInstanceMonitor monitor = null;
				result.append("<div id='matrixMonitorLayer_");
				result.append(AbstractProcessMonitorHandler.escapeHtml(newId));
				result.append("' class='matrixMonitorLayer'>");
				if ("subflow".equals(type)) {
					String piid = request.getParameter("matrixMonitorPiid");
					String ptid = request.getParameter("matrixMonitorPtid");
					monitor = service.getSubflowInsMonitor(piid, ptid);
					// When no monitor is found, the response gets no body at all.
					if (monitor == null) {
						if (isNewService) {
							service.logoff();
						}
						return;
					}
					monitor.drawMonitor();
					params.append("&matrixMonitorPiid=" + piid);
					params.append("&matrixMonitorPtid=" + ptid);
					params.append("&matrixMonitorKey=");
					params.append("SubflowMonitor");
					// The drawn monitor is stored under 'SubflowMonitor_' + monitorId + '_' +
					// uuid. The image branch builds the same key and clears it after writing, but
					// it draws from a monitor fetched again from the service.
					String key = "SubflowMonitor_" + monitorId + "_" + monitorUUID;
					request.getSession().setAttribute(key, monitor);
				} else {
					String biid = request.getParameter("matrixMonitorBiid");
					String btid = request.getParameter("matrixMonitorBtid");
					monitor = service.getBlockInsMonitor(biid, btid);
					if (monitor == null) {
						if (isNewService) {
							service.logoff();
						}
						return;
					}
					monitor.drawMonitor();
					params.append("&matrixMonitorBiid=" + biid);
					params.append("&matrixMonitorBtid=" + btid);
					params.append("&matrixMonitorKey=");
					params.append("BlockMonitor");
					String key = "BlockMonitor_" + monitorId + "_" + monitorUUID;
					request.getSession().setAttribute(key, monitor);
				}
				result.append("<table class='matrixMonitorLayerHead'>");
				result.append("<tr>");
				result.append("<td class='matrixMonitorLayerTitle'>");
				result.append(monitor.getName() + "监控图");
				result.append("</td>");
				result.append("<td>");
				result.append("<div class='matrixMonitorLayerClose'>");
				result.append("<a title='关闭' href=\"javascript:hideMatrixMonitorLayer('matrixMonitorLayer_" + AbstractProcessMonitorHandler.escapeJs(newId)
						+ "')\">");
				if (closeIcon != null && closeIcon.trim().length() > 0) {
					result.append("<img class='matrixMonitorLayerCloseIcon' src='");
					result.append(AbstractProcessMonitorHandler.escapeHtml(closeIcon));
					result.append("'>");
				} else {
					result.append("关闭");
				}
				result.append("</a>");
				result.append("</div>");
				result.append("</td>");
				result.append("</tr>");
				result.append("</table>");
				result.append("<div class='matrixMonitorLayerContent'>");
				result.append("<table>");
				result.append("<tr>");
				result.append("<td>");
				result.append("<img src='");
				result.append(request.getContextPath());
				result.append("/processMonitorHelper?");
				result.append(AbstractProcessMonitorHandler.escapeHtml(params.toString()));
				result.append("' border='0' usemap='#map_");
				result.append(AbstractProcessMonitorHandler.escapeHtml(newId));
				result.append("'/>");
				result.append("</td>");
				result.append("</tr>");
				result.append("</table>");
				result.append("</div>");
				// The map it returns is named 'map_' + newId, matching the usemap of the img
				// above.
				ProcessMonitorHandler handler = ProcessMonitorHandler.class.newInstance();
				String mapStr = handler.getProcessMonitorResultStr(request, monitor, monitorId, newId,
						executionService, userId, closeIcon);
				result.append(mapStr);
				result.append("</div>");
				// The fragment is sent as UTF-8 text/xml with no-cache, so each create returns a
				// fresh layer.
				response.setContentType("text/xml;charset=UTF-8");
				response.setHeader("Cache-Control", "no-cache");
				response.getWriter().print(result.toString());
				if (isNewService) {
					service.logoff();
				}
				return;
			}
			if ("state".equals(command)) {
				response.setContentType("image/jpeg");
				ServletOutputStream outputStream = response.getOutputStream();
				ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
				// The resource is read through the thread's context class loader and copied in
				// 1024-byte chunks. The input stream is closed in finally even if writing fails.
				InputStream input = classLoader.getResourceAsStream("com/gallarel/web/processmonitor/states.gif");
				try {
					BufferedInputStream bis = new BufferedInputStream(input);
					byte[] data = new byte[1024];
					int len;
					while ((len = bis.read(data)) != -1) {
						outputStream.write(data, 0, len);
					}
					outputStream.flush();
					outputStream.close();
				} finally {
					input.close();
				}
				return;
			}
			response.setContentType("image/jpeg");
			ServletOutputStream outputStream = response.getOutputStream();
			String monitorKey = request.getParameter("matrixMonitorKey");
			// Rebuilds the session key that create stored, e.g. 'BlockMonitor_' + monitorId + '_'
			// + uuid.
			String key = monitorKey + "_" + monitorId + "_" + monitorUUID;
			Object monitorObj = null;
			if ("HistoryMonitor".equals(monitorKey)) {
				String piid = request.getParameter("matrixMonitorPiid");
				monitorObj = service.getProcessInsStepDiagram(piid);
			} else if (monitorObj == null) {
				String piid = request.getParameter("matrixMonitorPiid");
				String pdid = request.getParameter("matrixMonitorPdid");
				String mPtid = request.getParameter("matrixMonitorPtid");
				// A parameter built by appending a null String arrives as the text 'null', e.g.
				// '&matrixMonitorPtid=null', and is turned back into null here.
				if ("null".equals(mPtid)) {
					mPtid = null;
				}
				// ProcessMonitor tries, in order, an instance by piid, a template by ptid, then
				// the latest template of the definition pdid. If none of these is given,
				// monitorObj stays null.
				if ("ProcessMonitor".equals(monitorKey)) {
					if (piid != null && piid.trim().length() > 0) {
						BlockInstanceMonitor monitor = service.getProcessInsMonitor(piid);
						if (monitor != null) {
							monitor.drawMonitor();
							monitorObj = monitor;
						}
					} else if (mPtid != null && mPtid.trim().length() > 0) {
						String ptid = mPtid;
						BlockTmplDiagram tmplDiagram = service.getTemplateService().getProcessTmplDiagram(ptid);
						tmplDiagram.drawMonitor();
						monitorObj = tmplDiagram;
					} else if (pdid != null && pdid.trim().length() > 0) {
						String ptid = service.getTemplateService().getLatestProcessTemplateByDID(pdid).getPTID();
						BlockTmplDiagram tmplDiagram = service.getTemplateService().getProcessTmplDiagram(ptid);
						tmplDiagram.drawMonitor();
						monitorObj = tmplDiagram;
					}
				} else if ("subflow".equals(monitorKey) || "SubflowMonitor".equals(monitorKey)) {
					String subPiid = request.getParameter("matrixMonitorPiid");
					String subPtid = request.getParameter("matrixMonitorPtid");
					BlockInstanceMonitor monitor = service.getSubflowInsMonitor(subPiid, subPtid);
					if (monitor != null) {
						monitor.drawMonitor();
						monitorObj = monitor;
					}
				} else {
					// Any other key, including BlockMonitor and a missing key, draws a block
					// instance monitor.
					String biid = request.getParameter("matrixMonitorBiid");
					String btid = request.getParameter("matrixMonitorBtid");
					BlockInstanceMonitor monitor = service.getBlockInsMonitor(biid, btid);
					if (monitor != null) {
						monitor.drawMonitor();
						monitorObj = monitor;
					}
				}
			}
			// If nothing was found, the response stays an empty image/jpeg body and the session
			// key is left as it was.
			if (monitorObj != null) {
				if ("HistoryMonitor".equals(monitorKey)) {
					ProcessStepDiagramImpl diagram = (ProcessStepDiagramImpl) monitorObj;
					log.debug("the diagram is:" + diagram);
					JFlowGraph graph = new JFlowGraph(diagram);
					log.debug("the jpg bytes is:" + graph.getJPGBytes());
					graph.writeJpeg(outputStream);
					log.debug("draw jpg ok");
				} else if ((monitorObj instanceof BlockTmplDiagram)) {
					BlockTmplDiagram monitor = (BlockTmplDiagram) monitorObj;
					monitor.writeAsJPG(outputStream);
				} else {
					BlockInstanceMonitor monitor = (BlockInstanceMonitor) monitorObj;
					monitor.writeAsJPG(outputStream);
				}
				outputStream.flush();
				outputStream.close();
				// Clears the session attribute that create stored under this key.
				request.getSession().setAttribute(key, null);
			}
			if (isNewService) {
				service.logoff();
			}
		} catch (Exception ee) {
			if (isNewService) {
				try {
					service.logoff();
				} catch (Exception e) {
					log.error(e);
				}
			}
			ee.printStackTrace();
			if (log.isDebugEnabled())
				log.error(ee);
		}
	}

	/**
	 * Shared logger for the servlet, taken by the category name "MatrixFlowLogic".
	 */
	private static final Log log = LogFactory.getLog("MatrixFlowLogic");
}
