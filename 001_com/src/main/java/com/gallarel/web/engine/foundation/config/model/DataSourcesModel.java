/*
 * Collects the configured DataSourceModel entries in insertion order and splits them by their
 * run-time hibernate.connection.datasource property.
 */
package com.gallarel.web.engine.foundation.config.model;

import java.util.ArrayList;
import java.util.List;

public class DataSourcesModel extends AbstractProperty{
    private static final long serialVersionUID = -776723834598127755L;
    
    /**
     * Equals MODELTYPE[5], "dataSources", the key that AppProperty.getDataSources reads.
     */
    private String modelName =AppProperty.MODELTYPE[5];
    protected List<DataSourceModel> list = new ArrayList<DataSourceModel>();
    
    public DataSourcesModel(){}
    
    public String getModelName() {
      return modelName;
    }

    public void addElement(DataSourceModel model) {
      list.add(model);
    }

    public List<DataSourceModel> getChildrens() {
        return list;
    }

    public int getChildrenSize() {
     return list.size();
    }
    public void removed(DataSourceModel model){
    	list.remove(model);
    }
    /**
     * A source counts as JDBC only when that property exists with a blank value such as "  ". A
     * source without the property, or with a null value, lands in neither this list nor the JNDI
     * one.
     */
    public List<DataSourceModel> getJdbcChildren(){
    	
    	List<DataSourceModel> model = new ArrayList<DataSourceModel>();
    	for(DataSourceModel data :list){
        //isDataSource
        PropertyModel dataSource = data
            .getRunProperty(AppProperty.hibernatePropertys[6]);
        if (dataSource != null
            && dataSource.getValue() != null
            && dataSource.getValue().trim().length() <=0) {
          //not datasource
          model.add(data);
        }
    	}
    	
    	return model;
    }
    public List<DataSourceModel> getJNDIChildren(){
    	
    	List<DataSourceModel> model = new ArrayList<DataSourceModel>();
    	for(DataSourceModel data :list){
        //isDataSource
        PropertyModel dataSource = data.getRunProperty(AppProperty.hibernatePropertys[6]);
        // Any value with a non-whitespace character marks the source as JNDI, and the order of the
        // backing list is kept.
        if (dataSource != null
            && dataSource.getValue() !=null
            && dataSource.getValue().trim().length() > 0) {
          //is datasource
          model.add(data);
        } 
    	}
    	
    	return model;
    	
    }
}
