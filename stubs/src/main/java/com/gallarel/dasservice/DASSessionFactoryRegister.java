package com.gallarel.dasservice;

import com.gallarel.web.engine.foundation.config.model.AppProperty;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;

/**
 * Stand-in for the data access service module of the platform (not in this repository): the
 * Hibernate session factory of each data source, by name. The default one is the engine's, named
 * by the RunTimeDS attribute of the configuration's base element.
 */
public class DASSessionFactoryRegister {

	private static final Map<String, SessionFactory> factories = new HashMap<String, SessionFactory>();

	public static void register(String dsName, SessionFactory factory) {
		factories.put(dsName, factory);
	}

	public static SessionFactory getSessionFactory(String dsName) {
		return factories.get(dsName);
	}

	public static SessionFactory getDefaultSessionFactory() {
		return factories.get(AppProperty.getInstance().getBasicProperty().getRunTimeJndi());
	}
}
