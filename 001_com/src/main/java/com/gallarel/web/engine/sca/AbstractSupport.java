package com.gallarel.web.engine.sca;

import com.gallarel.web.engine.model.definition.LProcessDefVO;

import commonj.sdo.DataObject;
import commonj.sdo.Type;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.TypeHelper;

import java.util.List;

import javax.xml.namespace.QName;

public class AbstractSupport {
	/**
	 * Marks where the class name is cut to find the WSDL: everything from the first "Impl" on is
	 * dropped.
	 */
	private static final String IMPLEMENTATION_SUFFIX = "Impl";
	private static final String WSDL_FILE_EXTENTION_NAME = "wsdl";

	/**
	 * Splits at the first colon and resolves the prefix through the definition's namespaces:
	 * "tns:Order" gives local part "Order" with tns's URI. Without a colon the QName has no
	 * namespace.
	 */
	private QName parseQName(final LProcessDefVO processDef, final String aQstr) {
		QName qname;
		final int colon = aQstr.indexOf(":");
		if (colon < 0) {
			qname = new QName(null, aQstr);
		} else {
			final String prefix = aQstr.substring(0, colon);
			final String localPart = aQstr.substring(colon + 1);

			processDef.getNamespaces();
			final String nsURI = processDef.getNamespace(prefix);
			qname = new QName(nsURI, localPart, prefix);
		}
		return qname;
	}

	protected DataObject getInitialRequestData(final QName qname, final String operationName) {
		// Class com.x.svc.OrderServiceImpl gives "com/x/svc/OrderService.wsdl". A class name
		// without "Impl" makes the substring call throw.
		final String wsdlFile = new StringBuilder(this.getClass().getName().substring(0,
				this.getClass().getName().indexOf(IMPLEMENTATION_SUFFIX)).replaceAll("\\.", "/"))
				.append(".").append(WSDL_FILE_EXTENTION_NAME).toString();
		final List<ParamXsdObject> paramElements = WsdlOperationInputParamsHolder.getInstance()
				.getParamElements(wsdlFile, operationName);
		final String namespaceURI = new StringBuilder(qname.getNamespaceURI()).append(
				qname.getLocalPart()).append("/").append(operationName).toString();
		Type type = TypeHelper.INSTANCE.getType(namespaceURI, "InputData");
		// The type is built only on first use for this namespace and operation. Later calls reuse
		// it whatever the WSDL holds then.
		if (type == null) {
			final DataObject dataType = this.constructEmptyDataObject(namespaceURI, "InputData");

			QName qName = null;
			DataObject property = null;
			for (final ParamXsdObject param : paramElements) {
				// Simple-type parameters are mapped by their type's local name. Any other
				// parameter takes an already defined SDO type by its QName, and that type is null
				// if none exists yet.
				if (param.isSimpleType()) {
					type = this.constructTypeFromXsdType(param.getNamespace().getLocalPart());
					property = dataType.createDataObject("property");
					property.set("name", param.getName());
					property.set("type", type);
				} else {
					// TODO: 处理XSD相关问题
					final String xsdFile = param.getXsdFileClassPath();
					type = TypeHelper.INSTANCE.getType(param.getNamespace().getNamespaceURI(), param
							.getNamespace().getLocalPart());
					property = dataType.createDataObject("property");
					property.set("name", param.getName());
					property.set("type", type);
				}
			}
			TypeHelper.INSTANCE.define(dataType);
		}
		return DataFactory.INSTANCE.create(namespaceURI, "InputData");
	}

	/**
	 * Maps an XSD type name, ignoring case, to a built-in commonj.sdo type; anyType and
	 * anySimpleType both map to Object, and any other name returns null.
	 */
	private Type constructTypeFromXsdType(final String xsdType) {
		final TypeHelper types = TypeHelper.INSTANCE;
		Type type = null;
		if ("int".equalsIgnoreCase(xsdType)) {
			type = types.getType("commonj.sdo", "Int");
		} else if ("string".equalsIgnoreCase(xsdType)) {
			type = types.getType("commonj.sdo", "String");
		} else if ("boolean".equalsIgnoreCase(xsdType)) {
			type = types.getType("commonj.sdo", "Boolean");
		} else if ("double".equalsIgnoreCase(xsdType)) {
			type = types.getType("commonj.sdo", "Double");
		} else if ("long".equalsIgnoreCase(xsdType)) {
			type = types.getType("commonj.sdo", "Long");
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
	 * Creates the metadata object for a new SDO type. Callers add "property" entries to it and
	 * then pass it to TypeHelper.define.
	 */
	private DataObject constructEmptyDataObject(final String namespaceURI, final String name) {
		final DataObject dataObject = DataFactory.INSTANCE.create("commonj.sdo", "Type");
		dataObject.set("uri", namespaceURI);
		dataObject.set("name", name);
		return dataObject;
	}

	protected String getURI() {
		final Class curClass = this.getClass();
		String pkgName = curClass.getPackage().getName();
		pkgName = pkgName.replace('.', '/');
		final StringBuffer uri = new StringBuffer();
		uri.append("http://");
		uri.append(pkgName);
		return uri.toString();
	}

	protected String getLocalPart() {
		final String simpleName = this.getClass().getSimpleName();
		final int length = simpleName.trim().length();
		// Uses the same four-character cut as getQName, so "OrderServiceImpl" gives
		// "OrderService".
		return simpleName.substring(0, length - 4);
	}

	protected QName getCurrentQName() {
		return new QName(this.getURI(), getLocalPart());
	}
}
