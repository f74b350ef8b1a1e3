/*
 * Describes one data source as a name, a JNDI name and a description, plus a design-time and a
 * run-time property list and a list of mapping strings. The single-add methods keep names unique
 * within a list by ignoring any model whose name is already present. The bulk add and delete
 * methods change the lists directly. getDesignProperty and getRunProperty look a property up by
 * name, which is how AppProperty and DataSourcesModel read values such as the dialect or the
 * datasource setting.
 */
package com.gallarel.web.engine.foundation.config.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSourceModel extends AbstractProperty{
  private static final long serialVersionUID = -776723834598127755L;
  public static final String TYPE[] = { "jdbc", "jndi" };
  private String name;
  private String jndiName;
  private String desc;
  private String modelName ="dataSource";
  private List<PropertyModel> designProperties = new ArrayList<PropertyModel>();
  private List<PropertyModel> runProperties = new ArrayList<PropertyModel>();
  private List<String> mappingStr = new ArrayList<String>(); //dataSource mapping relationship
  
  public DataSourceModel(){
  }

  public DataSourceModel(String type) {
    if (TYPE[0].equals(type)) {
      initJdbc();
      initDataSourceModel();
    } else if (TYPE[1].equals(type)) {
      initJndi();
      initDataSourceModel();
    }
  }

  private void initDataSourceModel() {
  }

  private void initJdbc() {
  }

  private void initJndi() {
  }

  
  /**
   * @return the jndiName
   */
  public String getJndiName() {
    return jndiName;
  }

  /**
   * @param jndiName the jndiName to set
   */
  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
  }



  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDesc() {
    return this.desc;
  }

  public void setDesc(String value) {
    this.desc = value;
  }

  public void addDesignPropertyElement(PropertyModel model) {
    if (model == null) {
      return;
    }
    List<PropertyModel> ps = getDesignProperties();
    PropertyModel p;
    for (Iterator iterator = ps.iterator(); iterator.hasNext();) {
      p = (PropertyModel) iterator.next();
      // Duplicates are found by name, so the first model with a given name stays and any later one
      // is silently dropped. Every stored property must have a non-null name for this comparison
      // to work.
      if (p.getName().equals(model.getName())) {
        return;
      }
    }
    designProperties.add(model);
  }

  private List<PropertyModel> getDesignProperties() {
    if (designProperties == null) {
      designProperties = new ArrayList<PropertyModel>();
    }
    return designProperties;
  }

  /**
   * There is no null or name check here, so two entries may share a name, and lookups by name then
   * return the first of them.
   */
  public void addDesignPropertysElement(List<PropertyModel> models) {
    designProperties.addAll(models);
  }

  /**
   * Removal uses PropertyModel equality, not the name. deleteDesignPropertyElement likewise
   * removes only the first equal entry.
   */
  public void deleteDesignPropertysElement(List<PropertyModel> models) {
    designProperties.removeAll(models);
  }

  public void deleteDesignPropertyElement(PropertyModel model) {
    if (designProperties.contains(model)) {
      designProperties.remove(model);
    }
  }

  /**
   * Returns the live list, so any change the caller makes alters this model.
   */
  public List<PropertyModel> getDesignPropertyChildrens() {
    return designProperties;
  }

  public void addRunPropertyElement(PropertyModel model) {
    if (model == null) {
      return;
    }
    List<PropertyModel> ps = getRunProperties();
    PropertyModel p;
    for (Iterator iterator = ps.iterator(); iterator.hasNext();) {
      p = (PropertyModel) iterator.next();
      // Same rule as the design list: the first property with a given name is kept.
      if (p.getName().equals(model.getName())) {
        return;
      }
    }
    runProperties.add(model);
  }

  private List<PropertyModel> getRunProperties() {
    if (runProperties == null) {
      runProperties = new ArrayList<PropertyModel>();
    }
    return runProperties;
  }

  public void addRunPropertysElement(List<PropertyModel> models) {
    runProperties.addAll(models);
  }

  public void deleteRunPropertysElement(List<PropertyModel> models) {
    runProperties.removeAll(models);
  }

  public void deleteRunPropertyElement(PropertyModel model) {
    if (runProperties.contains(model)) {
      runProperties.remove(model);
    }
  }

  public List<PropertyModel> getRunPropertyChildrens() {
    return runProperties;
  }

  public String getModelName() {
    return modelName;
  }

  /**
   * @return the mappingStr
   */
  public List<String> getMappingStr() {
    return mappingStr;
  }

  /**
   * @param mappingStr the mappingStr to set
   */
  public void setMappingStr(List<String> mappingStr) {
    this.mappingStr = mappingStr;
  }
  public PropertyModel getDesignProperty(String name) {
  	PropertyModel result=null;
  	for(PropertyModel pro:designProperties){
  		if(pro.getName().equals(name)){
  			result=pro;
  			break;
  		}
  	}
  	return result;
  }
  public PropertyModel getRunProperty(String name) {
  	
  	// Linear search that returns the first property whose name matches, or null. For example,
  	// getRunProperty("hibernate.dialect") yields the dialect entry added through
  	// addRunPropertyElement.
  	PropertyModel result=null;
  	for(PropertyModel pro:runProperties){
  		if(pro.getName().equals(name)){
  			result=pro;
  			break;
  		}
  	}
  	return result;
  }
}
