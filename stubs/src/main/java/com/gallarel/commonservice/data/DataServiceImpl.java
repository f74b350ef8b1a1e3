package com.gallarel.commonservice.data;

import com.gallarel.dasservice.DASAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the common data service of the platform (not in this repository): the Spring bean
 * DataService. It hands the query on to the DAS service.
 */
public class DataServiceImpl implements DataService {

	public List querySqlList(String sql, Object[] params, String dataSourceName) {
		List result = new ArrayList();
		for (Object row : DASAgent.getDASService().querySQLList(sql, params, dataSourceName)) {
			Object[] columns = (Object[]) row;
			result.add(columns.length == 1 ? columns[0] : columns);
		}
		return result;
	}
}
