package com.gallarel.env.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of runlevel.xml with the resource elements it lists.
 */
public abstract class AbstractEnvBean {

	private List<ResourceBean> resources = new ArrayList<ResourceBean>();

	public void addResources(List<ResourceBean> resources) {
		this.resources.addAll(resources);
	}

	public List<ResourceBean> getResources() {
		return resources;
	}
}
