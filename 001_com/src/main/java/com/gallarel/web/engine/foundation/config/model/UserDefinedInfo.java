package com.gallarel.web.engine.foundation.config.model;

import java.io.Serializable;
import java.util.HashMap;

public class UserDefinedInfo implements Cloneable, Serializable {

  private static final long serialVersionUID = 3400927825530973174L;

  private HashMap renders;

  private HashMap validators;

  private HashMap converters;

  /**
   * Maps start empty, so lookups work even when no configuration was parsed.
   */
  public UserDefinedInfo() {
    renders = new HashMap();
    validators = new HashMap();
    converters = new HashMap();
  }

  /**
   * Returns the class name for a render type, or null when the type is unknown.
   */
  public String getRenderCls(String renderType) {
    return (String) renders.get(renderType);
  }

  /**
   * The parser keys validators by their type attribute, so id must be that type.
   */
  public ValidatorInfo getValidatorInfo(String id) {
    return (ValidatorInfo) validators.get(id);
  }

  /**
   * @return the renders
   */
  public HashMap getRenders() {
    return renders;
  }

  /**
   * @param renders
   *          the renders to set
   */
  public void setRenders(HashMap renders) {
    this.renders = renders;
  }

  /**
   * @return the converters
   */
  public HashMap getConverters() {
    return converters;
  }

  /**
   * @param converters
   *          the converters to set
   */
  public void setConverters(HashMap converters) {
    this.converters = converters;
  }

  /**
   * @return the validators
   */
  public HashMap getValidators() {
    return validators;
  }

  /**
   * @param validators
   *          the validators to set
   */
  public void setValidators(HashMap validators) {
    this.validators = validators;
  }

}
