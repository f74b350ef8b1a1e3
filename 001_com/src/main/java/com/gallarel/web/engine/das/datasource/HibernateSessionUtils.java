/*
 * Shortcuts that fetch the named data source's current Session, or that session's Transaction,
 * through DataSourceConfig.getDefault. The first call therefore triggers config loading when no
 * instance exists yet.
 */
package com.gallarel.web.engine.das.datasource;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class HibernateSessionUtils{

	public static Session getSession(String sessionFactoryName) {

		
		return DataSourceConfig.getDefault().getHibernateSessionFactory(sessionFactoryName)
				.getCurrentSession();
	}

	public static Transaction getHibernateTransaction(String sessionFactoryName) {

		return DataSourceConfig.getDefault().getHibernateSessionFactory(sessionFactoryName)
				.getCurrentSession().getTransaction();
	}

}
