/*
 * Renders a JSP tag that lets the user pick a workflow's next step and, where that step requires
 * it, who will carry it out. doStartTag finds the execution service in the session and
 * instantiates a handler class. It then decides from the attributes whether it is rendering a new
 * process or a running instance, and asks the handler for the outgoing transitions and, for the
 * first transition only, its candidate owners. getTransitionResultStr and getOwnerResultStr build
 * the HTML, and getJavaScriptResult emits script variables describing every transition; all
 * element ids and variable names end with the tag id, so several tags can share one page. Process
 * ids and values returned by the handler pass through escapeHtml or escapeJs before being written.
 */
package com.gallarel.web.transition;

import com.gallarel.api.MFExecutionService;
import com.gallarel.api.identity.MFPotentialOwner;
import com.gallarel.api.identity.MFUser;
import com.gallarel.api.template.activity.AvailableTransition;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Every attribute is kept as a String and read through a getter that turns null or blank into an
 * empty string, so rendering code compares against "" rather than null.
 */
public class TransitionTag extends TagSupport {
	//标签id 要求页面唯一
	private String id;
	//流程定义id
	private String pdid;
	//流程模板id
	private String ptid;
	//流程实例id
	private String piid;
	//活动定义id
	private String adid;
	//流程服务类
	private String executionService;
	//显示模式：
	//1：横向，转出活动和执行人组件
	//2：纵向，转出活动和执行人组件
	private String displayMode;
	//保存下一步转出活动id字段名称
	private String transitionValue;
	//保存人员字段名称
	private String ownerValue;
	//下一步转出活动发生变化时调用
	private String onTransitionChange;
	//人员发生变化时调用
	private String onOwnerChange;
	//判断标签是否显示，true：显示，false：不显示
	private String isRendered;
	//下一步转出活动标签名称
	private String transitionLabel;
	//选择人员标签名称
	private String ownerLabel;
	//人员多选框标签名称
	private String ownerMutilLabel;
	
	//获取可用的所有转出活动定义时，true：只返回可用的活动定义，false：返回所有的活动定义
	private String availableTransition;
	//关闭按钮显示图标url
	private String closeIcon;
	
	//选人接口实现类
	private String userDefClass;
	
	/**
	 * Produces the whole component in one write and always returns SKIP_BODY, so any tag body is
	 * ignored; on an empty transition list it writes an empty string.
	 */
	public int doStartTag() throws JspException {
		//判断当前标签是否显示
		if(getIsRendered()!=null && getIsRendered().trim().length()>0){
			if("false".equals(getIsRendered().toLowerCase())){
				return SKIP_BODY;
			}
		}
		// Every exception below, including the JspExceptions thrown for missing ids, lands in the
		// catch block and is replaced by a generic message in the page.
		try{
			//获取流程核心服务类
			MFExecutionService executionService = null;
			// The executionService attribute names a session attribute, not a class; if that
			// lookup fails or no name was given, the default key ExecutionService is tried.
			if(getExecutionService()!=null && getExecutionService().trim().length()>0){
				executionService = (MFExecutionService)pageContext.getSession().getAttribute(getExecutionService());
			}
			if(executionService==null){
				// Storing the fallback key in the field matters later: getJavaScriptResult writes
				// this field into the page as executeService_<id>, so the client always receives
				// the key that actually resolved.
				this.executionService = "ExecutionService";
				executionService = (MFExecutionService)pageContext.getSession().getAttribute("ExecutionService");
			}
			if(executionService==null){
				throw new JspException("Matrix BPM核心服务对象不存在！");
			}
			//获取当前用户
			MFUser mfuser = executionService.getMFUser();
			if(mfuser==null){
				throw new JspException("Matrix BPM会话不存在！");
			}
			StringBuffer result = new StringBuffer();
			
			//选人接口实现
			AbstractTransitionHandler abHandler = null;
			// The custom handler class is loaded by name and created with its no-argument
			// constructor; a class that is not an AbstractTransitionHandler fails the cast, and
			// the failure is reported through the generic error path.
			if(getUserDefClass()!=null && getUserDefClass().trim().length()>0){
				abHandler = (AbstractTransitionHandler)Class.forName(getUserDefClass()).newInstance();
			}
			if(abHandler==null){
				abHandler = TransitionHandler.class.newInstance();
			}
			
			//获取流程id或流程模板id，判断当前流程是新发起流程还是正在进行的流程
			//当前流程为新发起流程
			boolean isStart = true;
			// A non-empty piid means a running instance, which also needs ptid and adid; otherwise
			// the tag treats this as a new process and needs only pdid. For example, piid=17 with
			// no adid stops with the adid error.
			if(getPiid()!=null && getPiid().trim().length()>0){
				//正在进行的流程
				isStart = false;
				if(getPtid()==null || getPtid().trim().length()==0){
					throw new JspException("选步骤、选人组件ptid值为空！");
				}
				if(getAdid()==null || getAdid().trim().length()==0){
					throw new JspException("选步骤、选人组件adid值为空！");
				}
			}else{
				//获取PDID
				isStart = true;
				if(getPdid()==null || getPdid().trim().length()==0){
					throw new JspException("选步骤、选人组件pdid值为空！");
				}
			}
			//获取所有的可用的转出活动
			boolean isAvailable = true;
			// Only an explicit false selects the all-transitions queries; blank or any other value
			// keeps the available-only queries.
			if(getAvailableTransition()!=null && getAvailableTransition().trim().length()>0){
				if("false".equals(getAvailableTransition().toLowerCase())){
					isAvailable = false;
				}
			}
			List transitionList = null;
			//新流程转出活动
			if(isStart){
				if(isAvailable){
					//获取可用的所有转出活动
					transitionList = abHandler.getAvailableTransitionsOfStartProc(pageContext.getRequest(),executionService, getPdid());
				}else{
					//获取所有的转出活动
					transitionList = abHandler.getAllTransitionsOfStartProc(pageContext.getRequest(),executionService, getPdid());
				}
			}else{
				//运行状态流程转出活动
				if(isAvailable){
					//获取所有的可用的转出活动
					transitionList = abHandler.getAvailableTransitionsOfAct(pageContext.getRequest(),executionService, getPiid(),getPtid(),getAdid());
				}else{
					//获取所有的转出活动
					transitionList = abHandler.getAllTransitionsOfAct(pageContext.getRequest(),executionService, getPiid(),getPtid(),getAdid());
				}
			}
			// The first transition drives the initial owner state, matching the first option the
			// select box shows by default.
			if(transitionList!=null && transitionList.size()>0){
				AvailableTransition after = null;
				Iterator itt = transitionList.iterator();
				if(itt.hasNext()){
					after = (AvailableTransition)itt.next();
				}
				//是否显示人员下拉框
				boolean isOwnerRendered = true;
				// Supplying onTransitionChange switches off the owner picker entirely: owners are
				// not queried and the owner cell is left empty.
				if(getOnTransitionChange()!=null && getOnTransitionChange().trim().length()>0){
					isOwnerRendered = false;
				}
				//如果转移活动不需要选执行人，则不需要查询执行人。
				List ownerLit = null;
				boolean isMulti = false;
				// Owners are fetched only when the first transition requires choosing owners and
				// allows just one; in multi-select mode the list stays null and the picker is
				// filled later through selectMatrixOwner.
				if(isOwnerRendered && after!=null && after.isSelectPotentialOwners()){
					isMulti = after.isMultiPotentialOwners();
					if(isMulti==false){
						//获取单一人员，多人选择时不需要初始化默认人员
						if(isStart){
							ownerLit = abHandler.getPotentialOwnersOfStartProc(pageContext.getRequest(),executionService, getPdid(),after.getToActDID());
						}else{
							ownerLit = abHandler.getPotentialOwnersOfAct(pageContext.getRequest(),executionService, getPiid(),getPtid(),after.getToActDID());
						}
					}
				}
				StringBuffer htmlStr = new StringBuffer();
				htmlStr.append("<div id='transitionTagDiv_").append(getId()).append("' class='transitionTag'>");
				htmlStr.append("<table style='width:98%;'>");
				// Display mode 2 stacks the transition and owner pickers in two full-width rows;
				// any other value, including blank, puts them side by side at 50% each.
				if("2".equals(getDisplayMode())){
					//纵向显示，转出活动一行，选人一行；
					htmlStr.append("<tr>");
					htmlStr.append("<td style='width:100%;'>");
					//获取可用活动HTML列表
					htmlStr.append(getTransitionResultStr(transitionList));
					htmlStr.append("</td>");
					htmlStr.append("</tr>");
					htmlStr.append("<tr>");
					htmlStr.append("<td style='width:100%;'>");
					//获取人员选择组件HTML列表
					if(isOwnerRendered){
						htmlStr.append(getOwnerResultStr(after,ownerLit));
					}
					htmlStr.append("</td>");
					htmlStr.append("</tr>");
				}else{
					//横向显示，转出活动和选人一行
					htmlStr.append("<tr>");
					htmlStr.append("<td style='width:50%;'>");
					//获取可用活动HTML列表
					htmlStr.append(getTransitionResultStr(transitionList));
					htmlStr.append("</td>");
					htmlStr.append("<td style='width:50%;'>");
					//获取人员选择组件HTML列表
					if(isOwnerRendered){
						htmlStr.append(getOwnerResultStr(after,ownerLit));
					}
					htmlStr.append("</td>");
					htmlStr.append("</tr>");
				}
				htmlStr.append("</table>");
				htmlStr.append("</div>");
				result.append(htmlStr);
				//添加javascript脚本
				result.append(getJavaScriptResult(transitionList));
			}
			// Script is appended after the markup, so the page variables are declared below the
			// select boxes that reference them in their handlers.
			pageContext.getOut().write(result.toString());
			return SKIP_BODY;
		}catch(Exception e){
			e.printStackTrace();
			// Rendering failures are shown as text instead of aborting the page; a JspException is
			// thrown only when even that message cannot be written.
			try {
				pageContext.getOut().write("渲染选步骤、选人组件错误！");
				return SKIP_BODY;
			} catch (IOException e1) {
				e1.printStackTrace();
				throw new JspException("渲染选步骤、选人组件错误！",e);
			}
		}
	}
	/**
	 * Always lets the rest of the page be evaluated.
	 */
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}
	
	/**
	 * Builds the labelled transition select box plus a hidden field holding the chosen
	 * transition's tdid, initialised to the first entry so the form has a value even if the user
	 * never touches the select.
	 */
	private String getTransitionResultStr(List transitionList){
		StringBuffer htmlStr = new StringBuffer();
		htmlStr.append("<div id='transitionDiv_").append(getId()).append("' class='transitionDiv'>");
		htmlStr.append("<span class='transitionLabel' id='transitionLabel_").append(getId()).append("'>");
		htmlStr.append(getTransitionLabelValue());
		htmlStr.append("</span>");
		htmlStr.append("<select id='transitionSelect_").append(getId()).append("' name='transitionSelect_").append(getId()).append("'");
		htmlStr.append(" class='transitionSelect' ");
		// initMatrixTransition always runs first; a custom onTransitionChange replaces
		// onMatrixTransitionChange rather than adding to it.
		htmlStr.append(" onChange=\"").append("initMatrixTransition('");
		htmlStr.append(getId()+"');");
		if(getOnTransitionChange()!=null && getOnTransitionChange().trim().length()>0){
			htmlStr.append(getOnTransitionChange()+";");
		}else{
			htmlStr.append("onMatrixTransitionChange('"+getId()+"');");
		}
		htmlStr.append("\">");
		boolean isFirst = true;
		AvailableTransition after = null;
		for (Iterator it=transitionList.iterator(); it.hasNext();) {
			AvailableTransition availableTransition = (AvailableTransition)it.next();
			if(isFirst){
				after = availableTransition;
				isFirst = false;
			}
			htmlStr.append("<option value='");
			htmlStr.append(escapeHtml(availableTransition.getTdid()));
			htmlStr.append("'>");
			String name = availableTransition.getName();
			// A missing or blank transition name becomes an empty option label.
			if(name==null || name.trim().length()==0){
				name = "";
			}
			htmlStr.append(escapeHtml(name));
			htmlStr.append("</option>");
		}
		htmlStr.append("</select>&nbsp;&nbsp;&nbsp;");
		// The hidden field's id and name come from transitionValue when given, else
		// transitionValue_<id>; for id t1 that is transitionValue_t1.
		htmlStr.append("<input type='hidden' id='").append(getTransitionValueId()).append("' name='").append(getTransitionValueId()).append("' ");
		if(after!=null){
			htmlStr.append(" value='"+escapeHtml(after.getTdid())+"'");
		}
		htmlStr.append(">");
		htmlStr.append("</div>");
		return htmlStr.toString();
	}
	
	/**
	 * Builds the owner area for the given transition. The outer div is hidden when the transition
	 * does not ask for owners. Inside, a single-select span is hidden for multi-owner steps or
	 * when no owners were found, a multi-select span is hidden otherwise, and a popup layer holds
	 * multi-selection. A hidden field carries the chosen owner id.
	 */
	private String getOwnerResultStr(AvailableTransition after,List ownerLit){
		boolean isMulti = false;
		boolean isSelect = false;
		if(after!=null){
			isMulti = after.isMultiPotentialOwners();
			isSelect = after.isSelectPotentialOwners();
		}
		StringBuffer htmlStr = new StringBuffer();
		htmlStr.append("<div id='ownerDiv_").append(getId()).append("' ");
		if(!isSelect){
			htmlStr.append(" style='display:none;'");
		}
		htmlStr.append(" class='ownerDiv' >");
		htmlStr.append("<span id='ownerSpan_").append(getId()).append("' class='ownerSpan' ");
		// Example: a single-owner step with an empty owner list still renders the select, but
		// keeps it hidden.
		if(isMulti || (ownerLit==null || ownerLit.size()==0)){
			htmlStr.append(" style='display:none;'");
		}
		htmlStr.append(">");
		htmlStr.append("<span id='ownerLabelSpan_").append(getId()).append("' class='ownerLabelSpan' >");
		htmlStr.append(getOwnerLabelValue());
		htmlStr.append("</span>");
		htmlStr.append("<select class='ownerSelect' id='ownerSelect_").append(getId()).append("' ");
		htmlStr.append(" name='ownerSelect_").append(getId()).append("' onChange=\"onMatrixOwnerChange('").append(getId()).append("');");
		// onMatrixOwnerChange always runs; a custom onOwnerChange is added after it, not in place
		// of it.
		if(getOnOwnerChange()!=null && getOnOwnerChange().trim().length()>0){
			htmlStr.append(getOnOwnerChange());
		}
		htmlStr.append(";\">");
		htmlStr.append(" >");
		MFPotentialOwner defultOwner = null;
		boolean isFirst = true;
		// The first owner becomes the default value of the hidden field, matching the select's
		// initially shown option.
		if(ownerLit!=null && ownerLit.size()>0){
			for (Iterator it=ownerLit.iterator(); it.hasNext();) {
				MFPotentialOwner potentialOwner = (MFPotentialOwner)it.next();
				if(isFirst){
					defultOwner = potentialOwner;
					isFirst = false;
				}
				htmlStr.append("<option value='");
				htmlStr.append(escapeHtml(potentialOwner.getId()));
				htmlStr.append("'>");
				htmlStr.append(escapeHtml(potentialOwner.getName()));
				htmlStr.append("</option>");
			}
		}
		htmlStr.append("</select>");
		htmlStr.append("</span>");
		// The multi-select span shows a read-only text field and a button, both opening the popup
		// through selectMatrixOwner.
		htmlStr.append("<span id='ownerMultiSpan_").append(getId()).append("' class='onwerMultiSpan' ");
		if(!isMulti){
			htmlStr.append(" style='display:none;' ");
		}
		htmlStr.append(">");
		htmlStr.append("<span id='ownerMultiLabelSpan_").append(getId()).append("' class='ownerLabelSpan' >");
		htmlStr.append(getOwnerLabelValue());
		htmlStr.append("</span>");
		htmlStr.append("<input id='ownerNameValue_").append(getId()).append("' name='ownerNameValue_").append(getId()).append("'");
		htmlStr.append(" class='ownerNameValue' type='text' readonly onclick=\"selectMatrixOwner('").append(getId()).append("');\">");
		htmlStr.append("<input type='button' class='ownerMultiSelBut' value='选择' onclick=\"selectMatrixOwner('").append(getId()).append("');\">");
		htmlStr.append("</span>");
		//人员多选框div
		htmlStr.append("<div id='matrixOwnerLayer_").append(getId()).append("' class='matrixOwnerLayer'>");
		htmlStr.append("<table class='matrixOwnerSelectHead'>");
		htmlStr.append("<tr>");
		htmlStr.append("<td class='matrixOwnerSelectHeadTitle'>");
		// The popup title uses ownerMutilLabel when non-blank, otherwise a fixed default.
		if(getOwnerMutilLabel()!=null && getOwnerMutilLabel().trim().length()>0){
			htmlStr.append(getOwnerMutilLabel());
		}else{
			htmlStr.append("请选择执行人员");
		}
		htmlStr.append("</td>");
		htmlStr.append("<td>");
		htmlStr.append("<div class='matrixOwnerLayerClose'>");
		htmlStr.append("<a title='关闭' href=\"javascript:hideMatrixOwnerLayer('").append(getId()).append("')\">");
		// With a closeIcon URL the close link shows that image; without one it shows a text label.
		if(getCloseIcon()!=null && getCloseIcon().trim().length()>0){
			htmlStr.append("<img class='matrixOwnerLayerCloseIcon' src='");
			htmlStr.append(getCloseIcon());
			htmlStr.append("'>");
		}else{
			htmlStr.append("关闭");
		}
		htmlStr.append("</a>");
		htmlStr.append("</div>");
		htmlStr.append("</td>");
		htmlStr.append("</tr>");
		htmlStr.append("</table>");
		// The popup's content div is written empty here.
		htmlStr.append("<div id='matrixOwnerLayerContent_").append(getId()).append("' class='matrixOwnerLayerContent'>");
		htmlStr.append("</div>");
		htmlStr.append("<div class='matrixOwnerSelectButDiv'>");
		htmlStr.append("<input type='button' class='matrixOwnerSubmit' onClick=\"selectMatrixOwnerSubmit('").append(getId()).append("');\" value='确定'>&nbsp;&nbsp;");
		htmlStr.append("<input type='button' class='matrixOwnerCancel' onClick=\"hideMatrixOwnerLayer('").append(getId()).append("');\" value='取消'>");
		htmlStr.append("</div>");
		htmlStr.append("</div>");
		htmlStr.append("<input type='hidden' id='").append(getOwnerValueId()).append("' name='").append(getOwnerValueId()).append("' ");
		// In multi-owner mode the hidden owner field starts without a value even when owners were
		// loaded.
		if(!isMulti && defultOwner!=null){
			htmlStr.append("value='");
			htmlStr.append(escapeHtml(defultOwner.getId()));
			htmlStr.append("'");
		}
		htmlStr.append(">");
		htmlStr.append("</div>");
		return htmlStr.toString();
	}
	
	/**
	 * Emits a script block with page-wide and per-id variables. transition_<id> holds the first
	 * transition and allTransitions_<id> holds all of them. For transitions A and B and id t1 this
	 * gives transition_t1={A} and allTransitions_t1=[{A},{B}]. It returns null for an empty list,
	 * but doStartTag only calls it with a non-empty one.
	 */
	private String getJavaScriptResult(List transitionList){
		if(transitionList!=null && transitionList.size()>0){
			String path = ((HttpServletRequest)pageContext.getRequest()).getContextPath();
			StringBuffer jsStr = new StringBuffer();
			jsStr.append("<script>");
			// matrix_contextPath has no id suffix, so with several tags on one page each block
			// rewrites the same variable with the same request's context path.
			jsStr.append("var matrix_contextPath='").append(escapeJs(path)).append("';");
			jsStr.append("var allTransitions_").append(getId()).append(";");
			jsStr.append("var transition_").append(getId()).append(";");
			jsStr.append("var pdid_").append(getId()).append("='").append(escapeJs(getPdid())).append("';");
			jsStr.append("var ptid_").append(getId()).append("='").append(escapeJs(getPtid())).append("';");
			jsStr.append("var piid_").append(getId()).append("='").append(escapeJs(getPiid())).append("';");
			jsStr.append("var adid_").append(getId()).append("='").append(escapeJs(getAdid())).append("';");
			jsStr.append("var transitionId_").append(getId()).append("='").append(escapeJs(getTransitionValueId())).append("';");
			jsStr.append("var ownerId_").append(getId()).append("='").append(escapeJs(getOwnerValueId())).append("';");
			jsStr.append("var userDefClass_").append(getId()).append("='").append(escapeJs(getUserDefClass())).append("';");
			// The field is read directly rather than through its getter; doStartTag has already
			// set it to the session key that was used.
			jsStr.append("var executeService_").append(getId()).append("='").append(escapeJs(executionService)).append("';");
			boolean isFirst = true;
			StringBuffer allTrand = new StringBuffer();
			allTrand.append("[");
			for (Iterator it=transitionList.iterator(); it.hasNext();) {
				AvailableTransition availableTransition = (AvailableTransition)it.next();
				StringBuffer str = new StringBuffer();
				str.append("{");
				str.append("tdid:'"+escapeJs(availableTransition.getTdid()));
				str.append("',name:'"+escapeJs(availableTransition.getName()));
				str.append("',toActDid:'"+escapeJs(availableTransition.getToActDID()));
				// The two flags are appended unquoted, so they become JavaScript boolean literals
				// rather than strings.
				str.append("',isSelectRecipientsByUser:"+availableTransition.isSelectPotentialOwners());
				str.append(",isMultiRecipients:"+availableTransition.isMultiPotentialOwners());
				str.append("}");
				// Each object literal is built once and reused: the first goes both into
				// transition_<id> and into the array, the rest get a leading comma.
				if(isFirst){
					jsStr.append("transition_").append(getId()).append("=");
					jsStr.append(str);
					jsStr.append(";");
					isFirst = false;
					allTrand.append(str);
				}else{
					allTrand.append(",");
					allTrand.append(str);
				}
			}
			allTrand.append("]");
			jsStr.append("allTransitions_").append(getId()).append("=");
			jsStr.append(allTrand);
			jsStr.append(";");
			jsStr.append("</script>");
			return jsStr.toString();
		}
		return null;
	}
	
	/**
	 * Replaces the five characters that are special in HTML text and quoted attribute values;
	 * everything else is copied. For example, a'b becomes a&#39;b. The input goes through
	 * String.valueOf, so any object can be passed.
	 */
	private static String escapeHtml(Object value){
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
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
	
	/**
	 * Escapes a value for use inside a single- or double-quoted JavaScript string. For example,
	 * a'b becomes a\'b.
	 */
	private static String escapeJs(Object value){
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				// Angle brackets and ampersand become hex escapes, so a value such as </script>
				// cannot end the surrounding script element or be read as markup.
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case '&': sb.append("\\x26"); break;
				default:
					// U+2028 and U+2029 are line terminators inside JavaScript string literals, so
					// they are written as escapes to keep each literal on one logical line.
					if(c==0x2028){
						sb.append("\\u2028");
					}else if(c==0x2029){
						sb.append("\\u2029");
					}else{
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns the configured transition label, or a default prompt when it is blank.
	 */
	private String getTransitionLabelValue(){
		if(transitionLabel==null || transitionLabel.trim().length()==0){
			return "选择下一步：";
		}else{
			return transitionLabel;
		}
	}
	
	/**
	 * Returns the configured owner label, or a default prompt when it is blank.
	 */
	private String getOwnerLabelValue(){
		if(ownerLabel==null || ownerLabel.trim().length()==0){
			return "选择人员：";
		}else{
			return ownerLabel;
		}
	}
	
	/**
	 * Used both as the hidden field's id and name and in script as transitionId_<id>, so both
	 * sides agree on the field.
	 */
	private String getTransitionValueId(){
		if(transitionValue==null || transitionValue.trim().length()==0){
			return "transitionValue_"+getId();
		}else{
			return transitionValue;
		}
	}
	
	/**
	 * Counterpart of getTransitionValueId for the owner field; for id t1 with no ownerValue it
	 * yields ownerValue_t1.
	 */
	private String getOwnerValueId(){
		if(ownerValue==null || ownerValue.trim().length()==0){
			return "ownerValue_"+getId();
		}else{
			return ownerValue;
		}
	}
	
	/**
	 * Overrides the TagSupport id accessors with this class's own field. A blank id yields empty
	 * suffixes such as transitionTagDiv_, so two unnamed tags on one page would collide.
	 */
	public String getId() {
		if(id!=null && id.trim().length()>0){
			return id;
		}
		return "";
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Only the value 2 is checked by doStartTag; every other value falls through to the horizontal
	 * layout.
	 */
	public String getDisplayMode() {
		if(displayMode!=null && displayMode.trim().length()>0){
			return displayMode;
		}
		return "";
	}
	public void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}
	public String getTransitionValue() {
		if(transitionValue!=null && transitionValue.trim().length()>0){
			return transitionValue;
		}
		return "";
	}
	public void setTransitionValue(String transitionValue) {
		this.transitionValue = transitionValue;
	}
	public String getOwnerValue() {
		if(ownerValue!=null && ownerValue.trim().length()>0){
			return ownerValue;
		}
		return "";
	}
	public void setOwnerValue(String ownerValue) {
		this.ownerValue = ownerValue;
	}
	public String getOnTransitionChange() {
		if(onTransitionChange!=null && onTransitionChange.trim().length()>0){
			return onTransitionChange;
		}
		return "";
	}
	public void setOnTransitionChange(String onTransitionChange) {
		this.onTransitionChange = onTransitionChange;
	}
	public String getOnOwnerChange() {
		if(onOwnerChange!=null && onOwnerChange.trim().length()>0){
			return onOwnerChange;
		}
		return "";
	}
	public void setOnOwnerChange(String onOwnerChange) {
		this.onOwnerChange = onOwnerChange;
	}
	public String getIsRendered() {
		if(isRendered!=null && isRendered.trim().length()>0){
			return isRendered;
		}
		return "";
	}
	public void setIsRendered(String isRendered) {
		this.isRendered = isRendered;
	}
	public String getTransitionLabel() {
		if(transitionLabel!=null && transitionLabel.trim().length()>0){
			return transitionLabel;
		}
		return "";
	}
	public void setTransitionLabel(String transitionLabel) {
		this.transitionLabel = transitionLabel;
	}
	public String getOwnerLabel() {
		if(ownerLabel!=null && ownerLabel.trim().length()>0){
			return ownerLabel;
		}
		return "";
	}
	public void setOwnerLabel(String ownerLabel) {
		this.ownerLabel = ownerLabel;
	}
	public String getPdid() {
		if(pdid!=null && pdid.trim().length()>0){
			return pdid;
		}
		return "";
	}
	public void setPdid(String pdid) {
		this.pdid = pdid;
	}
	public String getPtid() {
		if(ptid!=null && ptid.trim().length()>0){
			return ptid;
		}
		return "";
	}
	public void setPtid(String ptid) {
		this.ptid = ptid;
	}
	public String getPiid() {
		if(piid!=null && piid.trim().length()>0){
			return piid;
		}
		return "";
	}
	public void setPiid(String piid) {
		this.piid = piid;
	}
	public String getAdid() {
		if(adid!=null && adid.trim().length()>0){
			return adid;
		}
		return "";
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	/**
	 * Returns the session attribute key that names the execution service, not the service itself.
	 */
	public String getExecutionService() {
		if(executionService!=null && executionService.trim().length()>0){
			return executionService;
		}
		return "";
	}
	public void setExecutionService(String executionService) {
		this.executionService = executionService;
	}
	public String getUserDefClass() {
		if(userDefClass!=null && userDefClass.trim().length()>0){
			return userDefClass;
		}
		return "";
	}
	public void setUserDefClass(String userDefClass) {
		this.userDefClass = userDefClass;
	}
	/**
	 * Read by doStartTag as a flag: an explicit false means all transitions, anything else means
	 * available only.
	 */
	public String getAvailableTransition() {
		if(availableTransition!=null && availableTransition.trim().length()>0){
			return availableTransition;
		}
		return "";
	}
	public void setAvailableTransition(String availableTransition) {
		this.availableTransition = availableTransition;
	}
	public String getCloseIcon() {
		if(closeIcon!=null && closeIcon.trim().length()>0){
			return closeIcon;
		}
		return "";
	}
	public void setCloseIcon(String closeIcon) {
		this.closeIcon = closeIcon;
	}
	public String getOwnerMutilLabel() {
		if(ownerMutilLabel!=null && ownerMutilLabel.trim().length()>0){
			return ownerMutilLabel;
		}
		return "";
	}
	public void setOwnerMutilLabel(String ownerMutilLabel) {
		this.ownerMutilLabel = ownerMutilLabel;
	}
	
}
