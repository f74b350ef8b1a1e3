/*
 * Holds one page of rows and derives all paging values from the zero-based start offset, page size
 * and total row count given to the constructor.
 */
package com.gallarel.app.api.model;

import com.gallarel.app.api.Page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageVO implements Page,Serializable {
	public PageVO(List objects, int start, int pageSize, int totalSize){
	    super();
	    
	    this.m_objects = objects;
	    this.m_start = start;
	    this.m_pageSize = pageSize;
	    this.m_totalSize = totalSize;
	}
	
	public List getDataList() { return m_objects; }
	
	public boolean hasNextPage(){ 
	    // For start 20, size 10, total 25: 30 < 25 is false, so there is no next page.
	    if(this.m_start + this.m_pageSize< this.m_totalSize){
	        return true;
	    }else{
	        return false;
	    }
	}
	
	public boolean hasPreviousPage(){ 
	    // True once start > 0 and start >= pageSize. For example, start 10 with size 10 gives 1 > 0.
	    if(this.m_start > 0 && (this.m_start+1 -this.m_pageSize)>0){
	        return true;
	    }else{
	        return false;
	    }
	}
	
	public int getStartOfNextPage(){ 
	    return this.m_start + this.m_pageSize;
	}
	
	public int getStartOfPreviousPage(){ 
	    return Math.max(this.m_start - this.m_pageSize, 0);
	}
	
	public long getTotalSize() { return this.m_totalSize; }

	public int getPageSize() { return this.m_pageSize; }
	
	/**
	 * One-based: start 20 with size 10 gives (20+10)/10 = page 3.
	 */
	public int getCurrentPageNumber() { 
	    return (this.m_start + this.m_pageSize)/ m_pageSize;
	}
	
	public int getTotalPageNumber() { 
	    // Rounds up: total 25 with size 10 gives (25+9)/10 = 3 pages; size 0 gives 0.
	    return m_pageSize == 0 ? 0 : (this.m_totalSize + m_pageSize -1)/m_pageSize ;
	}

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared empty page with zero start, size and total.
	 */
	public final static PageVO s_EMPTY_PAGE = new PageVO((List)(new ArrayList()), 0, 0, 0);

	List m_objects;

	int m_start;

	boolean m_nextPageFlag;
	
	int m_pageSize ;
	
	int m_totalSize;
}
