package com.gallarel.api.identity;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): the signed-on
 * user.
 */
public interface MFUser {
}
