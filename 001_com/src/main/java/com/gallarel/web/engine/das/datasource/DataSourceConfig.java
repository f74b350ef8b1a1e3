/*
 * Reads the application config once, from matrix_app_config.xml on the class path by default. From
 * it, it builds a transaction manager and one Hibernate SessionFactory per data source in use at
 * runtime. The transaction type picks both the manager (Hibernate-based for jdbc, JTA for jta) and
 * each factory's current-session context (thread or jta). Each factory is kept in a map and
 * registered with DASSessionFactoryRegister, through which lookups by name go. Whichever
 * synchronized accessor runs first creates the single shared instance. Later calls return it and
 * ignore their file or stream argument.
 */
package com.gallarel.web.engine.das.datasource;

import com.gallarel.dasservice.DASSessionFactoryRegister;
import com.gallarel.web.engine.das.transaction.HibernateTransactionManager;
import com.gallarel.web.engine.das.transaction.JtaTransactionManager;
import com.gallarel.web.engine.das.transaction.TransactionManager;
import com.gallarel.web.engine.foundation.config.ParseXMLUtil;
import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.engine.foundation.config.model.DataSourceModel;
import com.gallarel.web.engine.foundation.config.model.DataSourcesModel;
import com.gallarel.web.engine.foundation.config.model.PropertyModel;
import com.gallarel.web.engine.foundation.config.model.TransactionProperty;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.DocumentException;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class DataSourceConfig {
	private final Log logger = LogFactory.getLog("ProcessDetailInfo");

	private static final String DEFAULT_DATASOURCE_CONFIG_FILE = "matrix_app_config.xml";
	/**
	 * Shared by all three accessors, so only the first one's source is ever read.
	 */
	private static DataSourceConfig instance = null;

	/**
	 * Keyed by data source name; a repeated name replaces the earlier factory in this map.
	 */
	protected Map<String, SessionFactory> hibernateSessionFactories = new HashMap<String, SessionFactory>();

	private TransactionManager transactionManager;
	
	private DataSourceConfig() {
		this(DEFAULT_DATASOURCE_CONFIG_FILE);
	}

	private DataSourceConfig(String configFilePath) {
		buildDataSourceConfig(getClass().getClassLoader().getResourceAsStream(
				configFilePath));
	}

	private DataSourceConfig(InputStream configFileInput) {
		buildDataSourceConfig(configFileInput);
	}

	private void buildDataSourceConfig(InputStream configFileInput){
		try {
			AppProperty mbiConfig = ParseXMLUtil.parseProperty(
					configFileInput);

			TransactionProperty transactionProperty = (TransactionProperty) mbiConfig.getTypeModel(AppProperty.MODELTYPE[6]);
			
			// Any other type only logs an error. transactionManager then stays null, and the
			// factories below get no current-session context property.
			if ("jdbc".equalsIgnoreCase(transactionProperty.getType())) {
				if (logger.isDebugEnabled()) {
					logger.debug("事务类型是jdbc，创建基于hibernate的transactionManager。");
				}
				transactionManager = new HibernateTransactionManager();
			} else if("jta".equalsIgnoreCase(transactionProperty.getType())){
				
				if (logger.isDebugEnabled()) {
					logger.debug("事务类型是jta，创建基于jta的transactionManager。");
				}
				String jtaJndiName = transactionProperty.getValue();
				// An empty or missing value falls back to the JTA user transaction name from the
				// basic properties.
				if(jtaJndiName == null || "".equals(jtaJndiName)){
					jtaJndiName = mbiConfig.getBasicProperty().getJtaUsertransactionName();
				}

				transactionManager = new JtaTransactionManager(jtaJndiName);
			}else{
				if (logger.isErrorEnabled()) {
					logger.error("事务类型["+transactionProperty.getType()+"]配置不正确，无法创建transactionManager");
				}
			}
			
			DataSourcesModel dss = (DataSourcesModel) mbiConfig
					.getTypeModel("dataSources");
			List<DataSourceModel> dsList = dss.getChildrens();
			Configuration config = null;
			List hmList;
			String mapFile;
			List<PropertyModel> dsProperties;
			for (DataSourceModel ds : dsList) {
				// Only data sources marked as used at runtime get a factory; the rest are skipped
				// without registration.
				if (!mbiConfig.isUsingInRuntime(ds.getName())) {
					continue;
				}
				// A fresh Configuration per data source keeps mappings and properties from
				// carrying over between sources.
				config = new Configuration();
				hmList = ds.getMappingStr();
				for (Iterator mIt = hmList.iterator(); mIt.hasNext();) {
					mapFile = (String) mIt.next();
					config.addResource(mapFile);
				}
				dsProperties = ds.getRunPropertyChildrens();
				for (PropertyModel hbProperty : dsProperties) {
					config.setProperty(hbProperty.getName(), hbProperty
							.getValue());
				}
				// This is set after the configured properties, so it overrides any context class
				// given in the data source's own properties.
				if(transactionProperty.getType().equalsIgnoreCase("jdbc")){
					config.setProperty("hibernate.current_session_context_class",
					"thread");
				}else if(transactionProperty.getType().equalsIgnoreCase("jta")){
					config.setProperty("hibernate.current_session_context_class",
					"jta");
				}
				hibernateSessionFactories.put(ds.getName(), config
						.buildSessionFactory());
				// Registration is what getHibernateSessionFactory reads, since that method does
				// not consult the local map.
				DASSessionFactoryRegister.register(ds.getName(), hibernateSessionFactories.get(ds.getName()));
			}
		} catch (DocumentException e) {
			// Logged and rethrown; factories built before the error stay registered.
			logger.error("解析配置文件时出错。", e);
			throw new IllegalStateException("解析配置文件时出错。", e);
		} 
	}

	/**
	 * The first call loads and parses the config and builds every factory, so it can be slow or
	 * throw IllegalStateException.
	 */
	public static synchronized DataSourceConfig getDefault() {
		if (instance == null) {
			instance = new DataSourceConfig();
		}
		return instance;
	}

	protected static synchronized DataSourceConfig getDataSourceConfigByFile(String file) {
		if (instance == null) {
			instance = new DataSourceConfig(file);
		}
		return instance;
	}

	protected static synchronized DataSourceConfig getDataSourceConfigByStream(
			InputStream input) {
		if (instance == null) {
			instance = new DataSourceConfig(input);
		}
		return instance;
	}

	/**
	 * A null or empty name asks the register for its default factory; any other name is looked up
	 * there as given.
	 */
	public SessionFactory getHibernateSessionFactory(String dsName) {
		SessionFactory sf = null;
		if (dsName == null || "".equals(dsName)) {
			sf = DASSessionFactoryRegister.getDefaultSessionFactory();
		} else {
			sf = DASSessionFactoryRegister.getSessionFactory(dsName);
		}
		return sf;
	}

	public void closeAllCurrentThreadSessions() {
	}
	
	public TransactionManager getTransactionManager(){
		return transactionManager;
	}
}
