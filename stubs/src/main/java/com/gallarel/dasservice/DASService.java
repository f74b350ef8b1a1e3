package com.gallarel.dasservice;

import java.util.List;

/**
 * Stand-in for the data access service module of the platform (not in this repository): SQL on
 * a named data source ("?" parameters; a null or empty name is the engine's data source) and
 * HQL on the engine's data source.
 */
public interface DASService {

	/**
	 * Runs the statement; a query gives its rows (an Object[] a row), any other statement none.
	 */
	List querySQLList(String sql, Object[] params, String dsName);

	/**
	 * The count rows of the query that begin at row start (zero-based).
	 */
	List querySQLPart(String sql, Object[] params, int start, int count, String dsName);

	/**
	 * The first column of the query's first row, or null when it has no row.
	 */
	Object querySQLValue(String sql, Object[] params, String dsName);

	/**
	 * Runs an HQL update or delete and gives the number of rows it changed.
	 */
	int executeUpdate(String hql, Object[] params);
}
