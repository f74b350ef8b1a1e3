package com.gallarel.engine.statistics.service;

import com.gallarel.api.identity.MFUser;
import com.gallarel.api.memory.MemoryExecutionService;
import com.gallarel.engine.statistics.model.Expression;
import com.gallarel.engine.statistics.model.StatisticsDashboard;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.BeanUtils;

/**
 * Stand-in for the statistics module of the platform (not in this repository): computes a
 * dashboard over the tasks of the in-memory workflow engine. The value is the number of tasks
 * that meet the conditions; with total conditions, it is that number as a whole percentage of the
 * tasks that meet the total conditions. The dashboards (ranges, divisions, style) are set in the
 * Spring file by id.
 */
public class StatisticsManagerImpl implements StatisticsManager {
	private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*=\\s*'([^']*)'\\s*");

	private Map<String, StatisticsDashboard> dashboards = new HashMap<String, StatisticsDashboard>();

	public void setDashboards(Map<String, StatisticsDashboard> dashboards) {
		this.dashboards = dashboards;
	}

	public LinkedHashSet<Expression> switchConditionsToExpression(String conditions) {
		LinkedHashSet<Expression> result = new LinkedHashSet<Expression>();
		for (String term : conditions.split("(?i)\\s+AND\\s+")) {
			Matcher matcher = TERM.matcher(term);
			if (!matcher.matches()) {
				throw new IllegalArgumentException("Unsupported statistics condition: " + term);
			}
			result.add(new Expression(matcher.group(1), matcher.group(2)));
		}
		return result;
	}

	public StatisticsDashboard calculateDashboard(MFUser user, String dashboardId, LinkedHashSet<Expression> conditions,
			LinkedHashSet<Expression> totalConditions) {
		StatisticsDashboard definition = dashboards.get(dashboardId);
		if (definition == null) {
			return null;
		}
		StatisticsDashboard dashboard = new StatisticsDashboard();
		BeanUtils.copyProperties(definition, dashboard);
		int count = count(conditions);
		if (totalConditions.isEmpty()) {
			dashboard.setValueValue(String.valueOf(count));
		} else {
			int total = count(totalConditions);
			dashboard.setValueValue(String.valueOf(total == 0 ? 0 : 100 * count / total));
		}
		return dashboard;
	}

	private static int count(LinkedHashSet<Expression> conditions) {
		StringBuilder where = new StringBuilder();
		for (Expression expression : conditions) {
			where.append(where.length() == 0 ? "" : " AND ").append(expression);
		}
		return MemoryExecutionService.findTasks(where.toString()).size();
	}
}
