/*
 * Holds four per-thread values, seen only by the thread that set them; an unset flag reads false.
 */
package com.gallarel.mybatis;

import java.util.Map;

/**
 * Stand-in for the MyBatis module of the platform (not in this repository): the per-thread
 * values that AppContext hands on.
 */
public class MyBatisThreadContext {

	private static final ThreadLocal<Map> parameterMap = new ThreadLocal<Map>();
	private static final ThreadLocal<Boolean> mybatisFlag = new ThreadLocal<Boolean>();
	private static final ThreadLocal<String> key = new ThreadLocal<String>();
	private static final ThreadLocal<String> dsName = new ThreadLocal<String>();

	public static Map getParameterMap() {
		return parameterMap.get();
	}

	public static void setParameterMap(Map value) {
		parameterMap.set(value);
	}

	public static boolean isMybatis() {
		return Boolean.TRUE.equals(mybatisFlag.get());
	}

	public static void setMybatisFlag(boolean flag) {
		mybatisFlag.set(flag);
	}

	public static String getKey() {
		return key.get();
	}

	public static void setKey(String value) {
		key.set(value);
	}

	public static String getDSName() {
		return dsName.get();
	}

	public static void setDSName(String value) {
		dsName.set(value);
	}
}
