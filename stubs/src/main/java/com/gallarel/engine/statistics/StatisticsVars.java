package com.gallarel.engine.statistics;

/**
 * Stand-in for the statistics module of the platform (not in this repository): its constants.
 */
public class StatisticsVars {
	/** Separates the Base64 dashboard conditions from the Base64 total conditions (a regex). */
	public static final String dashboard_condition_separator = ";";
}
