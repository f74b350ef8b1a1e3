package com.gallarel.engine.statistics.service;

import com.gallarel.api.identity.MFUser;
import com.gallarel.engine.statistics.model.Expression;
import com.gallarel.engine.statistics.model.StatisticsDashboard;

import java.util.LinkedHashSet;

/**
 * Stand-in for the statistics module of the platform (not in this repository): the Spring bean
 * matrixStatistic.
 */
public interface StatisticsManager {

	/** Parses condition text: terms COLUMN='value' joined by AND. */
	LinkedHashSet<Expression> switchConditionsToExpression(String conditions);

	/** null when there is no dashboard dashboardId. */
	StatisticsDashboard calculateDashboard(MFUser user, String dashboardId, LinkedHashSet<Expression> conditions,
			LinkedHashSet<Expression> totalConditions);
}
