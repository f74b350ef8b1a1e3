/*
 * Process-wide singleton holding the loaded properties (props), the parameters (params) and a
 * combined values map. init adds params to values after props, so a parameter overrides a property
 * with the same key. The contains and getValue-style lookups report false or null until init has
 * run. Calling init again adds to the existing entries rather than replacing them.
 */
package com.gallarel.env.support;

import java.util.HashMap;
import java.util.Map;

public class RunLevelEnv {
	private static final RunLevelEnv runLevelEnv = new RunLevelEnv();
	private Map<String, String> props, params, values;
	private boolean init = false;

	private RunLevelEnv() {
		this.props = new HashMap<String, String>();
		this.params = new HashMap<String, String>();
		this.values = new HashMap<String, String>();
	}

	public static RunLevelEnv getInstance() {
		return runLevelEnv;
	}

	public void init(Map<String, String> params, Map<String, String> props) {
		if (props != null) {
			this.props.putAll(props);
			this.values.putAll(props);
		}

		if (params != null) {
			this.params.putAll(params);
			this.values.putAll(params);
		}

		this.init = true;
	}

	/**
	 * Skips the init check; before init the values map is empty, so the result is null.
	 */
	public String getValue(String key) {
		return this.getValues().get(key);
	}

	public boolean contains(String key) {
		if (this.init && this.values.containsKey(key))
			return true;
		else
			return false;
	}

	public boolean containParam(String key) {
		if (this.init && this.params.containsKey(key))
			return true;
		else
			return false;
	}

	public boolean containProp(String key) {
		if (this.init && this.props.containsKey(key))
			return true;
		else
			return false;
	}

	public String getString(String key) {
		return getValue(key);
	}

	/**
	 * Compares with "true" ignoring case, so "TRUE" gives true and "yes" or a missing key gives
	 * false.
	 */
	public boolean isTrue(String key) {
		if (!contains(key))
			return false;
		return getValue(key).equalsIgnoreCase(Boolean.TRUE.toString());
	}

	/**
	 * Returns null for a missing key or for text that is not an integer, so "12" gives 12 and
	 * "12a" gives null.
	 */
	public Integer getInt(String key) {
		if (getValue(key) != null)
			try {
				return Integer.valueOf(getValue(key));
			} catch (Exception e) {
			}
		return null;
	}

	public String getParamValue(String key) {
		return this.containParam(key) ? getParams().get(key) : null;
	}

	public String getPropValue(String key) {
		return this.containProp(key) ? getProps().get(key) : null;
	}

	/**
	 * Returns the internal map itself, so changes made by a caller show up in later lookups.
	 */
	public Map<String, String> getParams() {
		return params;
	}

	public Map<String, String> getProps() {
		return props;
	}

	public Map<String, String> getValues() {
		return values;
	}

}
