package com.gallarel.web.engine.foundation.config.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Application-wide base settings, stored in AppProperty under the "base" model type.
 */
public class BasicProperty extends AbstractProperty {

	private static final long serialVersionUID = 4703577822537646658L;

	/**
	 * getJtaUsertransactionName matches servers by index, and index 0 (Tomcat) is the constructor
	 * default, so keep this order.
	 */
	public static final String[] SERVER={"Tomcat","Weblogic","WebSphere","Jboss"};
	
	/**
	 * Must match AppProperty.MODELTYPE[0], the key getBasicProperty reads.
	 */
	protected String modelName ="base";
	
    private String id;
    private String name;
    private String version;
    private String designTimeJndi;
    private String runTimeJndi;
    private String applicationSever;
    private String driveType;
    private String theme;
    private String srcPrefix;
    private String jspRoot;
    private String themeStoreScope;
    public static final String[] MODE={"PRODUCTION","DEVELOPMENT"};
    private String errorPage;
    /**
     * Defaults to MODE[1], so a fresh instance is in development mode until set.
     */
    private String developMode="DEVELOPMENT";
    
    /**
     * Both security switches default to false until set.
     */
    private boolean isFormSecurityEnable;
    private boolean isDataSecurityEnable;
    private String userDefinedSpring;
    
    private String flowConfig="matrix_config.xml";//流程配置文件，默认为matrix_config.xml
    /**
     * Default organisation mapping file name, used until setOrgConfig is called.
     */
    private String orgConfig="org_mapping.xml";
    
    private String runType;
    private String uploadFilePath;
	
    public String getRunType() {
		return runType;
	}

	public void setRunType(String runType) {
		this.runType = runType;
	}

	public String getUploadFilePath() {
		return uploadFilePath;
	}

	public void setUploadFilePath(String uploadFilePath) {
		this.uploadFilePath = uploadFilePath;
	}

	public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getThemeStoreScope() {
        return themeStoreScope;
    }

    public String getErrorPage() {
        return errorPage;
    }

    public void setErrorPage(String errorPage) {
        this.errorPage = errorPage;
    }

    public String getDevelopMode() {
        return developMode;
    }

    public void setDevelopMode(String mode) {
        this.developMode=mode;
    }

    public void setThemeStoreScope(String themeStoreScope) {
        this.themeStoreScope = themeStoreScope;
    }

    /**
     * The server name is compared case-insensitively. For example "tomcat" gives
     * "javax.transaction.UserTransaction". A null or unknown server gets the same name as
     * Weblogic.
     */
    public String getJtaUsertransactionName(){
    	if(SERVER[0].equalsIgnoreCase(this.applicationSever)){
    		return "javax.transaction.UserTransaction";

    	}else if(SERVER[1].equalsIgnoreCase(this.applicationSever)){
    		return "java:comp/UserTransaction";
    		
    	}else if(SERVER[2].equalsIgnoreCase(this.applicationSever)){
    		return "UserTransaction";

    	}else if(SERVER[3].equalsIgnoreCase(this.applicationSever)){
    		return "java:comp/env/UserTransaction";

    	}
    	return "java:comp/UserTransaction";

    }
    /**
     * Starts as Tomcat with an empty mybatis source list, so getMybatisSrcList is not null unless
     * a caller sets null.
     */
    public BasicProperty(){
    	this.setApplicationSever(SERVER[0]);//默认为tomcat
        mybatisSrcList = new ArrayList();

    }
    /**
     * @return "" or null when the property have not set the value.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id null or "" means will be not have the value
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return "" or null when the property have not set the value.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name null or "" means will be not have the value
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return "" or null when the property have not set the value.
     */
    public String getDesignTimeJndi() {
        return designTimeJndi;
    }

    /**
     * @param engineJndi null or "" means will be not have the value
     */
    public void setDesignTimeJndi(String engineJndi) {
        this.designTimeJndi = engineJndi;
    }

    /**
     * @return "" or null when the property have not set the value.
     */
    public String getApplicationSever() {
        return applicationSever;
    }

    /**
     * @param applicationSever null or "" means will be not have the value
     */
    public void setApplicationSever(String applicationSever) {
        this.applicationSever = applicationSever;
    }

    /**
     * @return "" or null when the property have not set the value.
     */
    public String getDriveType() {
        return driveType;
    }

    /**
     * @param driveType null or "" means will be not have the value
     */
    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getModelName() {
        return modelName;
    }

	/**
	 * @return the engineRuntimeJndi
	 */
	public String getRunTimeJndi() {
		return runTimeJndi;
	}

	/**
	 * @param engineRuntimeJndi the engineRuntimeJndi to set
	 */
	public void setRunTimeJndi(String engineRuntimeJndi) {
		this.runTimeJndi = engineRuntimeJndi;
	}
	/**
	 * form level security
	 */
	public boolean isFormSecurityEnable(){
		return this.isFormSecurityEnable;
	}
	public void setFormSecurityEnable(boolean isFormSecurityEnable){
		this.isFormSecurityEnable=isFormSecurityEnable;
	}
	/**
	 * field level element security
	 */
	public boolean isDataSecurityEnable(){
		return this.isDataSecurityEnable;
	}

	public void setDataSecurityEnable(boolean isDataSecurityEnable){
		this.isDataSecurityEnable=isDataSecurityEnable;
	}

	public String getUserDefinedSpring() {
		return userDefinedSpring;
	}
	public void setUserDefinedSpring(String userDefinedSpring) {
		this.userDefinedSpring=userDefinedSpring;
	}
	/**
	 * @return the srcPrefix
	 */
	public String getSrcPrefix() {
		return srcPrefix;
	}
	/**
	 * @param srcPrefix the srcPrefix to set
	 */
	public void setSrcPrefix(String srcPrefix) {
		this.srcPrefix = srcPrefix;
	}
	/**
	 * @return the jspRoot, "" when not set
	 */
	public String getJspRoot() {
		if(this.jspRoot==null){
			return "";
		}else{
			return jspRoot;
		}
	}
	/**
	 * @param jspRoot the jspRoot to set
	 */
	public void setJspRoot(String jspRoot) {
		this.jspRoot = jspRoot;
	}
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return the flowConfig
	 */
	public String getFlowConfig() {
		return flowConfig;
	}
	/**
	 * @param flowConfig the flowConfig to set
	 */
	public void setFlowConfig(String flowConfig) {
		this.flowConfig = flowConfig;
	}

	public String getOrgConfig() {
    return orgConfig;
  }

  public void setOrgConfig(String orgConfig) {
      this.orgConfig = orgConfig;
  }
	
	private List mybatisSrcList ;

	public List getMybatisSrcList() {
		return mybatisSrcList;
	}

	public void setMybatisSrcList(List mybatisSrcList) {
		this.mybatisSrcList = mybatisSrcList;
	}
	
	private boolean isLdapEnable;//ldap是否开启
	
    public boolean isLdapEnable() {
		return isLdapEnable;
	}

	public void setLdapEnable(boolean isLdapEnable) {
		this.isLdapEnable = isLdapEnable;
	}

	private boolean isMultiLanguage;

	public boolean isMultiLanguage() {
		return isMultiLanguage;
	}

	public void setMultiLanguage(boolean isMultiLanguage) {
		this.isMultiLanguage = isMultiLanguage;
	}
	
}
