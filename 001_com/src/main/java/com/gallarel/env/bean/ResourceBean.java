package com.gallarel.env.bean;

/**
 * One resource element: the path of a properties file or folder.
 */
public class ResourceBean {

	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
