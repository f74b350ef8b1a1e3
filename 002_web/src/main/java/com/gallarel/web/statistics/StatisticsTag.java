/*
 * Renders a statistics chart as embedded markup. Its FlashVars give the chart the session id,
 * server port, host, context path, chart id, resize flag and diagram settings. doStartTag calls
 * getChartValue, which needs an MFExecutionService in the session and otherwise writes nothing.
 * Conditions are Base64-decoded and then URL-encoded into the FlashVars. The emitted script also
 * defines a per-chart openResizeWin function that opens a DesignerHelper popup window.
 */
package com.gallarel.web.statistics;

import com.gallarel.api.MFExecutionService;

import java.net.URLEncoder;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import java.util.Base64;

public class StatisticsTag extends TagSupport {

	/**
	 * Sent as diagramId; a null or blank value sends the key with an empty value.
	 */
	private String diagramId;
	/**
	 * Sent as diagramType only when non-blank.
	 */
	private String type;
	/**
	 * MIME Base64 condition text, decoded and then URL-encoded into diagramConditions.
	 */
	private String conditions;
	private String index;
	/**
	 * Used for the script src, the install path, the noscript object/embed and the popup's
	 * diagramUrl parameter.
	 */
	private String url;
	/**
	 * Session attribute name for the MFExecutionService; a null or blank value falls back to
	 * "ExecutionService".
	 */
	private String executionService;
	/**
	 * Defaults to true and is sent to the chart as resizeabled=true or resizeabled=false.
	 */
	private boolean resizeabled = true;
	public String getExecutionService() {
		return executionService;
	}

	public void setExecutionService(String executionService) {
		this.executionService = executionService;
	}

	public boolean getResizeabled() {
		return resizeabled;
	}

	public void setResizeabled(boolean resizeabled) {
		this.resizeabled = resizeabled;
	}

	public String getDiagramId() {
		return diagramId;
	}

	public void setDiagramId(String diagramId) {
		this.diagramId = diagramId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns null when the session has no service; otherwise returns the complete script and
	 * noscript markup.
	 */
	private String getChartValue() throws Exception {
		MFExecutionService service = null;
		if(executionService != null && executionService.trim().length()>0){
			service = (MFExecutionService)pageContext.getSession().getAttribute(executionService);
		}else{
			service = (MFExecutionService)pageContext.getSession().getAttribute("ExecutionService");
		}
		if(service == null){
			return null;
		}
		StringBuffer resultsb = new StringBuffer();
		String chartId = UUID.randomUUID().toString();
		chartId = chartId.replaceAll("-", "_");
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		//获取系统应用的别名
		String contextPath = request.getContextPath();
		// Drops the leading slash: "/app" becomes "app", and the root context "" stays "".
		contextPath = contextPath.length() > 0 ? contextPath.substring(1) : "";
		String rurl = request.getRequestURL().toString();
		//获取服务器地址（URL中端口或路径之前的主机部分）
		int hostStart = rurl.indexOf("//")+2;
		int hostEnd = rurl.indexOf(":",rurl.indexOf("//"));
		int pathStart = rurl.indexOf("/",hostStart);
		if(hostEnd < 0 || (pathStart >= 0 && pathStart < hostEnd)){
			hostEnd = pathStart < 0 ? rurl.length() : pathStart;
		}
		String serverIp = rurl.substring(hostStart,hostEnd);
		//获取端口
		int serverPort = request.getServerPort();
		// Apart from the conditions, values are appended without URL encoding.
		StringBuffer flashVars = new StringBuffer();
		flashVars.append("sessionId=");
		flashVars.append(service.getSessionId());
		flashVars.append("&serverPort=");
		flashVars.append(serverPort);
		flashVars.append("&serverIp=");
		flashVars.append(serverIp);
		flashVars.append("&contextPath=");
		flashVars.append(contextPath);
		flashVars.append("&chartId=");
		flashVars.append(chartId);
		flashVars.append("&resizeabled=");
		flashVars.append(resizeabled);
		
		flashVars.append("&diagramId=");
		// The diagramId key is always sent, even when its value is empty.
		if(this.getDiagramId() == null || this.getDiagramId().trim().length() == 0){
			flashVars.append("");
		}else{
			flashVars.append(this.getDiagramId());
		}
		if(this.getType() != null && this.getType().trim().length() > 0){
			flashVars.append("&diagramType=");
			flashVars.append(this.getType());
		}
		// The MIME decoder skips line separators and other characters outside the Base64 alphabet.
		if(getConditions() != null && getConditions().trim().length() > 0){
			//解码表达式
			Base64.Decoder base64De = Base64.getMimeDecoder();
			// The field keeps its Base64 input; only a local copy is decoded. Decoded bytes use the
			// platform default charset.
			String decodedConditions = new String(base64De.decode(conditions));
			//重新对表达式字符串进行编码
			decodedConditions = URLEncoder.encode(decodedConditions,"UTF-8");
			// UTF-8 URL encoding keeps '&' and '=' inside the conditions from splitting the
			// FlashVars pairs; "a=1&b" is sent as "a%3D1%26b".
			flashVars.append("&diagramConditions=");
			flashVars.append(decodedConditions);
		}
		flashVars.append("&diagramIndix=0");
		// As with other chart URLs, "charts/pie.swf" gives src "charts/pie" and installSrc
		// "charts".
		String src = url.replace(".swf", "");
		int last = url.lastIndexOf("/");
		String installSrc = url.replace(url.substring(last), "");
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
		// The emitted script relies on DetectFlashVer, AC_FL_RunContent and isIE being defined on
		// the page. Every variable name carries the chartId suffix, so several charts on one page
		// do not share globals.
		resultsb.append("<script language=\"JavaScript\" type=\"text/javascript\">");
		resultsb.append("var "+requiredMajorVersion+" = 10;");
		resultsb.append("var "+requiredMinorVersion+" = 0;");
		resultsb.append("var "+requiredRevision+" = 0;");
		resultsb.append("var "+hasRequestedVersion+" = DetectFlashVer("+requiredMajorVersion+","+requiredMinorVersion+","+requiredRevision+");");
		resultsb.append("var "+hasProductInstall+" = DetectFlashVer(6, 0, 65);");
		// Shows the player-install content when hasRequestedVersion is true and hasProductInstall
		// is false. Shows the chart when only hasRequestedVersion is true, and otherwise writes a
		// message in place.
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

		// URLEncoder output contains only letters, digits, a few marks and %XX escapes, so the
		// encoded url is safe to place inside the double-quoted string as a single query value.
		String url2 = URLEncoder.encode(url,"UTF-8");
		// Defines a global function named with the chartId suffix; it opens DesignerHelper with
		// Command=resizeMatrixChart, the encoded chart url, the title and the caller's raw params.
		resultsb.append("function openResizeWin_"+chartId+"(title,params){");
		resultsb.append("if(title!=null && title.length>0){");
		// The title is encoded twice, so a space becomes %2520; a null or empty title becomes "".
		resultsb.append("title = encodeURIComponent(encodeURIComponent(title));");
		resultsb.append("}else{");
		resultsb.append("title = \"\";");
		resultsb.append("}");
		resultsb.append("var url=\"DesignerHelper?Command=resizeMatrixChart&diagramUrl="+url2+"&diagramWinTitle=\"+title+\"&\"+params;");
		resultsb.append("var iHeight = 500;");
		resultsb.append("var iWidth = 700;");
		// Centres a 700x500 window: with availHeight 1080, top is (1080-30-500)/2 = 275.
		resultsb.append("var iTop = (window.screen.availHeight-30-iHeight)/2;");
		resultsb.append("var iLeft = (window.screen.availWidth-10-iWidth)/2;");
		resultsb.append("var property = \"toolbar=no, menubar=no, scrollbars=no, resizable=yes,location=no, status=no, width=\" + iWidth + \",height=\" + iHeight + \",left=\" + iLeft + \",top=\" + iTop;");
		resultsb.append("window.open(url,'',property);");
		resultsb.append("}");
		resultsb.append("</script>");
		// Fallback for browsers with scripting off; url and FlashVars are HTML-escaped for
		// attribute values.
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
	
	/**
	 * Escapes backslash, both quote kinds, CR and LF, and angle brackets for a double-quoted
	 * JavaScript literal; every other character is copied as is.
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
	 * Maps each of & < > " ' to its entity, one character at a time.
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
		String chartStr;
		// Any failure while building the markup, including malformed Base64 or a failed session
		// cast, is rethrown as a JspException with the cause kept.
		try {
			chartStr = getChartValue();
			if(chartStr != null){
				pageContext.getOut().print(chartStr);
			}
		} catch (Exception e) {
			throw new JspException("生成图片出错!!", e);
		}
		// The body is never evaluated; the only output is the generated markup.
		return SKIP_BODY;
	}
	
	@Override
	public int doEndTag() throws JspException {
		// The rest of the page is always processed after the tag.
		return EVAL_PAGE;
	}
	
}
