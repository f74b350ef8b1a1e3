package com.gallarel.env.bean;

/**
 * A run-level section of runlevel.xml; the level is its element name.
 */
public class RunLevelEnvBean extends AbstractEnvBean {

	private String level;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
