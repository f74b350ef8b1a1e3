/*
 * Wraps a RunLevelEnv and forwards every lookup to it, so callers reach values, parameters and
 * properties through one object. setEnv swaps the backing env, and every later call reads from the
 * new one. RunLevelEnvException extends RuntimeException, so the throws clauses do not force
 * callers to catch it.
 */
package com.gallarel.env;

import com.gallarel.env.support.RunLevelEnv;

import java.util.Map;

public class AbstractRunLevelEnvContext {
	
	private RunLevelEnv runLevelEnv;
	
	public AbstractRunLevelEnvContext( RunLevelEnv runLevelEnv ) {
		this.runLevelEnv = runLevelEnv;
	}
	
	public void setEnv(RunLevelEnv runLevelEnv){
		this.runLevelEnv = runLevelEnv;
	}
	
	public String getValue(String key) throws RunLevelEnvException {
		return this.runLevelEnv.getValue(key);
	}
	
	public boolean contains(String key) throws RunLevelEnvException {
		return this.runLevelEnv.contains(key);
	}
	
	public boolean containParam(String key) throws RunLevelEnvException {
		return this.runLevelEnv.containParam(key);
	}
	
	public boolean containProp(String key) throws RunLevelEnvException {
		return this.runLevelEnv.containProp(key);
	}
	
	public String getParamValue(String key) throws RunLevelEnvException {
		return this.runLevelEnv.getParamValue(key);
	}
	
	public String getPropValue(String key) throws RunLevelEnvException {
		return this.runLevelEnv.getPropValue(key);
	}
	
	/**
	 * Goes through this.getValue rather than the env directly, so a subclass that overrides
	 * getValue changes getString as well.
	 */
	public String getString( String key ) throws RunLevelEnvException {
		return this.getValue(key);
	}
	
	public boolean isTrue( String key ) throws RunLevelEnvException {
		return this.runLevelEnv.isTrue(key);
	}
	
	public int getInt( String key ) throws RunLevelEnvException {
		// The null check is needed because unboxing a null Integer on return would throw
		// NullPointerException. With the check, the caller instead gets a RunLevelEnvException
		// whose message is the key, for example "PORT".
		Integer value = this.runLevelEnv.getInt(key);
		if (value == null) {
			throw new RunLevelEnvException(key);
		}
		return value;
	}
	
	
	public Map<String, String> getParams() throws RunLevelEnvException {
		return this.runLevelEnv.getParams();
	}
	
	public Map<String, String> getValues() throws RunLevelEnvException {
		return this.runLevelEnv.getValues();
	}
	
	public Map<String, String> getProps() throws RunLevelEnvException {
		return this.runLevelEnv.getProps();
	}

}
