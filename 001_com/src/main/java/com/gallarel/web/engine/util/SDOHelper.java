/*
 * Builds SDO type descriptions from business-process variable declarations and WSDL operation
 * parameters, registers them with the default TypeHelper, and creates data objects of those types.
 * A variable declared with an explicit type maps to a commonj.sdo built-in. One declared by
 * element is looked up in the in-memory process definition store. One declared by message gets a
 * new type with one property per WSDL part. getVariableType and initDataObject resolve prefixed
 * names through parseQName, which checks the variable's namespaces before the process
 * definition's. The operation methods define an InputData or OutputData type under a namespace
 * made from the given URI and the operation name, loading XSD resources for complex parameters not
 * yet registered.
 */
package com.gallarel.web.engine.util;

import com.gallarel.web.engine.core.invocation.AbstractExecutor;
import com.gallarel.web.engine.foundation.LProcessDefinitionDAO;
import com.gallarel.web.engine.foundation.LProcessDefinitionStore;
import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.sca.ParamXsdObject;
import com.gallarel.web.engine.sca.WsdlOperationInputParamsHolder;
import com.gallarel.web.engine.sca.WsdlOperationOutputParamsHolder;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Type;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.DataHelper;
import commonj.sdo.helper.TypeHelper;
import commonj.sdo.impl.HelperProvider;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.xml.namespace.QName;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;

/**
 * SDOHelper 构造SDO类型定义及数据对象的辅助方法。
 */
public class SDOHelper {

  private static final String IMPLEMENTATION_SUFFIX = "Impl";

  /**
   * Appended after a dot to the implementation class name once its dots become slashes, so
   * "a.b.Svc" gives "a/b/Svc.wsdl".
   */
  private static final String WSDL_FILE_EXTENTION_NAME = "wsdl";

  /**
   * @param namespaceURI 目标的命名空间(目标)
   * @param name 名称(目标名称)
   * @return 方法说明：构造一个空的类型定义对象
   */
  public static DataObject constructEmptyDataObject(String namespaceURI, String name) {
    // Creates an instance of the SDO metatype commonj.sdo/Type; setting its uri and name and
    // adding "property" children describes a new type that TypeHelper.define can register.
    DataObject dataObject =
        HelperProvider.getDefaultContext().getDataFactory().create("commonj.sdo", "Type");
    dataObject.set("uri", namespaceURI);
    dataObject.set("name", name);
    return dataObject;
  }

  /**
   * @param type
   * @param qType 方法说明：是否是XSD的简单类型
   */
  public static boolean isXsdSimpleType(Type type, QName qType) {
    // Only types in the commonj.sdo namespace can qualify, and names match ignoring case, so "Int"
    // passes as well as "int". qType is consulted only after the six name checks fail, and only
    // when it is non-null.
    if ("commonj.sdo".equals(type.getURI())) {
      if ("int".equalsIgnoreCase(type.getName())) {
        return true;
      } else if ("string".equalsIgnoreCase(type.getName())) {
        return true;
      } else if ("boolean".equalsIgnoreCase(type.getName())) {
        return true;
      } else if ("dateTime".equalsIgnoreCase(type.getName())) {
        return true;
      } else if ("float".equalsIgnoreCase(type.getName())) {
        return true;
      } else if ("double".equalsIgnoreCase(type.getName())) {
        return true;
      } else if (qType != null && "anySimpleType".equalsIgnoreCase(qType.getLocalPart())) {
        return true;
      }
    }
    return false;
  }

  /**
   * @param xsdType 方法说明：通过XSD映射的原生javaType构造一个simple type,例如：通过"string"获取一个SDO的DataObjectType信息 "commonj.sdo","String"
   */
  public static Type constructTypeFromXsdType(String xsdType) {
    TypeHelper types = HelperProvider.getTypeHelper();
    Type type = null;
    // Matches the XSD local name ignoring case against a fixed table: "dateTime" yields Date, and
    // both "anyType" and "anySimpleType" yield Object. Any other name leaves type null, and
    // callers set that null as the property type.
    if ("int".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "Int");
    } else if ("string".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "String");
    } else if ("boolean".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "Boolean");
    } else if ("double".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "Double");
    } else if ("dateTime".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "Date");
    } else if ("float".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "Float");
    } else if ("bytes".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "Bytes");
    } else if ("byte".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "Byte");
    } else if ("anyType".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "Object");
    } else if ("anySimpleType".equalsIgnoreCase(xsdType)) {
      type = types.getType("commonj.sdo", "Object");
    }
    return type;
  }

  /**
   * @param type 方法说明：把值转换为简单类型type的Java类型，例如Double 7.0转为Int类型的7；复杂类型、未知类型和null原样返回
   */
  public static Object convertToType(Type type, Object value) {
    if (type == null || !type.isDataType() || value == null) {
      return value;
    }
    return DataHelper.INSTANCE.convert(type, value);
  }

  /**
   * @param javaType 方法说明：通过java类型定义一个SDOType
   */
  public static Type constructTypeFromJavaType(String javaType) {
    TypeHelper types = HelperProvider.getTypeHelper();
    // No mapping is applied here, so javaType must already be spelled as the SDO built-in name,
    // such as "String" or "Int", not the XSD name "string".
    return types.getType("commonj.sdo", javaType);
  }

  /**
   * @param aQstr 方法说明：解析类型字符串，返回冒号后的本地名部分
   */
  public static String resolveLocalPart(String aQstr) {
    String prefix;
    String localPart;
    // Splits at the first colon and returns only the part after it: "xsd:string" gives "string",
    // "a:b:c" gives "b:c", and a string without a colon is returned whole. A null aQstr throws
    // NullPointerException.
    int colon = aQstr.indexOf(":");
    if (colon < 0) {
      localPart = aQstr;
    } else {
      prefix = aQstr.substring(0, colon);
      localPart = aQstr.substring(colon + 1);
    }
    return localPart;
  }

  /**
   * @param propertyName 属性名称
   * @param queryPath 提交到SDO参数时使用XPATH的查询路径
   * @param executor 执行器(从此可以取进程定义信息)
   * @param data 可扩展的SDO data object
   * @param variableDef 变量
   * @return DataObject 方法说明：创建属性
   */
  public static DataObject createProperty(String propertyName, String queryPath,
      AbstractExecutor executor, DataObject data, LVariableDef variableDef)
      throws MatrixFoundationException {

    // Adds to the type description data a property named propertyName and returns the same object.
    // The property type comes from the declared type if set, else from the message when no element
    // is set, else from the element.
    DataFactory factory = DataFactory.INSTANCE;
    String variableName = variableDef.getName();
    String eleName = variableDef.getElement();
    String messageType = variableDef.getMessageType();
    String fullVariableType = variableDef.getType();
    LProcessDefinitionStore defStore = LProcessDefinitionDAO.getProcessDefinitionMemoryStore();

    // In this branch the property is only added to data; define is called on data only in the
    // element and message branch below.
    if (!CommonUtil.isNullOrEmpty(fullVariableType)) { // 假如变量声明的是Type
      String localPart = SDOHelper.resolveLocalPart(fullVariableType);
      Type type = constructTypeFromXsdType(localPart);
      DataObject property = data.createDataObject("property");
      property.set("name", propertyName);
      property.set("type", type);
    } else {
      // 元素或消息定义的类型赋值给属性
      Type type = null;
      QName qName = null;
      if (CommonUtil.isNullOrEmpty(eleName)) {
        // ${variableName}的声明是一个message
        qName = executor.parseQName(messageType);
        // messageType is resolved to a QName through the executor, and the new type takes the
        // message's namespace and local name, with one property per part.
        DataObject msgDataType = SDOHelper.constructEmptyDataObject(qName.getNamespaceURI(), qName
            .getLocalPart()); // 消息类型，可能含有多个Parts
        Message msg = executor.getProcessDef().getMessage(qName);
        Map parts = msg.getParts();
        Iterator iter = parts.keySet().iterator();
        while (iter.hasNext()) {
          String key = (String) iter.next();
          Part part = (Part) parts.get(key);
          String partName = part.getName();
          QName eleQName = part.getElementName();
          QName typeName = part.getTypeName();
          // A part declared with a type name maps to a built-in via its local part; a part
          // declared with an element uses the store's registered type for that element QName.
          if (typeName != null) {
            Type subType = SDOHelper.constructTypeFromXsdType(typeName.getLocalPart());
            DataObject property = msgDataType.createDataObject("property");
            property.set("name", partName);
            property.set("type", subType);
            // 用法：variableName.partName = xxxxx;
          } else {
            Type subType = defStore.getTypeDefinition(eleQName);
            DataObject property = msgDataType.createDataObject("property");
            property.set("name", partName);
            property.set("type", subType);
            // 用法：variableName.partName = xxxxx;
          }
        }
        // ${variableName}的声明是一个message
        type = HelperProvider.getTypeHelper().define(msgDataType);
      } else {
        // 元素可以定义ComplexType
        qName = executor.parseQName(eleName, variableDef);
        // When queryPath is set it names a property of the element's type, and that property's own
        // type replaces the element type. An unknown name gives a null property here, so getType
        // then throws NullPointerException.
        type = defStore.getTypeDefinition(qName);
        if (!CommonUtil.isNullOrEmpty(queryPath)) {
          Property property = type.getProperty(queryPath);
          type = property.getType();
        }

      }
      DataObject property = data.createDataObject("property");
      property.set("name", propertyName);
      property.set("type", type);
      // Registers the type described by data with the default TypeHelper, now including the
      // property just added.
      HelperProvider.getTypeHelper().define(data);
    }
    return data;
  }

  /**
   * 返回指定变量的类型定义
   * 
   * @param processDef
   * @param variableDef
   * @return Type
   */
  public static Type getVariableType(LProcessDefVO processDef, LVariableDef variableDef)
      throws MatrixFoundationException {
    // Resolves the same precedence as createProperty, but without an executor: prefixes go through
    // parseQName against the process definition, element lookups take no query path, and nothing
    // is added to a caller's data object.
    String variableName = variableDef.getName();
    DataFactory factory = DataFactory.INSTANCE;
    String eleName = variableDef.getElement();
    String messageType = variableDef.getMessageType();
    String fullVariableType = variableDef.getType();
    LProcessDefinitionStore defStore = LProcessDefinitionDAO.getProcessDefinitionMemoryStore();

    Type type = null;
    if (!CommonUtil.isNullOrEmpty(fullVariableType)) { // 假如变量声明的是Type
      String localPart = SDOHelper.resolveLocalPart(fullVariableType);
      type = constructTypeFromXsdType(localPart);
    } else {
      // 元素或消息定义的类型赋值给属性
      QName qName = null;
      if (CommonUtil.isNullOrEmpty(eleName)) {
        // ${variableName}的声明是一个message
        qName = parseQName(processDef, variableDef, messageType);
        DataObject msgDataType = SDOHelper.constructEmptyDataObject(qName.getNamespaceURI(), qName
            .getLocalPart()); // 消息类型，可能含有多个Parts
        Message msg = processDef.getMessage(qName);
        Map parts = msg.getParts();
        Iterator iter = parts.keySet().iterator();
        while (iter.hasNext()) {
          String key = (String) iter.next();
          Part part = (Part) parts.get(key);
          String partName = part.getName();
          QName eleQName = part.getElementName();
          QName typeName = part.getTypeName();
          if (typeName != null) {
            String localPart = typeName.getLocalPart();
            Type subType = SDOHelper.constructTypeFromXsdType(localPart);
            DataObject property = msgDataType.createDataObject("property");
            property.set("name", partName);
            property.set("type", subType);
            // 用法：variableName.partName = xxxxx;
          } else {
            Type subType = defStore.getTypeDefinition(eleQName);
            DataObject property = msgDataType.createDataObject("property");
            property.set("name", partName);
            property.set("type", subType);
            // 用法：variableName.partName = xxxxx;
          }
        }
        // ${variableName}的声明是一个message
        type = HelperProvider.getTypeHelper().define(msgDataType);
      } else {
        // 元素可以定义ComplexType
        qName = parseQName(processDef, variableDef, eleName);
        type = defStore.getTypeDefinition(qName);
      }
    }
    return type;
  }

  /**
   * 根据类型字符串解析出QName对象
   * 
   * @param aQstr
   * @return QName
   */

  public static QName parseQName(LProcessDefVO processDef, LVariableDef variableDef, String aQstr) {
    String prefix;
    String localPart;
    QName qname;
    // Without a colon the QName has a null namespace, which QName stores as the empty namespace.
    // With "tns:Order", a URI the variable binds to tns wins; otherwise the process definition's
    // binding for tns is used.
    int colon = aQstr.indexOf(":");
    if (colon < 0) {
      qname = new QName(null, aQstr);
    } else {
      prefix = aQstr.substring(0, colon);
      localPart = aQstr.substring(colon + 1);
      String nsURI = variableDef.getNamespace(prefix);
      if (!CommonUtil.isNullOrEmpty(nsURI)) {
        new QName(nsURI, localPart, prefix);
      } else {
        nsURI = processDef.getNamespace(prefix);
      }
      // The prefix is kept on the QName; if no URI was found, QName stores the empty namespace.
      qname = new QName(nsURI, localPart, prefix);
    }
    return qname;
  }

  /**
   * @param processDef
   * @param variableDef 方法说明：初始化数据对象
   */
  public static DataObject initDataObject(LProcessDefVO processDef, LVariableDef variableDef)
      throws MatrixFoundationException {
    String variableName = variableDef.getName();
    String eleName = variableDef.getElement();
    String messageType = variableDef.getMessageType();
    String variableType = variableDef.getType();
    LProcessDefinitionStore defStore = LProcessDefinitionDAO.getProcessDefinitionMemoryStore();

    DataObject data = null;
    // An explicit type creates a simple-type data object. An element creates an instance of the
    // stored element type. A message variable goes through getVariableType, which defines the
    // part-based type before it is instantiated.
    if (!CommonUtil.isNullOrEmpty(variableType)) { // 变量声明的是Type
      Type type = constructTypeFromXsdType(SDOHelper.resolveLocalPart(variableType));
      data = DataFactory.INSTANCE.create(type);
    } else {
      Type type = null;
      if (!CommonUtil.isNullOrEmpty(eleName)) {
        QName qName = parseQName(processDef, variableDef, eleName);
        type = defStore.getTypeDefinition(qName);
      } else { // ${variableName}的声明是一个message
        type = getVariableType(processDef, variableDef);
      }
      data = DataFactory.INSTANCE.create(type);
    }
    return data;
  }

  /*
   * 通过impl获取参数元素
   * 返回OutputData
   */
  public static DataObject getOperationOutputData(String impl, String namespaceURI,
      String operationName) {

    Object obj = null;
    try {
      // Loads the implementation class; a missing class is only printed, obj stays null and the
      // method continues.
      obj = Class.forName(impl);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }

    // For impl "com.x.Svc" the path is "com/x/Svc.wsdl", which with operationName selects the
    // operation's output parameter list.
    String wsdlFile = impl.replaceAll("\\.", "/") + "." + WSDL_FILE_EXTENTION_NAME;
    List<ParamXsdObject> paramElements =
        WsdlOperationOutputParamsHolder.getInstance().getParamElements(wsdlFile, operationName);
    // The type is built only once per namespace URI and operation. If OutputData is already
    // registered, the parameter list is not used, and later calls reuse the first definition.
    namespaceURI = namespaceURI + "/" + operationName;
    // With namespace "urn:svc" and operation "getOrder", OutputData is looked up and registered
    // under "urn:svc/getOrder".
    Type type = HelperProvider.getTypeHelper().getType(namespaceURI, "OutputData");
    if (type == null) {

      DataObject dataType = constructEmptyDataObject(namespaceURI, "OutputData");
      QName qName = null;
      for (ParamXsdObject param : paramElements) {
        // Simple parameters map through the local part of their type QName; complex parameters
        // first reuse a type already registered under that namespace and name.
        if (param.isSimpleType()) {
          Type subType = constructTypeFromXsdType(param.getNamespace().getLocalPart());

          DataObject property = dataType.createDataObject("property");
          property.set("name", param.getName());
          property.set("type", subType);
        } else {
          Type subType =
              HelperProvider.getTypeHelper().getType(param.getNamespace().getNamespaceURI(),
                  param.getNamespace().getLocalPart());
          if (subType == null) {
            ClassLoader loader = obj != null ? obj.getClass().getClassLoader() : null;
            if (loader == null) {
              try {
                loader = SDOHelper.class.getClassLoader();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            // Reads the parameter's XSD from the classpath and uses the first type it defines as
            // the property type. The stream is closed quietly even when define throws.
            InputStream xsdStream = loader.getResourceAsStream(param.getXsdFileClassPath());
            try {
              subType = (Type) HelperProvider.getXSDHelper().define(xsdStream, null).get(0);
            } finally {
              IOUtils.closeQuietly(xsdStream);
            }
          }
          DataObject property = dataType.createDataObject("property");
          property.set("name", param.getName());
          property.set("type", subType);
        }
      }

      // Registers OutputData with one property per parameter, in list order.
      HelperProvider.getTypeHelper().define(dataType);
    }

    // Creates a new empty instance of the registered OutputData type on every call, whether the
    // type was just defined or already existed.
    return DataFactory.INSTANCE.create(namespaceURI, "OutputData");
  }

  /*
   * 通过impl获取参数元素
   * 返回InputData
   */
  public static DataObject getOperationInputData(String impl, String namespaceURI,
      String operationName) {

    Object obj = null;
    try {
      // Mirrors getOperationOutputData step for step, but reads parameters from the input holder
      // and registers the type as InputData.
      obj = Class.forName(impl);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }

    // For impl "com.x.Svc" the path is "com/x/Svc.wsdl", which with operationName selects the
    // operation's input parameter list.
    String wsdlFile = impl.replaceAll("\\.", "/") + "." + WSDL_FILE_EXTENTION_NAME;
    List<ParamXsdObject> paramElements =
        WsdlOperationInputParamsHolder.getInstance().getParamElements(wsdlFile, operationName);
    // The type is built only once per namespace URI and operation. If InputData is already
    // registered, the parameter list is not used, and later calls reuse the first definition.
    namespaceURI = namespaceURI + "/" + operationName;
    // With namespace "urn:svc" and operation "getOrder", InputData is looked up and registered
    // under "urn:svc/getOrder".
    Type type = HelperProvider.getTypeHelper().getType(namespaceURI, "InputData");
    if (type == null) {

      DataObject dataType = constructEmptyDataObject(namespaceURI, "InputData");
      QName qName = null;
      for (ParamXsdObject param : paramElements) {
        // Simple parameters map through the local part of their type QName; complex parameters
        // first reuse a type already registered under that namespace and name.
        if (param.isSimpleType()) {
          Type subType = constructTypeFromXsdType(param.getNamespace().getLocalPart());

          DataObject property = dataType.createDataObject("property");
          property.set("name", param.getName());
          property.set("type", subType);
        } else {
          Type subType =
              HelperProvider.getTypeHelper().getType(param.getNamespace().getNamespaceURI(),
                  param.getNamespace().getLocalPart());
          if (subType == null) {
            ClassLoader loader = obj != null ? obj.getClass().getClassLoader() : null;
            if (loader == null) {
              try {
                loader = SDOHelper.class.getClassLoader();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            // Reads the parameter's XSD from the classpath and uses the first type it defines as
            // the property type. The stream is closed quietly even when define throws.
            InputStream xsdStream = loader.getResourceAsStream(param.getXsdFileClassPath());
            try {
              subType = (Type) HelperProvider.getXSDHelper().define(xsdStream, null).get(0);
            } finally {
              IOUtils.closeQuietly(xsdStream);
            }
          }
          DataObject property = dataType.createDataObject("property");
          property.set("name", param.getName());
          property.set("type", subType);
        }
      }

      // Registers InputData with one property per parameter, in list order.
      HelperProvider.getTypeHelper().define(dataType);
    }

    // Creates a new empty instance of the registered InputData type on every call.
    return DataFactory.INSTANCE.create(namespaceURI, "InputData");
  }

  public static void outputInterDataLog(Object dataObject, Log log) {
    // Returns before any work unless debug logging is on, so the property walk and string building
    // cost nothing otherwise.
    if (!log.isDebugEnabled()) {
      return;
    }
    if (dataObject == null) {
      return;
    }
    if (dataObject instanceof DataObject) {
      log.debug("{");
      // Walks the properties declared by the object's type, not only those that are set, and logs
      // one line per property between brace lines.
      List properties = ((DataObject) dataObject).getType().getProperties();
      Iterator iter = properties.iterator();
      while (iter.hasNext()) {
        Property property = (Property) iter.next();
        String typeName = property.getType().getName();
        StringBuffer logInfo = new StringBuffer();
        logInfo.append("  property name=");
        logInfo.append(property.getName());
        logInfo.append(",type=");
        logInfo.append(property.getType().getName());
        // object 和 list 类型不输出值
        if (!typeName.equalsIgnoreCase("object") && !typeName.equalsIgnoreCase("list")) {
          logInfo.append(",value=");
          Object value = ((DataObject) dataObject).get(property);
          logInfo.append(value);
        }
        log.debug(logInfo.toString());
      }
      log.debug("}");
    } else if (dataObject instanceof List) {
      log.debug("java.util.List");
    } else {
      log.debug(dataObject);
    }
  }
}
