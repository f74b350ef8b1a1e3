package com.gallarel.engine.statistics.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for the statistics module of the platform (not in this repository): a dashboard (gauge):
 * its permitted and alert ranges, scale divisions and style, and the value computed for it.
 */
@Getter
@Setter
public class StatisticsDashboard {
	private String valueValue;
	private String permitMinValue;
	private String permitMaxValue;
	private String alertMinValue;
	private String alertMaxValue;
	private int largePart;
	private int smallPart;
	private String displayType;
}
