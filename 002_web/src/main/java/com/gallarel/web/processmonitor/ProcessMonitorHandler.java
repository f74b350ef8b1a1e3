package com.gallarel.web.processmonitor;

/**
 * 流程监控处理
 * 
 */
public class ProcessMonitorHandler extends AbstractProcessMonitorHandler {

}
