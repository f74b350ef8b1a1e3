package com.gallarel.api.template;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): one version
 * (template) of a process definition.
 */
public interface ProcessTemplate {

	String getPTID();
}
