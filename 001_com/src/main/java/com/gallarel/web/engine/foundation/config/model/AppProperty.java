/*
 * Holds the application configuration as one process-wide instance that maps model names from
 * MODELTYPE to their AbstractProperty sub models. Loading code registers each sub model with
 * addElement, and the getters read them back by name, casting the base entry to BasicProperty and
 * the dataSources entry to DataSourcesModel. The engine data source is found by matching the base
 * model's run-time JNDI against the registered data source names. Its dialect then comes from that
 * source's run properties.
 */
package com.gallarel.web.engine.foundation.config.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;

/**
 * this is the app bean, holding the sub models of the application configuration
 */
public class AppProperty extends AbstractProperty {

	public BasicProperty getBasicProperty() {

		// Returns null when no base model was registered. A model stored under that key that is
		// not a BasicProperty makes the cast fail.
		AbstractProperty model = map.get(MODELTYPE[0]);
		return model == null ? null : (BasicProperty) model;
	}

	private static final long serialVersionUID = 6328819770800981837L;

	private String deptNameIsRule = null;

	private String deptIndexColumn = null;

	public static final String[] hibernatePropertys = {
			"hibernate.connection.driver_class", "hibernate.connection.url",
			"hibernate.connection.username", "hibernate.connection.password",
			"hibernate.dialect", "show_sql",
			"hibernate.connection.datasource",
			"hibernate.cache.provider_class" };

	// 每一个Model的命名
	public static final String[] MODELTYPE = { "base", "identity", "org",
			"systemrole", "notificationSource", "dataSources",
			"transaction", "timer" };

	/**
	 * Sub models keyed by model name. The constructor creates the map, and addElement with an
	 * existing name replaces the earlier model.
	 */
	Map<String, AbstractProperty> map = null;

	ApplicationContext applicationContext;

	/**
	 * resource root path
	 */
	private String resourceRootPath = "";
	
	private UserDefinedInfo userDefinedInfo;//用户自定义信息属性
	
	
	public UserDefinedInfo getUserDefinedInfo() {
		return userDefinedInfo;
	}

	public void setUserDefinedInfo(UserDefinedInfo userDefinedInfo) {
		this.userDefinedInfo = userDefinedInfo;
	}

	public boolean isDevelopmentMode() {
		String developMode = AppProperty.getInstance().getBasicProperty()
				.getDevelopMode();
		// Any mode other than PRODUCTION, compared ignoring case, counts as development, and so
		// does a null mode. For example, "production" gives false while "DEVELOPMENT" gives true.
		// A base model must be registered before this is called.
		if (!BasicProperty.MODE[0].equalsIgnoreCase(developMode)) {
			return true;
		}
		return false;
	}

	private AppProperty() {
		initMatrixProperty();
	}

	private static AppProperty mbiProperty = null;

	/**
	 * Created lazily on the first call. Every later call returns that same instance and its maps.
	 */
	public static AppProperty getInstance() {
		if (mbiProperty == null) {
			mbiProperty = new AppProperty();
		}
		return mbiProperty;
	}

	private static final Log log = LogFactory.getLog("ConfigInfo");

	private void initMatrixProperty() {
		map = new HashMap<String, AbstractProperty>();

		comTrees = new HashMap();

	}

	public void addElement(AbstractProperty property, String type) {

		map.put(type, property);
	}

	public Collection<AbstractProperty> getSubModel() {

		return map.values();
	}

	public AbstractProperty getTypeModel(String typeName) {
		
		return map.get(typeName);
	}

	public boolean isUsingInDesigner(String jndiName) {
		return false;
	}

	public boolean isUsingInRuntime(String jndiName) {
		boolean result = true;
		if (jndiName == null) {
			result = false;
			return result;
		}
		AbstractProperty baseModel = getTypeModel(MODELTYPE[0]);
		// A name is refused only when it equals the design-time JNDI and differs from the run-time
		// one. With design "A" and run "B", "A" gives false and "B" gives true; if both are "A",
		// then "A" gives true.
		if (baseModel != null
				&& jndiName.equals(((BasicProperty) baseModel)
						.getDesignTimeJndi())
				&& !jndiName.equals(((BasicProperty) baseModel)
						.getRunTimeJndi())) {
			result = false;
			return result;
		}
		return result;
	}

	private boolean hasIndex(ColumnModel columnModel) {
		String value = columnModel.getValue();
		boolean result;
		if (value != null && value.length() > 0) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public String getEngineRunntimeDataSourceDialect() {

		String dialect = null;
		DataSourceModel engineDataSource = getEngineRunntimeDataSource();
		if (engineDataSource != null) {
			// hibernatePropertys[4] is "hibernate.dialect". Null is returned when there is no
			// engine data source or when it lacks that run property.
			PropertyModel dialectProperty = engineDataSource
					.getRunProperty(AppProperty.hibernatePropertys[4]);
			if (dialectProperty != null) {
				dialect = dialectProperty.getValue();
			}
		}
		return dialect;
	}

	public DataSourceModel getEngineRunntimeDataSource() {
		DataSourceModel engineDataSource = null;
		BasicProperty basic = getBasicProperty();
		// Requires a registered base model. The run-time JNDI is compared with each data source's
		// name, not its jndiName, and the first match wins. Null is returned when nothing matches
		// or either side is missing.
		String jndi = basic.getRunTimeJndi();
		DataSourcesModel dataSources = getDataSources();
		if (jndi != null && dataSources != null) {
			List<DataSourceModel> sources = dataSources.getChildrens();
			DataSourceModel source;
			for (Iterator iterator = sources.iterator(); iterator.hasNext();) {
				source = (DataSourceModel) iterator.next();
				if (jndi.equals(source.getName())) {
					engineDataSource = source;
					break;
				}
			}
		}
		return engineDataSource;
	}

	public DataSourcesModel getDataSources() {
		AbstractProperty model = map.get("dataSources");
		return model == null ? null : (DataSourcesModel) model;
	}

	public static final String[] indexColumnNames = { "DEP_INDEX",
			"ROLE_INDEX", "USER_INDEX" };

	private HashMap comTrees;

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public String getResourceRootPath() {
		return resourceRootPath;
	}

	public void setResourceRootPath(String resourceRootPath) {
		this.resourceRootPath = resourceRootPath;
	}

	public HashMap getComponentTree() {
		return comTrees;
	}

	public void setComponentTree(String key, Object tree) {
		// The first tree stored under a key is kept, and later calls with the same key are
		// ignored.
		if (!comTrees.containsKey(key)) {
			comTrees.put(key, tree);
		}
	}
}
