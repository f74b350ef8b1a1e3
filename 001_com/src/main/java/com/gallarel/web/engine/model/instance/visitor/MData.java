/*
 * Holds license fields as plain public values. _toString formats most of them one per line and
 * leaves out signature, serial and ct.
 */
package com.gallarel.web.engine.model.instance.visitor;

import java.sql.Timestamp;

public class MData {

	public String pId;				//产品ID
	public String ver;				//版本
	public String cpus;				//CPU个数
	public String ip;				//是否限定IP
	public String modules;			//开放的模块
	public String signature;		
	public String productName;
	public String serial;			//序列号
	public Timestamp st;			//开始时间
	public Timestamp et;			//结束时间
	public Timestamp ct;
	public String type;				//许可类型
	
	/**
	 * Null fields print as the text null, and every line ends with a newline, including the last.
	 */
	public String _toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Product ID:" + pId + "\n");
		sb.append("Version:" + ver + "\n");
		sb.append("productName:" + productName + "\n");
		sb.append("Cpus:" + cpus + "\n");
		sb.append("IP:" + ip + "\n");
		sb.append("Authorized Modules:" + modules + "\n");	
		sb.append("Start Time:" + st + "\n");
		sb.append("End Time:" + et + "\n");
		sb.append("License type:" + type + "\n");
		return sb.toString();
	}
}
