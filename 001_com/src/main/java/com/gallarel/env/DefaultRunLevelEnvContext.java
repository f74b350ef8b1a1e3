/*
 * Concrete context that joins the forwarding base class to the RunLevelEnvContext interface and
 * always reports its run level as the fixed string dev.
 */
package com.gallarel.env;

import com.gallarel.env.support.RunLevelEnv;

public class DefaultRunLevelEnvContext extends AbstractRunLevelEnvContext
									   implements RunLevelEnvContext {
	
	public DefaultRunLevelEnvContext(RunLevelEnv runLevelEnv){
		super(runLevelEnv);		
	}
	
	@Override
	public String getRunLevel(){
		return "dev";
	}

}
