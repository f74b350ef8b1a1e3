package com.gallarel.api.template.activity;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): an outgoing
 * transition of an activity, with how the executors of its target are chosen.
 */
public interface AvailableTransition {

	String getTdid();

	String getName();

	String getToActDID();

	boolean isSelectPotentialOwners();

	boolean isMultiPotentialOwners();
}
