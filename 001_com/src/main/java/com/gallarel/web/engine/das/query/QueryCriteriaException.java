/*
 * Unchecked error for criteria that cannot be combined into one query.
 */
package com.gallarel.web.engine.das.query;

public class QueryCriteriaException extends RuntimeException{

	public QueryCriteriaException(){
		
	}
	
	public QueryCriteriaException(String msg){
		super(msg);
	}
}
