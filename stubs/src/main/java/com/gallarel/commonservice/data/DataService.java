package com.gallarel.commonservice.data;

import java.util.List;

/**
 * Stand-in for the common data service of the platform (not in this repository): runs a query
 * with its parameters on a data source (null names the engine data source). A one-column query
 * gives one value a row; a wider one an Object[] a row.
 */
public interface DataService {

	List querySqlList(String sql, Object[] params, String dataSourceName) throws Exception;
}
