<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"
	import="com.gallarel.api.MFExecutionAgent, com.gallarel.api.MFExecutionService, com.gallarel.api.instance.process.ActionRect,
	com.gallarel.api.instance.task.TaskStatus, com.gallarel.api.instance.task.TaskType, com.gallarel.api.memory.*,
	com.gallarel.engine.foundation.domain.ActivityInstanceVO, com.gallarel.engine.foundation.domain.TaskVO,
	java.sql.Timestamp, java.util.Base64"%>
<%@ taglib uri="/WEB-INF/matrix.tld" prefix="matrix"%>
<%
	// A sample process in the in-memory workflow engine (a stand-in), put in once, and a session of user demo.
	if (MFExecutionAgent.getExecutionService().getProcessInsById("demo1") == null) {
		MemoryExecutionService.addUser("demo", "演示用户");
		MemoryExecutionService.addUser("zhang", "张三");
		MemoryExecutionService.addUser("li", "李四");
		MemoryExecutionService.addTemplate(new MemoryTemplate("leave1", "leave", "请假")
				.addActivity("apply", "申请", ActionRect.ACTIVITY, null)
				.addActivity("approve", "审批", ActionRect.ACTIVITY, null)
				.addActivity("hr", "人事备案", ActionRect.SUBFLOW, "hr1")
				.addTransition("approve", new MemoryTransition("toHr", "人事备案", "hr", true, false, null))
				.addPotentialOwner("hr", "zhang").addPotentialOwner("hr", "li"));
		MemoryExecutionService.addTemplate(new MemoryTemplate("hr1", "hr", "人事备案")
				.addActivity("file", "备案", ActionRect.ACTIVITY, null));
		MemoryExecutionService.addProcessInstance("demo1", "leave1", null);
		String[][] steps = { { "apply", "3", "demo" }, { "approve", "2", "demo" } };
		for (int i = 0; i < steps.length; i++) {
			ActivityInstanceVO actIns = new ActivityInstanceVO();
			actIns.setAiid("demo1-" + i);
			actIns.setPiid("demo1");
			actIns.setAtid(steps[i][0]);
			actIns.setStatus(i == 0 ? TaskStatus.COMPLETED : TaskStatus.RUNNING);
			actIns.setStartedDate(new Timestamp(System.currentTimeMillis() - (2 - i) * 3600000L));
			actIns.setExecutorName("演示用户");
			MemoryExecutionService.addActivityInstance(actIns);
			TaskVO task = new TaskVO();
			task.setProcessInsId("demo1");
			task.setActivityName(i == 0 ? "申请" : "审批");
			task.setStatus(actIns.getStatus());
			task.setAssignTypeInt(1);
			task.setReceivedDate(actIns.getStartedDate());
			task.setUserId("demo");
			task.setTaskType(TaskType.USER);
			MemoryExecutionService.addTask(task);
		}
	}
	if (session.getAttribute("ExecutionService") == null) {
		MFExecutionService executionService = MFExecutionAgent.getExecutionService();
		executionService.signon("demo", null, null, null);
		session.setAttribute("ExecutionService", executionService);
	}
	Base64.Encoder base64 = Base64.getEncoder();
%>
<html>
<head>
<title>流程标签</title>
<style>
	.matrixMonitorDiv { position: relative; }
	.matrixMonitorLayer { position: absolute; top: 40px; left: 40px; background: #fff; border: 1px solid #888; }
	.matrixOwnerLayer { display: none; }
</style>
<script>
	// The page's side of the tags: monitor sub-layers, the transition and owner fields; no Flash player.
	var isIE = false;
	function DetectFlashVer() { return false; }
	function AC_FL_RunContent() {}
	function showMatrixMonitorLayer(divId, layerId, url) {
		var request = new XMLHttpRequest();
		request.open('GET', url);
		request.onload = function() {
			hideMatrixMonitorLayer(layerId);
			document.getElementById(divId).insertAdjacentHTML('beforeend', request.responseText);
		};
		request.send();
	}
	function hideMatrixMonitorLayer(layerId) {
		var layer = document.getElementById(layerId);
		if (layer) layer.parentNode.removeChild(layer);
	}
	function initMatrixTransition(id) {}
	function onMatrixTransitionChange(id) {
		document.getElementById(window['transitionId_' + id]).value = document.getElementById('transitionSelect_' + id).value;
	}
	function onMatrixOwnerChange(id) {
		document.getElementById(window['ownerId_' + id]).value = document.getElementById('ownerSelect_' + id).value;
	}
	function selectMatrixOwner(id) { document.getElementById('matrixOwnerLayer_' + id).style.display = 'block'; }
	function hideMatrixOwnerLayer(id) { document.getElementById('matrixOwnerLayer_' + id).style.display = 'none'; }
	function selectMatrixOwnerSubmit(id) { hideMatrixOwnerLayer(id); }
</script>
</head>
<body>
<h3>流程监控</h3>
<matrix:processMonitor id="demo" piid="demo1"/>
<h3>任务记录</h3>
<matrix:processMonitor id="demoRecord" piid="demo1" type="activityRecord"/>
<h3>选择下一步</h3>
<matrix:transition id="next" piid="demo1" ptid="leave1" adid="approve"/>
<h3>统计图</h3>
<matrix:statistics url="charts/tasks.swf" diagramId="tasks" conditions="<%= base64.encodeToString(\"STATUS='2'\".getBytes()) %>"/>
<h3>仪表盘</h3>
<matrix:dashboard url="charts/gauge.swf" dashboardId="taskRate" diameter="200"
	conditions="<%= base64.encodeToString(\"STATUS='3' AND PROCESS_INS_ID='demo1'\".getBytes()) + \";\" + base64.encodeToString(\"PROCESS_INS_ID='demo1'\".getBytes()) %>"/>
</body>
</html>
