package com.gallarel.api.identity;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): a candidate
 * executor of the next step.
 */
public interface MFPotentialOwner {

	String getId();

	String getName();
}
