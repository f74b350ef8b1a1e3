/*
 * Creates empty SDO DataObjects for XSD-defined types and copies simple property values between
 * DataObjects. Both string entry points funnel into the QName method. That method works out a
 * classpath location for the schema and registers the schema with the default SDO context only
 * when its type is not yet known. It then creates an instance through the default DataFactory.
 */
package com.gallarel.app.api.helper;

import com.gallarel.app.api.BizException;
import com.gallarel.presentation.core.util.EntityHelper;
import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.engine.foundation.inmemory.XSDPathInfos;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.listener.OuterReferenceDataObjectScanListener;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Type;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.impl.HelperProvider;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 获取数据对象的工具类
 */
public class DataObjectHelper {

    private static final Log log = LogFactory.getLog("ProcessDetailInfo");

    
	/**
	 * 根据namespaceURI和xsd名称返回对应的SDO DataObject
	 */
	public static DataObject getDataObjectOfXsd(String nsURI, String localPart){
		if(!CommonUtil.isNullOrEmpty(nsURI) && !nsURI.startsWith("http://")){
			nsURI="http://"+nsURI;
		}
		QName xsdName = new QName(nsURI, localPart);
		try {
			return getDataObjectOfXsd(xsdName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * 根据实体名称返回对应的SDO DataObject
	 */
	public static DataObject getDataObjectOfEntity(String entityName)  {
		if(entityName==null||entityName.trim().length()==0)
			return null;
		String entityFullName=EntityHelper.convertEntityType(entityName);
		// Splits at the last colon, so com/x:Order gives namespace com/x and type Order; no colon,
		// or one at position 0, yields null.
		int index = entityFullName.lastIndexOf(":");
		if(index<=0)
			return null;
		String uri =entityFullName.substring(0,index);
		String localPart =entityFullName.substring(index+1);
		return  getDataObjectOfXsd(uri,localPart);
	}

	/**
	 * 从一个dataobject拷贝值到另外一个dataobject
	 * @param fromObj
	 * @param toObj
	 * @throws BizException
	 */
	public static void copyDataObject(DataObject fromObj,DataObject toObj) throws BizException {
		List properties  = fromObj.getType().getProperties();
		Iterator iter = properties.iterator();
		while (iter.hasNext()) {
			Property property = (Property) iter.next();
			// Skips properties the target type lacks by name and all containment properties, so
			// only non-containment values are copied.
			if(toObj.getType().getProperty(property.getName())==null)continue;
			 	if(property.isContainment() ) 
			 		continue;
				toObj.set(property.getName(), fromObj.get(property));
		}	
	}
	
	/**
	 * 根据namespaceURI和xsd名称返回对应的SDO DataObject
	 * @param xsdName
	 * @return
	 * @throws BizException 
	 */
	public static DataObject getDataObjectOfXsd(QName xsdName) throws BizException
	{
		String path = XSDPathInfos.getInstance().getPathOfXsd(xsdName);
		String namespaceURI = xsdName.getNamespaceURI();
		String localPart    = xsdName.getLocalPart();

		//在运行期对引用类库的xsd进行扫描获取路径，未找到时按命名空间拼出类路径。
		path = OuterReferenceDataObjectScanListener.getReferenceXsdClassPath(xsdName.getNamespaceURI(),xsdName.getLocalPart());
		if(StringUtils.isEmpty(path)){
			String cp = namespaceURI.replace("http://", "");
			String srcPrefix = AppProperty.getInstance().getBasicProperty().getSrcPrefix();
			
			if(srcPrefix != null && srcPrefix.trim().length() > 0 && !cp.startsWith("foundation/") && !cp.startsWith("commonservice/") && !cp.startsWith("shareliberaries/"))
			{
				srcPrefix = srcPrefix.replace("\\.", "/");
				cp = srcPrefix + "/" + cp;
			}
			cp = cp.replaceAll("\\.", "/");
			path = cp + "/" + localPart + ".xsd";
			
			
		}
		
		if(path == null || path.trim().length() == 0)
		{
			throw new BizException(BizException.invalidXSD,"invalid xsd");	
		}
		Type type = HelperProvider.getDefaultContext().getTypeHelper().getType(namespaceURI,  localPart);
		// The schema is defined only while its type is unknown; any exception opening or defining
		// the resource becomes an invalidXSD BizException naming the path.
		if(type == null)
		{
			try(java.io.InputStream is = DataObjectHelper.class.getClassLoader().getResourceAsStream(path)){
			HelperProvider.getDefaultContext().getXSDHelper().define(is,null);}catch(Exception ee)
			{
				throw new BizException(BizException.invalidXSD,"the xsd file:" + path + ", doesn't exist");
			}
		}
		type = HelperProvider.getDefaultContext().getTypeHelper().getType(namespaceURI,  localPart);
		HelperProvider.getDefaultContext().getDataFactory(); 
		return DataFactory.INSTANCE.create(type);
	}

}
