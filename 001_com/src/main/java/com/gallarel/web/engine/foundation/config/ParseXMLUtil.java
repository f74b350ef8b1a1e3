/*
 * Reads an application configuration XML into an AppProperty tree and writes that tree back out as
 * XML. Parsing runs parseProperty → getDocument → builder, which walks the root's direct children
 * and sends basic, data-source and transaction elements to builders. Each builder registers a new
 * sub-model on the AppProperty and fills it from attributes and nested elements. Writing runs
 * modelConversionXML, which rebuilds a config root from the AppProperty's sub-models;
 * modelConversionString and getWriter serialise that document.
 */
package com.gallarel.web.engine.foundation.config;

import com.gallarel.web.engine.foundation.config.model.AbstractProperty;
import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.engine.foundation.config.model.BasicProperty;
import com.gallarel.web.engine.foundation.config.model.DataSourceModel;
import com.gallarel.web.engine.foundation.config.model.DataSourcesModel;
import com.gallarel.web.engine.foundation.config.model.PropertyModel;
import com.gallarel.web.engine.foundation.config.model.TransactionProperty;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 对AppProperty配置的xml解析与输出。
 * 
 * 
 */

public class ParseXMLUtil {
	
	/**
	 * Debug output goes to the ConfigInfo category, and the builders check isDebugEnabled first,
	 * so the message strings are only built when debug is on.
	 */
	private static final Log log = LogFactory.getLog("ConfigInfo");

	/**
	 * Fills the AppProperty obtained from AppProperty.getInstance() and returns it; a
	 * DocumentException from reading the XML propagates to the caller.
	 */
	public static AppProperty parseProperty(InputStream input)
			throws DocumentException {
		Document doc = getDocument(input);
		return builder(doc, null);
	}

	/**
	 * Same parse, but fills the caller's AppProperty instead; builder returns that same object, so
	 * its result is not needed here.
	 */
	public static void parseProperty(InputStream input, AppProperty plugin) throws DocumentException {
		Document doc = getDocument(input);
		builder(doc, plugin);
	}
	
	/**
	 * Only the root's direct children are visited, whatever the root is named. Names matching none
	 * of MODELTYPE[0], [5] or [6] are ignored, and a repeated element goes to its builder again,
	 * in document order.
	 */
	private static AppProperty builder(Document doc, AppProperty source) {

		Element root = doc.getRootElement();
		AppProperty plugin = null;
		if(source == null){
			plugin = AppProperty.getInstance();
		}else {
			plugin = source;
		}
		Iterator itElem = root.elementIterator();
		while (itElem.hasNext()) {
			Element elem = (Element) itElem.next();
			if ((elem.getName()).equals(AppProperty.MODELTYPE[0])) {
				builderBase(plugin, elem);//基本
			}
			else if ((elem.getName()).equals(AppProperty.MODELTYPE[5])) {
				builderDataSource(plugin, elem);//数据源
			}
			else if ((elem.getName()).equals(AppProperty.MODELTYPE[6])) {
				builderTransaction(plugin, elem);//事务配置
			}
		}
		return plugin;
	}

	private static void builderTransaction(AppProperty plugin, Element elem) {
		TransactionProperty transcation = new TransactionProperty();
		plugin.addElement(transcation,AppProperty.MODELTYPE[6]);
		String type = getAttributeValue(elem.attribute("type"));
		if(log.isDebugEnabled()){
			log.debug("current transaction type is:" + type);
		}
		transcation.setType(type);
		// getAttributeValue turns a missing attribute into an empty string, so type is a string
		// here. The jndi attribute is read only when type equals JTATYPE[1], an empty or absent
		// type becomes JTATYPE[0], and any other value is kept as written.
		if(type.equals(TransactionProperty.JTATYPE[1])){
			transcation.setValue(getAttributeValue(elem.attribute("jndi")));
			if(log.isDebugEnabled()){
				log.debug("the datasource jndi is:" + transcation.getValue());
			}
		}else if(type == null || type.equals("")){
			transcation.setType(TransactionProperty.JTATYPE[0]);
		}
	}

	/**
	 * The DataSourcesModel is added to plugin before its children are read, so if reading throws
	 * partway the model stays registered with the data sources built so far, and the exception
	 * goes no further.
	 */
	@SuppressWarnings("unchecked")
	private static void builderDataSource(AppProperty plugin, Element elem) {
		DataSourcesModel dataSource = new DataSourcesModel();
		plugin.addElement(dataSource,AppProperty.MODELTYPE[5]);
		try{
			Iterator<Element> orgElem = elem.elementIterator();
			builderChildrenDataSources(dataSource, orgElem);
		}catch (Exception e) {
		}
	}

	/**
	 * Every child element counts as one data source, whatever its name. Its properties are built
	 * first, then the name attribute replaces the empty name given to the constructor, and the
	 * model is appended to dataSource in document order.
	 */
	private static void builderChildrenDataSources(DataSourcesModel dataSource,
			Iterator<Element> orgElem) {

		DataSourceModel source = null;
		
	
		int index =0;
		Element element = null;
		while (orgElem.hasNext()) {
			element = orgElem.next();
			source = new DataSourceModel("");
			builderDataSource(source, element);
			source.setName(getAttributeValue(element.attribute("name")));
			dataSource.addElement(source);
			index++;
		}
	
	}

	/**
	 * Only designTime and runTime children are read, and other children are skipped; several
	 * blocks of the same kind all add to the same property list.
	 */
	@SuppressWarnings("unchecked")
	private static void builderDataSource(DataSourceModel source, Element element) {
		Iterator<Element> data = element.elementIterator();
		Element children = null;
		PropertyModel property = null;
		while (data.hasNext()) {
			children = data.next();
			if (children.getName().equals("designTime")) {
				buildProperties(source, children, true);
			}else if(children.getName().equals("runTime")){
				buildProperties(source, children, false);
			}
		}
	}
	
	/**
	 * Each property child becomes a PropertyModel with name, type and text, routed to the design
	 * or run list by isDesign. A list child is read as mapping values only under runTime and is
	 * ignored under designTime.
	 */
	@SuppressWarnings("unchecked")
	private static void buildProperties(DataSourceModel source,
			Element element, boolean isDesign) {
		
		Iterator<Element> data = element.elementIterator();
		Element children = null;
		PropertyModel property = null;
		while (data.hasNext()) {
			children = data.next();
			if (children.getName().equals("list") && !isDesign) {
				builderListValue(children, source);
			}
			if(children.getName().equals("property")) {
				property = new PropertyModel();
				property.setName(getAttributeValue(children.attribute("name")));
				property
						.setType(getAttributeValue(children.attribute("type")));
				// Missing text is stored as an empty string, so the writer later emits an empty
				// element instead of a null value.
				String text = children.getText();
				property.setValue(text == null ? "" : text);
				if(isDesign)
					source.addDesignPropertyElement(property);
				else
					source.addRunPropertyElement(property);
			}

		}
	}
	
	/**
	 * Appends the text of every child of the list element, whatever the child's name, to the list
	 * returned by getMappingStr; addProperties writes these back as value children.
	 */
	@SuppressWarnings("unchecked")
	private static void builderListValue(Element element, DataSourceModel source) {
		Iterator<Element> data = element.elementIterator();
		List<String> list = source.getMappingStr();
		while(data.hasNext()){
			list.add((data.next()).getText());
		}
	}

	private static String getAttributeValue(Attribute attr) {
		if (attr == null)
			return "";

		return attr.getValue();
	}

	/**
	 * The BasicProperty is registered before its attributes are copied, so if a step throws, the
	 * values set so far remain and the later ones stay unset, since the exception goes no further.
	 */
	private static void builderBase(AppProperty plugin, Element elem) {
		BasicProperty base = new BasicProperty();
		plugin.addElement(base,AppProperty.MODELTYPE[0]);
		try{
		String id = getAttributeValue(elem.attribute("id"));
		base.setId(id);
		String name = getAttributeValue(elem.attribute("name"));
		base.setName(name);
		String version = getAttributeValue(elem.attribute("version"));
		// Optional attributes are set only when non-blank after trimming, so version="  " leaves
		// the model untouched, while runType, uploadFilePath, RunTimeDS, theme and the other
		// unconditional ones are stored even when empty.
		if(version != null && version.trim().length() > 0){
			base.setVersion(version);
		}
		String srcPrefix = getAttributeValue(elem.attribute("srcPrefix"));
		if(srcPrefix != null && srcPrefix.trim().length() > 0){
			base.setSrcPrefix(srcPrefix);
		}
		//多语言设置
		String isMultiLang = getAttributeValue(elem.attribute("isMultiLanguage"));
		// The multi-language and LDAP flags compare case-insensitively, so "TRUE" turns them on,
		// while the form and data security flags below need exactly "true". A missing or other
		// value leaves each flag as it was.
		if("true".equalsIgnoreCase(isMultiLang)){
			base.setMultiLanguage(true);
		}
		String isLdap = getAttributeValue(elem.attribute("isLdapEnable"));
		if("true".equalsIgnoreCase(isLdap)){
			base.setLdapEnable(true);
		}
		String flowConfig =getAttributeValue(elem.attribute("flowConfig"));
		if(flowConfig != null && flowConfig.trim().length() > 0){
			base.setFlowConfig(flowConfig);
		}
		String orgConfig =getAttributeValue(elem.attribute("orgConfig"));
		if(orgConfig != null && orgConfig.trim().length() > 0){
			base.setOrgConfig(orgConfig);
		}
		String jspRoot =getAttributeValue(elem.attribute("jspRoot"));
		if(jspRoot != null && jspRoot.trim().length() > 0){
			base.setJspRoot(jspRoot);
		}
		
		String runTimeJndi = getAttributeValue(elem.attribute("RunTimeDS"));
		String runType = getAttributeValue(elem.attribute("runType"));
		base.setRunType(runType);
		String uploadFilePath = getAttributeValue(elem.attribute("uploadFilePath"));
		base.setUploadFilePath(uploadFilePath);
		if(log.isDebugEnabled()){
			log.debug("the configed datasource jndi of runtime is:"+runTimeJndi);
		}
		base.setRunTimeJndi(runTimeJndi);
		
		
		String theme = getAttributeValue(elem.attribute("theme"));
		base.setTheme(theme);
		
		String themeStoreScope = getAttributeValue(elem.attribute("themeStoreScope"));
		base.setThemeStoreScope(themeStoreScope);
	
		String errorPage = getAttributeValue(elem.attribute("errorPage"));
		base.setErrorPage(errorPage);
		
		String userDefinedSprings = getAttributeValue(elem.attribute("userDefinedSpring"));
		base.setUserDefinedSpring(userDefinedSprings);

		String isFormSecurityStr = getAttributeValue(elem.attribute("isFormSecurityEnable"));
		if ("true".equals(isFormSecurityStr)) {
			base.setFormSecurityEnable(true);
		}

		String isDataSecurityStr = getAttributeValue(elem.attribute("isDataSecurityEnable"));
		if ("true".equals(isDataSecurityStr)) {
			base.setDataSecurityEnable(true);
		}

		String developMode = getAttributeValue(elem.attribute("developMode"));
		if(log.isDebugEnabled()){
			log.debug("the develop mode is:"+developMode);
		}
		base.setDevelopMode(developMode);

		}catch (Exception e) {
		}
	}

	/**
	 * Builds a non-validating reader that keeps no DTD declarations in the document, and whose
	 * resolver answers every external entity or DTD request with empty content instead of loading
	 * it.
	 */
	protected  static Document getDocument(InputStream input)
			throws DocumentException { 
		SAXReader reader = new SAXReader(false); 
		reader.setValidation(false);   
		reader.setIncludeExternalDTDDeclarations(false);
		reader.setIncludeInternalDTDDeclarations(false);
		EntityResolver entityResolver = new EntityResolver(){
	        public InputSource resolveEntity(String publicId, String systemId)throws   
	        		SAXException, IOException { 
	            return   new InputSource(new StringReader("")); 
	        }  
	    };
	    reader.setEntityResolver(entityResolver);
		Document document = reader.read(input);

		return document;
	}
	
    /**
     * Unlike the stream version, this reader keeps its default validation and DTD settings and
     * only installs the empty-content resolver; dom4j's SAXReader.read(String) treats the argument
     * as a system ID (a URL), not as XML text.
     */
    protected  static Document getDocument(String input) throws DocumentException {  
		SAXReader reader = new SAXReader();
		// 外部实体一律解析为空内容
		reader.setEntityResolver(new EntityResolver(){
	        public InputSource resolveEntity(String publicId, String systemId)throws   
	        		SAXException, IOException { 
	            return   new InputSource(new StringReader("")); 
	        }  
	    });
		Document document = reader.read(input);

		return document;

	}
	
	/**
	 * Pretty-prints the converted document as UTF-8 into a new StringWriter and returns it, or
	 * returns null on an IOException. The encoding only shapes the XML declaration, since a
	 * StringWriter holds characters.
	 */
	@SuppressWarnings("unused") 
	public static StringWriter getWriter(AppProperty mbi) {
		XMLWriter writer = null;
		StringWriter wrt = null;
		try {
			wrt = new StringWriter();
			Document document = modelConversionXML(mbi);
			OutputFormat format = OutputFormat.createPrettyPrint();
		    format.setEncoding("UTF-8");
			writer = new XMLWriter(wrt, format);
			writer.write(document);
			writer.close();
			return wrt;
		} catch (IOException e) {
			return null;
		}finally{
			try {
				if (writer != null)
					writer.close();
			} catch (Exception e) {
			}
		}
	}

	 
	/**
	 * 将AppProperty转成xml document。
	 * 
	 * @param plugin
	 * @return
	 */
	public  static Document modelConversionXML( AppProperty plugin) {
		//创建Document
		Document document = DocumentHelper.createDocument();
		//创建节点
		Element root = document.addElement( "config" ); 
		// Sub-models are written in getSubModel's iteration order; an AbstractProperty that is not
		// a data-source, basic or transaction model is left out of the output.
		Collection<AbstractProperty> list = plugin.getSubModel();
		
		for (AbstractProperty property : list) {
			if(property instanceof DataSourcesModel){
				dataSourcesConversion( root, property);
			}else if (property instanceof BasicProperty) {
				baseConversion(root, property);
			}
			else if (property instanceof TransactionProperty) {
				transactionConversion(root, (TransactionProperty)property);
			}
		}
		return document;
	}
	/**
	 * The type attribute is always written, empty when null; jndi is added only for JTATYPE[1],
	 * the same condition under which builderTransaction reads it.
	 */
	private static void transactionConversion(Element root,
			TransactionProperty property) {
		Element dataElement = root.addElement(property.getModelName()) ;
		String type = property.getType();
		dataElement.addAttribute( "type" , type == null ? "" : type);
		if(TransactionProperty.JTATYPE[1].equals(type)){
			dataElement.addAttribute( "jndi" , property.getValue() == null ? "" : property.getValue());
		}
	}

	/**
	 * Each data source becomes a child named by its model name, with name and desc attributes
	 * (empty when null), followed by its designTime and runTime blocks.
	 */
	private static void dataSourcesConversion(Element root,
			AbstractProperty property) {
		DataSourcesModel source = (DataSourcesModel) property;
		Element dataElement = root.addElement( source.getModelName()) ;
		List<DataSourceModel> models = source.getChildrens();
		Element sourceElement = null;
		for (DataSourceModel model : models) {
			DataSourceModel temp = model;
			sourceElement = dataElement.addElement( temp.getModelName()) ;
			sourceElement.addAttribute( "name" ,temp.getName() == null ? "" : temp.getName());
			sourceElement.addAttribute( "desc" ,temp.getDesc() == null ? "" : temp.getDesc());
			dataSourceCon(temp, sourceElement);
		}
	}

	private static void dataSourceCon(DataSourceModel temp, Element sourceElement) {
		List<PropertyModel> designproperties = temp.getDesignPropertyChildrens();
		Element designEle = sourceElement.addElement( "designTime" );
		// Passing null for str means no list element is written under designTime; only runTime
		// carries the mapping list.
		addProperties(designproperties, null, designEle);
		
		List<PropertyModel> runproperties = temp.getRunPropertyChildrens();
		Element runEle = sourceElement.addElement( "runTime" );
		addProperties(runproperties, temp.getMappingStr(), runEle);
	}

	/**
	 * Each property becomes an element with a name attribute, a type attribute only when
	 * non-blank, and its value as text. When str is not null, a list element with one value child
	 * per string follows, so an empty list still yields an empty list element.
	 */
	private static void addProperties(List<PropertyModel> properties,
			List<String> str, Element ele) {
		Element dataEle = null;
		for (PropertyModel pro : properties) {
			dataEle = ele.addElement(pro.getModelName());    
			dataEle.addAttribute("name", pro.getName() == null ? "" : pro.getName());
			setAttribute(dataEle, "type", pro.getType());
			String value = pro.getValue();
			dataEle.setText(value == null ? "":value);
		}
		if (str != null) {
			Element listEle = ele.addElement("list");
			for (String s : str) {
				listEle.addElement("value").setText(s);
			}
		}
	}

	/**
	 * Null or blank values are skipped, so a type of "  " writes no attribute, and the parser then
	 * reads it back as an empty string.
	 */
	private static void setAttribute(Element element, String propertyName, String value){
		if(value != null && value.trim().length() > 0){
			element.addAttribute(propertyName, value);
		}
	}
	
	/**
	 * Mirrors builderBase: id, name, runType, uploadFilePath, RunTimeDS, theme, themeStoreScope
	 * and developMode are always written, empty when null. Optional text attributes appear only
	 * when non-blank, and boolean flags only when true.
	 */
	private static void baseConversion( Element root, AbstractProperty property) {
		BasicProperty pro = (BasicProperty)property;
		Element base = root.addElement( pro.getModelName()) ;
		base.addAttribute( "id" , pro.getId() == null ? "" : pro.getId());
		base.addAttribute( "name" , pro.getName() == null ? "" : pro.getName());
		setAttribute(base, "version", pro.getVersion());
		setAttribute(base, "srcPrefix", pro.getSrcPrefix());
		if (pro.isMultiLanguage()) {
			base.addAttribute( "isMultiLanguage" ,"true");
		}
		if (pro.isLdapEnable()) {
			base.addAttribute( "isLdapEnable" ,"true");
		}
		setAttribute(base, "flowConfig", pro.getFlowConfig());
		setAttribute(base, "orgConfig", pro.getOrgConfig());
		setAttribute(base, "jspRoot", pro.getJspRoot());
		base.addAttribute("runType", pro.getRunType() == null ? "" : pro.getRunType());
		base.addAttribute("uploadFilePath", pro.getUploadFilePath() == null ? "" : pro.getUploadFilePath());
			
		base.addAttribute("RunTimeDS",pro.getRunTimeJndi() == null ? "" : pro.getRunTimeJndi());
		
		
		base.addAttribute("theme",pro.getTheme() == null ? "" : pro.getTheme());
		
		base.addAttribute("themeStoreScope", pro.getThemeStoreScope() == null ? ""
				: pro.getThemeStoreScope());
		
		

		// errorPage and userDefinedSpring must be longer than one character, so "x" is not written
		// but "/e" is. Unlike setAttribute this does not trim, so a value of two spaces is
		// written.
		if (pro.getErrorPage() != null && pro.getErrorPage().length() > 1) {
			base.addAttribute( "errorPage" , pro.getErrorPage() );
		}

		if (pro.getUserDefinedSpring() != null && pro.getUserDefinedSpring().length() > 1) {
			base.addAttribute( "userDefinedSpring" , pro.getUserDefinedSpring());
		}
	
		
		if (pro.isFormSecurityEnable()) {
			base.addAttribute( "isFormSecurityEnable" ,"true");
		}

		if (pro.isDataSecurityEnable()) {
			base.addAttribute( "isDataSecurityEnable" ,"true");
		}

		base.addAttribute( "developMode" , pro.getDevelopMode() == null ? "" : pro.getDevelopMode());
		
	}
	/**
	 * Serialises with dom4j's asXML, which gives compact output without the pretty-printing that
	 * getWriter applies.
	 */
	public  static String modelConversionString( AppProperty plugin) {
		//转成String
		return modelConversionXML(plugin).asXML();
	}
	private static boolean getIndexValue(boolean result, Node deptNode) {
		
		if (deptNode != null) {
			String value = deptNode.valueOf("@value");
			if (value != null && value.trim().length() > 0)
				result = true;
		}
	
		return result;
	}
	
	public static void main(String args[]) throws Exception {
		File file = new File("F:/eclipse3.3/runtime-EclipseApplication/first/Two/mbi_config.xml");
	}
}
