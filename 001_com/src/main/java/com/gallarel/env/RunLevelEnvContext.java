/*
 * Lookup interface for the run-level environment. It offers the current run level, single values,
 * parameters and properties by key, flag and integer access, and whole maps of each kind.
 * DefaultRunLevelEnvContext implements it by forwarding to a RunLevelEnv.
 */
package com.gallarel.env;

import java.util.Map;

public interface RunLevelEnvContext {
	
	public String getRunLevel();
	
	public String getValue(String key) throws RunLevelEnvException;
	
	public boolean contains(String key) throws RunLevelEnvException;
	
	public boolean containParam(String key) throws RunLevelEnvException;
	
	public boolean containProp(String key) throws RunLevelEnvException;
	
	public String getParamValue(String key) throws RunLevelEnvException;
	
	public String getPropValue(String key) throws RunLevelEnvException;
	
	public String getString( String key ) throws RunLevelEnvException;
	
	public boolean isTrue( String key ) throws RunLevelEnvException;
	
	public int getInt( String key ) throws RunLevelEnvException;
	
	public Map<String, String> getParams() throws RunLevelEnvException;
	
	public Map<String, String> getValues() throws RunLevelEnvException;
	
	public Map<String, String> getProps() throws RunLevelEnvException;
	
}
