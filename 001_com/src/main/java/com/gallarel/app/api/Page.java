/*
 * Describes one page of query results: its rows, plus offsets of neighbouring pages, sizes and
 * page counts for navigation.
 */
package com.gallarel.app.api;

import java.util.List;

/**
 *
 * 分页接口，数据库相关应用分页查询
 */
public interface Page  {  
	
	public List getDataList();
	public boolean hasNextPage();
	public boolean hasPreviousPage();
	public int getStartOfNextPage();
	public int getStartOfPreviousPage();
	public long getTotalSize();
	public int getPageSize();
	public int getCurrentPageNumber();
	public int getTotalPageNumber();
	
}
