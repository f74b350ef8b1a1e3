/*
 * Creates a new DefaultRunLevelEnvContext on every call, over whatever RunLevelEnv.getInstance
 * returns.
 */
package com.gallarel.env;

import com.gallarel.env.support.RunLevelEnv;

public class RunLevelEnvContextFactory {
	
	
	public static RunLevelEnvContext getRunLevelEnvContext(){
		return new DefaultRunLevelEnvContext(RunLevelEnv.getInstance());
	}

}
