package com.gallarel.app.api.model;

/**
 * 服务的上下文
 */

public  interface ServiceContext 
{
	/**
	 * 取得服务传递的对象参数
	 * 
	 * @param parameterName
	 *            参数名称
	 * @return Object
	 */
	Object getObjParameter(String parameterName);

	/**
	 * 取得服务传递的字符串参数
	 * 
	 * @param parameterName
	 *            参数名称
	 * @return String
	 */

	String getStrParameter(String parameterName);
	
}
