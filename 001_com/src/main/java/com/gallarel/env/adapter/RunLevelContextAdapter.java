/*
 * Static helper that fetches one value by placeholder name through a freshly built run-level
 * context. Because it catches Throwable, a null result may mean either a missing value or a failed
 * lookup.
 */
package com.gallarel.env.adapter;

import com.gallarel.env.RunLevelEnvContext;
import com.gallarel.env.RunLevelEnvContextFactory;

/**
 * 运行时环境适配器
 */
public class RunLevelContextAdapter
{
	public static String getValue(String placeholderName){
		
		 try{
			 String value = null;
			 RunLevelEnvContext rllec = null;			 
			 rllec = RunLevelEnvContextFactory.getRunLevelEnvContext();
			 value = rllec.getValue(placeholderName); 			 
			 return value;
		 }catch(Throwable t){
			 return null;
		 }
	}
}
