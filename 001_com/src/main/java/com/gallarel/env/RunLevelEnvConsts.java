/*
 * Holds key names used by the run-level env code, including the servlet init parameter name that
 * RunLevelEnvLoaderListener reads at start-up.
 */
package com.gallarel.env;

public class RunLevelEnvConsts {
	/**
	 * 运行级别
	 */
	public static final String PARAMS_RUN_LEVEL = "RUN_LEVEL";
	
	/**
	 * 扫描配置项
	 */
	public static final String SCAN_KNOWN_PATH = "SCAN_KNOWN_PATH";
	
	/**
	 * 配置加载监听器 属性 名称
	 */
	public static final String LISTENER_CONFIG_PARAM_NAME = "propertyConfigParams";
	
	
}
