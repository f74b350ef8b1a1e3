/*
 * Records the parts of a Hibernate Criteria query without needing a Session: the entity class,
 * restrictions, orders, one projection and association aliases. QueryCriteriaHelper can then
 * replay them onto a live Criteria. Every mutator returns this so calls chain, and the getters
 * hand out the internal collections themselves.
 */
package com.gallarel.web.engine.das.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;

public class QueryCriteria{

	private static final long serialVersionUID = -3785330813916330282L;
	private Class entityClass;
	private List<Criterion> criterions;
	private List<Order> orders;
	private Projection projection;
	/**
	 * Keyed by association path, so calling createAlias again for the same path replaces the
	 * earlier alias.
	 */
	private Map<String,String> aliases;
	public static QueryCriteria forClass(Class entityClass){
		return new QueryCriteria(entityClass);
	}
	
	/**
	 * Package-private; code outside this package obtains instances through forClass.
	 */
	QueryCriteria(Class entityClass){
		this.entityClass = entityClass;
		criterions = new ArrayList<Criterion>();
		orders = new ArrayList<Order>();
		aliases = new HashMap<String,String>();
	}
	public QueryCriteria add(Criterion criterion){
		criterions.add(criterion);
		return this;
	}
	public QueryCriteria addOrder(Order order){
		orders.add(order);
		return this;
	}
	public QueryCriteria setProjection(Projection projection){
		this.projection = projection;
		return this;
	}
	public QueryCriteria createAlias(String associationPath,String alias){
		aliases.put(associationPath, alias);
		return this;
	}
	public Class getEntityClass() {
		return entityClass;
	}
	public Projection getProjection() {
		return projection;
	}
	public List<Criterion> getCriterions() {
		return criterions;
	}
	public List<Order> getOrders() {
		return orders;
	}
	public Map<String, String> getAliases(){
		return aliases;
	}

}
