/*
 * Turns one QueryCriteria, or a client and a default QueryCriteria for the same entity class, into
 * an executable Hibernate Criteria on the given Session. Each builder creates the Criteria,
 * applies aliases, and adds restrictions. It then adds either orders and projection, or a
 * row-count projection for the count variants. In the two-criteria forms, the client restrictions
 * and the default restrictions are each collapsed into one conjunction, and the two are then ANDed
 * together.
 */
package com.gallarel.web.engine.das.query;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class QueryCriteriaHelper {

	
	/**
	 * Restrictions are added one by one, which Hibernate ANDs; the projection is set only when
	 * present, so without one the entity rows are the result.
	 */
	public static Criteria getExecutableCriteria(QueryCriteria dc,Session session){
		
		Criteria result = session.createCriteria(dc.getEntityClass());
		
		createAlias(dc, result);
		
		addCriterion(dc, result);
		
		for (Order order : dc.getOrders()) {
			result.addOrder(order);
		}
		
		if(dc.getProjection() != null)
			result.setProjection(dc.getProjection());
		return result;
	}

	public static Criteria getExecutableCountCriteria(QueryCriteria dc,Session session){
		
		Criteria result = session.createCriteria(dc.getEntityClass());
		
		createAlias(dc, result);
		
		addCriterion(dc, result);
		
		// Row count replaces any projection and orders are never added, so the count ignores the
		// sorting and column selection held in dc.
		result.setProjection(Projections.rowCount());
		
		return result;
	}

	public static Criteria getExecutableCountCriteria(QueryCriteria clientQueryCriteria,QueryCriteria defaultQueryCriteria,Session session){
		
		// Compares Class references, so criteria for a subclass and for its parent count as
		// different types and are rejected.
		if(clientQueryCriteria.getEntityClass() != defaultQueryCriteria.getEntityClass())
			throw new QueryCriteriaException("QueryCriteria必须为同一个类型创建["+clientQueryCriteria.getEntityClass()+"]:["+defaultQueryCriteria.getEntityClass()+"]");
		
		Criteria result = session.createCriteria(clientQueryCriteria.getEntityClass());
		
		createAlias(clientQueryCriteria, result);
		createAlias(defaultQueryCriteria, result);
		
		//客户端传递的条件和默认传递的条件相“与”
		andQueryCriteria(clientQueryCriteria,defaultQueryCriteria,result);
		
		result.setProjection(Projections.rowCount());
		return result;
	}

	public static Criteria getExecutableCriteria(QueryCriteria clientQueryCriteria,QueryCriteria defaultQueryCriteria,Session session){
		
		if(clientQueryCriteria.getEntityClass() != defaultQueryCriteria.getEntityClass())
			throw new QueryCriteriaException("QueryCriteria必须为同一个类型创建["+clientQueryCriteria.getEntityClass()+"]:["+defaultQueryCriteria.getEntityClass()+"]");
		
		Criteria result = session.createCriteria(clientQueryCriteria.getEntityClass());
		createAlias(clientQueryCriteria, result);
		createAlias(defaultQueryCriteria, result);
		andQueryCriteria(clientQueryCriteria,defaultQueryCriteria,result);
		
		// Default projection is set first so a client projection, when present, overwrites it.
		if(defaultQueryCriteria.getProjection() != null)
			result.setProjection(defaultQueryCriteria.getProjection());
		if(clientQueryCriteria.getProjection() != null)
			result.setProjection(clientQueryCriteria.getProjection());
		
		//添加客户端和默认传递的orders
		for (Order order : clientQueryCriteria.getOrders()) {
			result.addOrder(order);
		}
		for (Order order : defaultQueryCriteria.getOrders()) {
			result.addOrder(order);
		}
		
		return result;
	}
	
	
	private static void addCriterion(QueryCriteria dc,Criteria result){
		for (Criterion criterion : dc.getCriterions()) {
			result.add(criterion);
		}
	}
	
	//分别合并客户端条件和默认条件，再把两组条件相“与”
	private static void andQueryCriteria(QueryCriteria clientQueryCriteria,QueryCriteria defaultQueryCriteria,Criteria result){
		// With one criterion the group is that criterion; with several, the loop folds the list
		// into nested Restrictions.and calls; with none it stays null.
		Criterion clientCriterionGroup = null;
		if(clientQueryCriteria.getCriterions().size() > 0)
			clientCriterionGroup = clientQueryCriteria.getCriterions().get(0);
		if(clientQueryCriteria.getCriterions().size() > 1){
			for(Criterion ct :clientQueryCriteria.getCriterions()){
				clientCriterionGroup = Restrictions.and(clientCriterionGroup,ct);
			}
		}
		Criterion defaultCriterionGroup = null; 
		if(defaultQueryCriteria.getCriterions().size() > 0)
			defaultCriterionGroup = defaultQueryCriteria.getCriterions().get(0);
		if(defaultQueryCriteria.getCriterions().size() > 1){
			for(Criterion ct :defaultQueryCriteria.getCriterions()){
				defaultCriterionGroup = Restrictions.and(defaultCriterionGroup,ct);
			}
		}

		//直接and clientCriterionGroup 和defaultCriterionGroup
		if(clientCriterionGroup == null && defaultCriterionGroup != null){
			result.add(defaultCriterionGroup);
		}else if(clientCriterionGroup != null && defaultCriterionGroup == null){
			result.add(clientCriterionGroup);
		}else if(clientCriterionGroup != null && defaultCriterionGroup != null){
			result.add(Restrictions.and(clientCriterionGroup, defaultCriterionGroup));
		}
		
	}
	
	//添加createAlias
	private static void createAlias(QueryCriteria dc,Criteria result){
		// Each entry becomes Criteria.createAlias(path, alias); the HashMap gives no fixed order
		// among aliases.
		for (Map.Entry<String, String> en : dc.getAliases().entrySet()) {
			result.createAlias(en.getKey(), en.getValue());
		}
	}
}
