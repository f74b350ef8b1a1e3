/*
 * Gives static access to Spring beans held by the application context in AppProperty, and to a
 * per-thread query-cache flag. It also passes through accessors for the MyBatis parameter map,
 * MyBatis flag, cache key and data source name kept by MyBatisThreadContext. None of the MyBatis
 * state is stored here: each getter reads whatever the matching setter last handed to that
 * context.
 */
package com.gallarel.app.api;

import com.gallarel.mybatis.MyBatisThreadContext;
import com.gallarel.web.engine.foundation.config.model.AppProperty;

import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 应用上下文
 */
public class AppContext {
	/**
	 * 根据服务名称获取服务
	 * 
	 * @return Object
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getService(String serviceName) {
		// Returns null both when no application context is set and when no bean has that name, so
		// callers must null-check; the unchecked cast means a wrong T only fails at the caller's
		// assignment.
		ApplicationContext appContext = AppProperty.getInstance()
				.getApplicationContext();
		if (appContext != null && appContext.containsBean(serviceName)) {
			return (T) appContext.getBean(serviceName);
		} else {
			return null;
		}
	}

	/**
	 * Per-thread flag; isQueryCached treats an unset value the same as false.
	 */
	private final static ThreadLocal<Boolean> queryCached = new ThreadLocal<Boolean>();

	public static void setQueryCachedFlag(Boolean flag) {
		queryCached.set(flag);
	}

	public static Boolean isQueryCached() {
		Boolean flag = queryCached.get();
		if (flag == null || flag == false) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获取MyBatis动态SQL中的条件Map
	 * 
	 * @return Map
	 */
	public static Map getMybatisParaMap() {
		return MyBatisThreadContext.getParameterMap();
	}

	/**
	 * 设置MyBatis动态SQL中的条件Map
	 */
	public static void setMybatisParaMap(Map value) {
		MyBatisThreadContext.setParameterMap(value);
	}

	/**
	 * 判断是否是MyBatis查询
	 * 
	 * @return boolean
	 */
	public static boolean isMybatis() {
		return MyBatisThreadContext.isMybatis();
	}

	public static void setMybatisFlag(boolean flag) {
		MyBatisThreadContext.setMybatisFlag(flag);
	}

	/**
	 * 获取缓存KEY
	 * 
	 * @return String
	 */
	public static String getMybatisKey() {
		return MyBatisThreadContext.getKey();
	}

	/**
	 * 设置缓存KEY
	 */
	public static void setMybatisKey(String value) {
		MyBatisThreadContext.setKey(value);
	}

	/**
	 * 获取数据源名称
	 */
	public static String getDSName() {
		return MyBatisThreadContext.getDSName();
	}

	/**
	 * 设置数据源名称
	 */
	public static void setDSName(String value) {
		MyBatisThreadContext.setDSName(value);
	}
}
