package com.gallarel.env.bean;

/**
 * The global section of runlevel.xml, loaded whatever the run level.
 */
public class GlobalEnvBean extends AbstractEnvBean {

	private boolean global;

	public void setGlobal(boolean global) {
		this.global = global;
	}
}
