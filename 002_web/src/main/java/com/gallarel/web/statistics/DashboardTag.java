/*
 * Renders a statistics dashboard as embedded chart markup. doStartTag calls getDashoardValue,
 * which decodes the Base64 conditions and reads the MFExecutionService from the session. It then
 * has the statistics manager calculate the dashboard and builds a script block, plus a noscript
 * object/embed fallback, that carries the results as FlashVars. If the session holds no service,
 * or no dashboard is calculated, nothing is written. escapeJs and escapeHtml quote values for the
 * JavaScript string and HTML attribute contexts they are inserted into. url must be set before
 * doStartTag runs.
 */
package com.gallarel.web.statistics;

import com.gallarel.api.MFExecutionService;
import com.gallarel.api.identity.MFUser;
import com.gallarel.engine.proxy.SpringAdapter;
import com.gallarel.engine.statistics.StatisticsVars;
import com.gallarel.engine.statistics.model.Expression;
import com.gallarel.engine.statistics.model.StatisticsDashboard;
import com.gallarel.engine.statistics.service.StatisticsManager;

import java.util.LinkedHashSet;
import java.util.UUID;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import java.util.Base64;

/**
 * 仪表盘统计组件标签
 */
public class DashboardTag extends TagSupport {

	/**
	 * Passed to calculateDashboard and echoed back in the FlashVars as dashboardId.
	 */
	private String dashboardId;

	/**
	 * MIME Base64 condition text. It may hold two encoded parts joined by
	 * StatisticsVars.dashboard_condition_separator: the first holds the dashboard's own
	 * conditions, the second the total conditions.
	 */
	private String conditions;
	
	/**
	 * Optional; it is appended to the FlashVars as diameter only when non-blank.
	 */
	private String diameter;
	
	/**
	 * Name of the session attribute that holds the MFExecutionService; a null or blank value falls
	 * back to "ExecutionService".
	 */
	private String executionService;
	
	/**
	 * Chart location: src drops ".swf" from it, and the install path is everything before its last
	 * slash.
	 */
	private String url;
	
	/**
	 * Returns the full markup, or null when the session has no service or calculateDashboard
	 * returns null. Both condition sets start empty, so the calculation receives non-null sets
	 * even when no conditions are given.
	 */
	private String getDashoardValue() throws Exception {
		StatisticsManager mgr = (StatisticsManager)SpringAdapter.getBean("matrixStatistic");
		LinkedHashSet<Expression> conditionSet = new LinkedHashSet<Expression>();
		LinkedHashSet<Expression> totalConditionSet = new LinkedHashSet<Expression>();
		if(conditions != null && conditions.trim().length()>0){
			// String.split takes a regular expression, so the separator constant is read as a
			// regex.
			String[] conditionsStr = conditions.split(StatisticsVars.dashboard_condition_separator);
			Base64.Decoder base64De = Base64.getMimeDecoder();
			// Exactly two parts fill both sets. Any other count decodes the whole conditions
			// string into conditionSet and leaves totalConditionSet empty.
			if(conditionsStr.length == 2){
				conditionSet = mgr.switchConditionsToExpression(new String(base64De.decode(conditionsStr[0])));
				totalConditionSet = mgr.switchConditionsToExpression(new String(base64De.decode(conditionsStr[1])));
			}else{
				conditionSet = mgr.switchConditionsToExpression(new String(base64De.decode(conditions)));
			}
		}
		MFExecutionService service = null;
		if(executionService != null && executionService.trim().length()>0){
			// The attribute is cast directly, so an object of another type under this name throws
			// ClassCastException, which doStartTag wraps in a JspException.
			service = (MFExecutionService)pageContext.getSession().getAttribute(executionService);
		}else{
			service = (MFExecutionService)pageContext.getSession().getAttribute("ExecutionService");
		}
		if(service == null){
			return null;
		}
		MFUser user = service.getMFUser();
		String permitMinValue = "";
		String permitMaxValue = "";
		String alertMinValue = "";
		String alertMaxValue = "";
		String value = "";
		// These defaults are replaced from the dashboard before any of them reach the output.
		int largePart = 10;
		int smallPart = 5;
		String dashboardStyle = "DEFAULT";
		//计算仪表盘的结果值,并返回给客户端显示
		StatisticsDashboard dashboard = mgr.calculateDashboard(user, dashboardId, conditionSet, totalConditionSet);
		if(dashboard != null){
			value = dashboard.getValueValue();
			permitMinValue = dashboard.getPermitMinValue();
			permitMaxValue = dashboard.getPermitMaxValue();
			alertMinValue = dashboard.getAlertMinValue();
			alertMaxValue = dashboard.getAlertMaxValue();
			largePart = dashboard.getLargePart();
			smallPart = dashboard.getSmallPart();
			dashboardStyle = dashboard.getDisplayType();
			StringBuffer resultsb = new StringBuffer();
			StringBuffer flashVars = new StringBuffer();
			// Pairs are joined as name=value with '&' and are not URL-encoded; value 42 with
			// minimum 0 gives "value=42&minValue=0&...".
			flashVars.append("value=" + value);
			flashVars.append("&minValue=" + permitMinValue);
			flashVars.append("&maxValue=" + permitMaxValue);
			flashVars.append("&alertMinValue=" + alertMinValue);
			flashVars.append("&alertMaxValue=" + alertMaxValue);
			flashVars.append("&dashboardId=" + dashboardId);
			flashVars.append("&largePart=" + largePart);
			flashVars.append("&smallPart=" + smallPart);
			flashVars.append("&dashboardStyle=" + dashboardStyle);
			if(diameter != null && diameter.trim().length()>0){
				flashVars.append("&diameter=" + diameter);
			}
			// Stores the display type as a request attribute, so later code handling the same
			// request can read dashboardDisplayType.
			pageContext.getRequest().setAttribute("dashboardDisplayType", dashboardStyle);
			// Replacing '-' with '_' makes the UUID usable as a JavaScript identifier suffix, so
			// several dashboards on one page get distinct ids and script variables.
			String chartId = UUID.randomUUID().toString();
			chartId = chartId.replaceAll("-", "_");
			//去掉.swf后缀的图表地址
			String src = url.replace(".swf", "");
			// For url "charts/gauge.swf", src is "charts/gauge", and replacing "/gauge.swf" below
			// leaves installSrc as "charts".
			int last = url.lastIndexOf("/");
			//图表url的上级路径
			String installSrc = url.replace(url.substring(last), "");
			// Shared trailing arguments for both AC_FL_RunContent calls, with id and name set to
			// chartId.
			StringBuffer property = new StringBuffer();
			property.append("\"width\", \"100%\",");
			property.append("\"height\", \"100%\",");
			property.append("\"align\", \"middle\",");
			property.append("\"id\", \""+chartId+"\",");
			property.append("\"quality\", \"high\",");
			property.append("\"bgcolor\", \"#869ca7\",");
			property.append("\"name\", \""+chartId+"\",");
			property.append("\"allowScriptAccess\", \"sameDomain\",");
			property.append("\"type\", \"application/x-shockwave-flash\",");
			property.append("\"pluginspage\", \"http://www.adobe.com/go/getflashplayer\"");
			String requiredMajorVersion = "requiredMajorVersion_"+chartId;
			String requiredMinorVersion = "requiredMinorVersion_"+chartId;
			String requiredRevision = "requiredRevision_"+chartId;
			String hasRequestedVersion = "hasRequestedVersion_"+chartId;
			String alternateContent = "alternateContent_"+chartId;
			String MMPlayerType = "MMPlayerType_"+chartId;
			String MMredirectURL = "MMredirectURL_"+chartId;
			String MMdoctitle = "MMdoctitle_"+chartId;
			String hasProductInstall = "hasProductInstall_"+chartId;
			// The emitted script relies on DetectFlashVer, AC_FL_RunContent and isIE already being
			// defined on the page.
			resultsb.append("<script language=\"JavaScript\" type=\"text/javascript\">");
			resultsb.append("var "+requiredMajorVersion+" = 9;");
			resultsb.append("var "+requiredMinorVersion+" = 0;");
			resultsb.append("var "+requiredRevision+" = 28;");
			resultsb.append("var "+hasRequestedVersion+" = DetectFlashVer("+requiredMajorVersion+","+requiredMinorVersion+","+requiredRevision+");");
			resultsb.append("var "+hasProductInstall+" = DetectFlashVer(6, 0, 65);");
			// Three branches: the player-install content when hasRequestedVersion is true and
			// hasProductInstall is false, the chart itself when only hasRequestedVersion is true,
			// and otherwise a message written in place with document.write.
			resultsb.append("if("+hasRequestedVersion+" && !"+hasProductInstall+"){");
			resultsb.append("var "+MMPlayerType+" = (isIE == true) ? \"ActiveX\" : \"PlugIn\";");
			resultsb.append("var "+MMredirectURL+" = window.location;");
			resultsb.append("document.title = document.title.slice(0, 47) + \" - Flash Player Installation\";");
			resultsb.append("var "+MMdoctitle+" = document.title;");
			resultsb.append("AC_FL_RunContent(");
			resultsb.append("\"src\", \""+escapeJs(installSrc)+"/playerProductInstall\",");
			resultsb.append("\"FlashVars\", \"MMredirectURL=\"+"+MMredirectURL+"+'&MMplayerType='+"+MMPlayerType+"+'&MMdoctitle='+"+MMdoctitle+"+\"\",");
			resultsb.append(property);
			resultsb.append(");");
			resultsb.append("}else if("+hasRequestedVersion+"){");
			resultsb.append("AC_FL_RunContent(");
			resultsb.append("\"src\", \""+escapeJs(src)+"\",");
			// escapeJs keeps quotes, backslashes, line breaks and angle brackets in the FlashVars
			// inside the double-quoted literal.
			resultsb.append("\"FlashVars\", \""+escapeJs(flashVars.toString())+"\",");
			resultsb.append(property);
			resultsb.append(");");
			resultsb.append("}else{");
			resultsb.append("var "+alternateContent+" = 'Alternate HTML content should be placed here. ';");
			resultsb.append(alternateContent+" += 'This content requires the Adobe Flash Player. ';");
			resultsb.append(alternateContent+" += '<a href=http://www.adobe.com/go/getflash/>Get Flash</a>';");
			resultsb.append("document.write("+alternateContent+");");
			resultsb.append("}");
			resultsb.append("</script>");
			// Fallback for browsers with scripting off; url and FlashVars are HTML-escaped because
			// they sit in attribute values.
			resultsb.append("<noscript>");
			resultsb.append("<object classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\"");
			resultsb.append(" id=\""+chartId+"\"");
			resultsb.append(" width=\"100%\"");
			resultsb.append(" height=\"100%\"");
			resultsb.append(" codebase=\"http://fpdownload.macromedia.com/get/flashplayer/current/swflash.cab\">");
			resultsb.append(" <param name=\"movie\" value=\""+escapeHtml(url)+"\" />");
			resultsb.append(" <param name=\"quality\" value=\"high\" />");
			resultsb.append(" <param name=\"bgcolor\" value=\"#869ca7\" />");
			resultsb.append(" <param name=\"allowScriptAccess\" value=\"sameDomain\" />");
			resultsb.append(" <param name=\"FlashVars\" value=\""+escapeHtml(flashVars.toString())+"\" />");
			resultsb.append(" <embed src=\""+escapeHtml(url)+"\" quality=\"high\" ");
			resultsb.append(" bgcolor=\"#869ca7\" ");
			resultsb.append(" width=\"100%\" ");
			resultsb.append(" height=\"100%\" ");
			resultsb.append(" name=\""+chartId+"\" ");
			resultsb.append(" align=\"middle\" ");
			resultsb.append(" play=\"true\" ");
			resultsb.append(" loop=\"false\" ");
			resultsb.append(" quality=\"high\" ");
			resultsb.append(" allowScriptAccess=\"sameDomain\" ");
			resultsb.append(" type=\"application/x-shockwave-flash\" ");
			resultsb.append(" pluginspage=\"http://www.adobe.com/go/getflashplayer\" >");
			resultsb.append("</embed>");
			resultsb.append("</object>");
			resultsb.append("</noscript>");
			return resultsb.toString();
		}
		return null;
	}
	
	/**
	 * Escapes backslash, both quote kinds, CR and LF, and angle brackets as JavaScript escapes;
	 * a"b<c becomes a\"b\x3cc. Every other character is copied unchanged.
	 */
	private static String escapeJs(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Maps each of & < > " ' to its entity one character at a time, so existing entities are
	 * escaped again; a&"b becomes a&amp;&quot;b.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public int doStartTag() throws JspException {
		// Any failure while building the markup, including IllegalArgumentException from malformed
		// Base64, is rethrown as a JspException with the cause kept.
		try {
			String valueStr = getDashoardValue();
			if(valueStr != null){
				pageContext.getOut().print(valueStr);
			}
		} catch (Exception e) {
			throw new JspException("生成图片出错!!", e);
		}
		// The tag body is never evaluated; the only output is the generated markup.
		return SKIP_BODY;
	}
	
	@Override
	public int doEndTag() throws JspException {
		// The rest of the page is always processed after the tag.
		return EVAL_PAGE;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getDashboardId() {
		return dashboardId;
	}

	public void setDashboardId(String dashboardId) {
		this.dashboardId = dashboardId;
	}

	public String getExecutionService() {
		return executionService;
	}

	public void setExecutionService(String executionService) {
		this.executionService = executionService;
	}

	public String getDiameter() {
		return diameter;
	}

	public void setDiameter(String diameter) {
		this.diameter = diameter;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
