/*
 * Runs an assign activity of a process: each copy definition of the activity is taken in
 * collection order, and its source value is fetched and then written to its target before the next
 * copy starts. execute drives the loop and turns any exception raised while copying into a fault
 * completion. getCopyData and getCopyVariableData resolve the source from a variable, part,
 * property alias, partner link role, XPath expression or default literal. setCopyData routes the
 * value to a whole variable, a part, a property alias or a query location, and stores the changed
 * variable back with putVariableData. coerceData and extractData reshape values before a part is
 * set, the XPath helpers build target paths and resolve indexes and namespace prefixes, and
 * defineSchema loads an XSD resource named after a type before data objects of that name are
 * created.
 */
package com.gallarel.web.engine.core.invocation;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.core.expr.ExprException;
import com.gallarel.web.engine.core.expr.INamespaceContext;
import com.gallarel.web.engine.core.expr.ExprFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.ExpressionRunnerContext;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.xpath.MatrixXPathFunctionContext;
import com.gallarel.web.engine.core.expr.xpath.MatrixXPathHelper;
import com.gallarel.web.engine.core.expr.xpath.MtrixXPathNamespaceContext;
import com.gallarel.web.engine.foundation.MatrixFoundationException;
import com.gallarel.web.engine.model.definition.LAssignDef;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LCopyDef;
import com.gallarel.web.engine.model.definition.support.LFromDef;
import com.gallarel.web.engine.model.definition.support.LQueryDef;
import com.gallarel.web.engine.model.definition.support.LToDef;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.definition.support.PartnerLinkDef;
import com.gallarel.web.engine.model.definition.support.PropertyDef;
import com.gallarel.web.engine.model.instance.MFault;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.LogHelper;
import com.gallarel.web.engine.util.NamespaceResolver;
import com.gallarel.web.engine.util.SDOHelper;
import com.gallarel.web.engine.util.TypeMapping;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Sequence;
import commonj.sdo.Type;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.EqualityHelper;
import commonj.sdo.helper.TypeHelper;
import commonj.sdo.helper.XSDHelper;

import java.io.InputStream;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.wsdl.Message;
import javax.xml.namespace.QName;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;

/**
 * LAssignDef executor.
 * 
 */
public class AssignExecutor extends ActivityExecutor {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -4263308672742058426L;

    /**
     * Two named loggers are used: this one traces method entry at debug level, while infoLog
     * records each copy's source, target and fetched value.
     */
    private static final Log log = LogFactory.getLog("ProcessDetailInfo");
    private static final Log infoLog = LogFactory.getLog("ProcessInfo");

    /**
     * The activity definition for this executor.
     */
    private LAssignDef assignDef;

    /**
     * Hands the process and activity definitions to ActivityExecutor; the assign definition is
     * taken from getActivityDef at the start of execute, not here.
     */
    public AssignExecutor(LProcessDefVO process, LActivityDef activity) {
        super(process, activity);

        this.assignDef = assignDef;
    }

    @Override
    public void execute(ExecuteContext context) throws BizException {
        // The base execute runs outside the try block, so an exception it throws propagates to the
        // caller instead of being turned into a fault completion below.
        super.execute(context);

        try {
            // The cast assumes the activity definition is an LAssignDef; a ClassCastException here
            // is caught below and ends the activity with a fault.
            assignDef = (LAssignDef) this.getActivityDef();
            // An empty copy collection skips the loop, and the activity completes without touching
            // any variable.
            Collection copies = assignDef.getCopies();

            Iterator iter = copies.iterator();

            // Each copy fully reads its source and writes its target before the next copy is read;
            // the first failing copy leaves the loop, so later copies are never applied.
            while (iter.hasNext()) {
                LCopyDef copyDef = (LCopyDef) iter.next();

                LFromDef fromDef = copyDef.getFrom();
                LToDef toDef = copyDef.getTo();

                // This block only logs; the branch it takes has no effect on which source
                // getCopyData reads, because getCopyData checks the from definition in its own
                // order.
                if (infoLog.isDebugEnabled()) {
                    if (!CommonUtil.isNullOrEmpty(fromDef.getVariable())) {
                        String queryValue = null;

                        if (fromDef.getQueryDef() != null) {
                            queryValue = fromDef.getQueryDef().getValue();
                        }

                        infoLog.debug(new StringBuilder(
                                "the copy from type=variable, variable=").append(
                                fromDef.getVariable()).append(", query=").append(queryValue)
                                .append(", default value=").append(fromDef.getValue()).toString());
                    } else if (!CommonUtil.isNullOrEmpty(fromDef.getExpression())) {
                        infoLog.debug(new StringBuilder(
                                "the copy from type=expression, expression=").append(
                                fromDef.getExpression()).toString());
                    } else if ("yes".equalsIgnoreCase(fromDef.getIsDynamicPLT())) {
                        infoLog.debug(new StringBuilder(
                                "the copy from type=Dynamic PartnerLink, PartnerLink=").append(
                                fromDef.getPartnerLink()).toString());
                    } else {
                        infoLog.error("invalid copy from definition");
                    }
                }

                // A null result is possible (unset variable, unknown partner link, no source
                // attribute) and is passed on to setCopyData as is.
                Object copyFromData = getCopyData(fromDef);

                // Data objects are dumped through LogHelper; any other value, null included, is
                // appended to the message in its string form.
                if (copyFromData instanceof DataObject) {
                    LogHelper.outputDataLog("the copy from data is:",
                            (DataObject) copyFromData, infoLog);
                } else {
                    infoLog.debug(new StringBuilder("the copy from data is:").append(
                            copyFromData).toString());
                }

                // Like the source log above, this only describes the target and does not select
                // how setCopyData writes.
                if (infoLog.isDebugEnabled()) {
                    if (!CommonUtil.isNullOrEmpty(toDef.getVariable())) {

                        String queryValue = null;

                        if (toDef.getQueryDef() != null) {
                            queryValue = toDef.getQueryDef().getValue();
                        }

                        infoLog.debug(new StringBuilder("the copy to type=variable, variable=")
                                .append(toDef.getVariable()).append(", query=").append(queryValue)
                                .toString());
                    } else if (!CommonUtil.isNullOrEmpty(toDef.getPartnerLink())) {
                        infoLog.debug(new StringBuilder(
                                "the copy to type=PartnerLink, PartnerLink=").append(
                                toDef.getPartnerLink()).toString());
                    } else {
                        infoLog.error("invalid copy to definition");
                    }
                }

                setCopyData(toDef, copyFromData);
            }

            // complete the activity
            completeObject(null, null, null);
        } catch (Exception ee) {
            // complete the activity with the fault
            MFault faultInfo = new MFault(ee);
            // The fault wraps the caught exception and is reported under getObjDId; completeObject
            // above is reached only when every copy succeeded.
            completeObjectWithFault(getObjDId(), faultInfo);
        }
    }

    /**
     * @param aFrom
     * @return Object
     * @throws BizException
     * @throws ExprException
     * @throws MatrixFoundationException
     */
    private Object getCopyData(LFromDef aFrom) throws BizException, ExprException,
            MatrixFoundationException {
        if (log.isDebugEnabled()) {
            log.debug("get copy data of Assign activity been called");
        }

        Object data = null;

        // Sources are tried in a fixed precedence: variable, then partner link, then expression,
        // then default value. The first non-empty attribute wins and the others are ignored; if
        // all are empty, the method returns null.
        if (!CommonUtil.isNullOrEmpty(aFrom.getVariable())) {
            // handle variable
            data = getCopyVariableData(aFrom);
        } else if (!CommonUtil.isNullOrEmpty(aFrom.getPartnerLink())) {
            // handle partnerLink
            String partnerLinkValue = aFrom.getPartnerLink();

            // Only the exact value "yes" makes the partner link name dynamic: the stored text is
            // then evaluated as an XPath expression, and its result, cast to String, names the
            // partner link.
            if ("yes".equals(aFrom.getIsDynamicPLT())) {
                String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";

                partnerLinkValue = (String) executeObjExpression(expressionLanguage,
                        partnerLinkValue);
            }

            // An unknown partner link name yields null here, and the copy proceeds with null data.
            PartnerLinkDef partnerLink = this.getProcessDef().getPartnerLink(
                    partnerLinkValue);

            if (partnerLink != null) {
                // The endpoint reference picks the role; any value other than "myRole" or
                // "partnerRole" leaves the data null.
                if ("myRole".equals(aFrom.getEndpointReference())) {
                    data = partnerLink.getMyRole();
                } else if ("partnerRole".equals(aFrom.getEndpointReference())) {
                    data = partnerLink.getPartnerRole();
                }
            }
        } else if (!CommonUtil.isNullOrEmpty(aFrom.getExpression())) {
            // handle expression

            String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";

            // The expression result is returned as whatever object the evaluator produces, so it
            // may be a data object, a list or a simple value.
            data = executeObjExpression(expressionLanguage, aFrom.getExpression());
        } else if (!CommonUtil.isNullOrEmpty(aFrom.getDefaultValue())) {
            // handle literal default value

            String expressionLanguage = "http://www.w3.org/TR/1999/REC-xpath-19991116";

            // The default value is itself evaluated as an XPath expression and the result is cast
            // to String; a non-string result throws ClassCastException, which execute turns into a
            // fault.
            data = (String) executeExpression2(expressionLanguage, aFrom.getDefaultValue());
        }

        return data;
    }

    /**
     * @param aFrom
     * @return Object
     * @throws BizException
     * @throws ExprException
     * @throws MatrixFoundationException
     */
    private Object getCopyVariableData(LFromDef aFrom) throws BizException, ExprException,
            MatrixFoundationException {
        if (log.isDebugEnabled()) {
            log.debug("get copy variable data of Assign activity been called");
        }

        Object data = null;
        // An uninitialized variable returns null at once, so no part, property or query is
        // evaluated against it.
        Object var = getVariableData(aFrom.getVariable());

        if (var == null) {
            return null;
        }

        // Part access requires the variable to be a DataObject; the value is read from the
        // property named by the part.
        if (!CommonUtil.isNullOrEmpty(aFrom.getPart())) {
            // handle part

            data = ((DataObject) var).get(aFrom.getPart());

            LQueryDef queryDef = aFrom.getQueryDef();

            // The query is applied as an SDO path on the part value, which must be a data object
            // or error 108 is thrown; the result is then unwrapped from its XPath form.
            if ((queryDef != null) && (!CommonUtil.isNullOrEmpty(queryDef.getValue()))) {
                if (!(data instanceof DataObject)) {
                    throw new BizException(108, "Invalid variable"); // $NON-NLS-1$
                }

                // Variable part is not simple variable.
                data = ((DataObject) data).get(queryDef.getValue());
                data = MatrixXPathHelper.unwrapXPathValue(data, true);
            }
        } else if (!CommonUtil.isNullOrEmpty(aFrom.getProperty())) {
            // handle property

            String propertyName = aFrom.getProperty();

            // The property definition and its alias are both looked up under the process template
            // id by the parsed property QName.
            PropertyDef propertyDef = this.getProcessDefinitionMemoryStore().getProperty(
                    this.getPTId(), super.parseQName(propertyName));

            PropertyAliasDef propAlias = this.getProcessDefinitionMemoryStore()
                    .getPropertyAlias(this.getPTId(), super.parseQName(propertyName));

            QName messageType = propAlias.getMessageType();

            getProcessInstanceStore();

            // The alias message type's local part is used as a variable name; for example, message
            // type {ns}OrderMsg reads the variable named OrderMsg.
            Object aVariable = getVariableData(messageType.getLocalPart());
            TypeMapping typeMapping = new TypeMapping();
            QName propType = this.parseQName(propertyDef.getType());

            // The value converted to the property's simple type serves only to reject an
            // uninitialized property with error 117; the returned data is re-read below from the
            // copy's own variable.
            data = MatrixXPathHelper.evaluatePropertyToSimpleType(propAlias, aVariable,
                    typeMapping, propType);

            if (data == null) {
                throw new BizException(117, "uninitialized variable");
            }

            // handle properties
            data = ((DataObject) var).get(propAlias.getPart());

            // The alias query runs only on data-object parts, with prefixes resolved from the
            // alias through NamespaceResolver; a simple part value is returned unqueried.
            if ((data instanceof DataObject) && !CommonUtil.isNullOrEmpty(propAlias.getQuery())) {
                data = this.executeQuery(propAlias.getQuery(), data, new NamespaceResolver(
                        propAlias));
                data = MatrixXPathHelper.unwrapXPathValue(data, true);
            }
        } else {
            // handle whole variable

            LQueryDef queryDef = aFrom.getQueryDef();

            // A query on the whole variable is applied as an SDO path on the variable itself,
            // which must be a data object or error 108 is thrown.
            if ((queryDef != null) && (!CommonUtil.isNullOrEmpty(queryDef.getValue()))) {
                if (!(var instanceof DataObject)) {
                    throw new BizException(108, "Invalid variable"); // $NON-NLS-1$
                }

                // handle whole variable
                data = ((DataObject) var).get(queryDef.getValue());
                data = MatrixXPathHelper.unwrapXPathValue(data, true);
            } else {
                // This is a 'standard' simple variable copy from
                data = var;
            }
        }

        return data;
    }

    private boolean isBooleanTarget(LToDef aTo) {
        // not implemented, always false
        return false;
    }

    /**
     * @param aTo
     * @param aData
     * @throws BizException
     * @throws ExprException
     * @throws MatrixFoundationException
     */
    private void setCopyData(LToDef aTo, Object aData) throws BizException, ExprException,
            MatrixFoundationException {
        if (log.isDebugEnabled()) {
            log.debug("set copy data of Assign activity been called");
        }

        getProcessInstanceStore();

        if (!CommonUtil.isNullOrEmpty(aTo.getVariable())) {
            Object var = getVariableData(aTo.getVariable());
            LVariableDef variableDef = getVariableDef(aTo.getVariable());
            QName qType = null;
            // qType is set only when the definition declares a type; message- or element-typed
            // variables pass null to isXsdSimpleType.
            if (!CommonUtil.isNullOrEmpty(variableDef.getType())) {
                qType = this.parseQName(variableDef.getType());
            }

            Type variableType = null;
            if (!CommonUtil.isNullOrEmpty(aTo.getVariable())) {
                variableType = SDOHelper.getVariableType(getProcessDef(), variableDef);
            }

            // An unset complex variable is created empty from its SDO type. If a part is targeted
            // whose type is not a data type, an empty part object is also created and attached, so
            // the setters below have a container to write into.
            if ((var == null) && !CommonUtil.isNullOrEmpty(aTo.getVariable())) {
                // create the variable data when it is not of a simple type
                if ((var == null) && (SDOHelper.isXsdSimpleType(variableType, qType) == false)) {
                    var = DataFactory.INSTANCE.create(variableType);
                }

                if (!CommonUtil.isNullOrEmpty(aTo.getPart())) {
                    Type partType = variableType.getProperty(aTo.getPart()).getType();
                    if (!partType.isDataType()) {
                        DataObject partData = DataFactory.INSTANCE.create(partType);
                        ((DataObject) var).set(aTo.getPart(), partData);
                    }
                }
            }

            // A simple-typed variable is replaced as a whole by the source converted to the
            // variable's type; any part, property or query on the target is ignored in that case.
            if ((variableType != null) && SDOHelper.isXsdSimpleType(variableType, qType)) {
                putVariableData(aTo.getVariable(), SDOHelper.convertToType(variableType, aData));
            } else if (var != null) {
                // Targets are chosen in this order: part, then property alias, then the whole
                // variable.
                if (!CommonUtil.isNullOrEmpty(aTo.getPart())) {
                    // handle whole part
                    setVariablePartData(aTo, var, aData);
                } else if (!CommonUtil.isNullOrEmpty(aTo.getProperty())) {
                    // handle property
                    setVariablePropertyData(aTo, aData);
                } else {
                    /*
                     * When source and target have the same type, copy each
                     * property of the source into the target.
                     */

                    if ((aData instanceof DataObject)
                            && ((DataObject) aData).getType().getName().equals(
                                    ((DataObject) var).getType().getName())) {
                        // When the source and target types share a name (URIs are not compared),
                        // each source property is passed through coerceData with the property name
                        // as the part and set on the target; the variable is then stored and the
                        // method returns.
                        Iterator iter = ((DataObject) aData).getType().getProperties().iterator();
                        while (iter.hasNext()) {
                            Property property = (Property) iter.next();
                            String partName = property.getName();
                            Object data = coerceData((DataObject) var, partName, ((DataObject) aData)
                                    .get(partName));
                            ((DataObject) var).set(partName, data);
                        }

                        putVariableData(aTo.getVariable(), var);
                        return;
                    } else if (!((var instanceof DataObject)
                            && (aTo.getQueryDef() != null) && (!CommonUtil.isNullOrEmpty(aTo
                            .getQueryDef().getValue())))) {
                        // copying into the variable needs a query on a data object
                        throw new BizException(108, "Invalid variable"); // $NON-NLS-1$
                    } else {
                        // handle whole variable
                        String queryValue = aTo.getQueryDef().getValue();
                        // The query text is used as a plain property name on the variable; when no
                        // such property exists or the source is null, nothing is set, yet the
                        // unchanged variable is still stored below.
                        Property property = ((DataObject) var).getProperty(queryValue);

                        if ((property != null) && (aData != null)) {
                            Type type = property.getType();

                            // 读取SDO中产生SDO类型的前缀
                            if ("commonj.sdo".equals(property.getType().getURI())) {
                                // For properties typed in the commonj.sdo namespace, the first
                                // three letters of the type name pick the conversion. A type named
                                // Int gives prefix Int, which matches "int" ignoring case, so a
                                // source "42" becomes Integer 42, while non-numeric text throws
                                // NumberFormatException and faults the activity.
                                String prefix = type.getName().substring(0, 3);

                                if ("int".equalsIgnoreCase(prefix)) {
                                    if (aData instanceof Integer) {
                                        ((DataObject) var).set(queryValue, aData);
                                    } else {
                                        ((DataObject) var)
                                                .set(queryValue, new Integer(aData.toString()));
                                    }
                                } else if ("str".equalsIgnoreCase(prefix)) {
                                    if (aData instanceof String) {
                                        ((DataObject) var).set(queryValue, aData);
                                    } else {
                                        ((DataObject) var).set(queryValue, aData.toString());
                                    }
                                } else if ("boo".equalsIgnoreCase(prefix)) {
                                    // new Boolean(String) yields true only for "true" in any
                                    // letter case, so any other text, such as "yes", stores false.
                                    if (aData instanceof Boolean) {
                                        ((DataObject) var).set(queryValue, aData);
                                    } else {
                                        ((DataObject) var)
                                                .set(queryValue, new Boolean(aData.toString()));
                                    }
                                } else if ("dat".equalsIgnoreCase(prefix)) {
                                    // Non-Date values go through SDOHelper.convertToType with the
                                    // property type, unlike the other branches, which parse the
                                    // source's string form.
                                    if (aData instanceof Date) {
                                        ((DataObject) var).set(queryValue, aData);
                                    } else {
                                        ((DataObject) var).set(queryValue,
                                                SDOHelper.convertToType(type, aData));
                                    }
                                } else if ("flo".equalsIgnoreCase(prefix)) {
                                    ((DataObject) var).set(queryValue, new Float(aData.toString()));
                                } else if ("dou".equalsIgnoreCase(prefix)) {
                                    if (aData instanceof Double) {
                                        ((DataObject) var).set(queryValue, aData);
                                    } else {
                                        ((DataObject) var)
                                                .set(queryValue, new Double(aData.toString()));
                                    }
                                } else {
                                    // 缺省处理
                                    ((DataObject) var).set(queryValue, aData);
                                }
                            } else {
                                // 缺省处理
                                ((DataObject) var).set(queryValue, aData);
                            }
                        }

                        // The variable is stored back even when nothing was set on it above.
                        putVariableData(aTo.getVariable(), var);
                    }
                }
            }
        } else if (!CommonUtil.isNullOrEmpty(aTo.getPartnerLink())) {

            PartnerLinkDef partnerLink = this.getProcessDef().getPartnerLink(aTo.getPartnerLink());

            if (partnerLink != null) {
                boolean illegalAssign = false;

                if (illegalAssign) {
                    throw new BizException(0, "illegal assign"); // $NON-NLS-1$
                }
            }
        }

    }

    /**
     * @param aTo
     * @param var
     * @param aData
     * @throws BizException
     * @throws ExprException
     * @throws MatrixFoundationException
     */
    private void setVariablePartData(LToDef aTo, Object var, Object aData) throws BizException,
            ExprException, MatrixFoundationException {
        if (log.isDebugEnabled()) {
            log.debug("set variable part data of Assign activity been called");
        }

        // The target query is taken from the query's literal value, not from getValue as on the
        // source side; without it, the whole part is replaced instead.
        if ((aTo.getQueryDef() != null) && (!CommonUtil.isNullOrEmpty(aTo.getQueryDef().getLiteral().getValue()))) {
            boolean dataModified = false;

            // A missing part is created from the part type declared in the variable's SDO type and
            // attached before the query is applied.
            Object partData = ((DataObject) var).get(aTo.getPart());

            if (partData == null) {
                LVariableDef variableDef = this.getVariableDef(aTo.getVariable());
                Type variableType = SDOHelper.getVariableType(getProcessDef(), variableDef);

                Type partType = variableType.getProperty(aTo.getPart()).getType();
                partData = DataFactory.INSTANCE.create(partType);
                ((DataObject) var).set(aTo.getPart(), partData);
            }

            // Only a data-object part can be written through a query; a simple part leaves
            // dataModified false, and the method throws a BizException with no code.
            if ((partData instanceof DataObject)) {
                Object tgtNode = null;
                if (partData != null) {
                    String toQuery = aTo.getQueryDef().getLiteral().getValue();

                    tgtNode = this.executeQuery(toQuery, partData);

                    Type subType = ((DataObject) partData).getType();
                    String namespaceURI = subType.getURI();

                    // 设置到父亲结点上

                    DataObject rootType = DataFactory.INSTANCE.create("commonj.sdo", "Type");
                    // A wrapper type named root is defined in the part type's namespace, with one
                    // property named after the part type. For part type Order, rootObj gets a
                    // property Order holding the part, and aData is set at the query path resolved
                    // against rootObj, so that path starts from the Order property.
                    rootType.set("uri", namespaceURI);
                    rootType.set("name", "root");
                    DataObject property = rootType.createDataObject("property");
                    property.set("name", subType.getName());
                    property.set("type", subType);

                    // TypeHelper.define is called on every such write, each time from a freshly
                    // built type description.
                    Type type = TypeHelper.INSTANCE.define(rootType);
                    DataFactory factory = DataFactory.INSTANCE;
                    DataObject rootObj = factory.create(type);
                    rootObj.set(subType.getName(), partData);
                    // 把源数据设置到查询位置
                    rootObj.set(toQuery, aData);

                    dataModified = true;
                }
            }

            if (!dataModified) {
                throw new BizException();
            }
        } else {
            // Simple source values are serialized by extractData and converted to the part's type
            // before being set, while data objects are passed on unchanged.
            Object data = coerceData((DataObject) var, aTo.getPart(), extractData(aData));
            ((DataObject) var).set(aTo.getPart(), SDOHelper.convertToType(
                    ((DataObject) var).getInstanceProperty(aTo.getPart()).getType(), data));
        }

        // The variable is stored back on both paths, whether the part was written through a query
        // or replaced directly.
        putVariableData(aTo.getVariable(), var);
    }

    public static void removeNodeContents(DataObject aSource, boolean aRemoveAttrs) {
        if (aRemoveAttrs && (aSource.getType().getProperties().size() > 0)) {
            List properties = aSource.getType().getProperties();
            int skip = 0;
            for (int i = 0, len = properties.size(); i < len; i++) {
                Property property = (Property) properties.get(skip);
                DataObject data = aSource.getDataObject(property);
                if (data.getType().getName().startsWith("xmlns:")) {
                    ++skip;
                } else {
                    aSource.setDataObject(property, null);
                }
            }
        }
        Sequence sequence = aSource.getSequence();
        Object obj = sequence.getValue(1);
        Property property = sequence.getProperty(0);
        for (DataObject child = (DataObject) obj; child != null; child = (DataObject) obj) {
            aSource.setDataObject(property, null);
            obj = (sequence.size() > 1) && (sequence.getValue(1) != child) ? sequence.getValue(1) : null;
        }
    }

    /**
     * @param aTo
     * @param aData
     * @throws BizException
     * @throws ExprException
     * @throws MatrixFoundationException
     */
    private void setVariablePropertyData(LToDef aTo, Object aData) throws BizException,
            ExprException, MatrixFoundationException {
        if (log.isDebugEnabled()) {
            log.debug("set variable property data of Assign activity been called");
        }

        Object var = getVariableData(aTo.getVariable());
        QName propertyQName = super.parseQName(aTo.getProperty());
        // The alias is found by the parsed property QName in the process definition; a missing
        // alias throws error 108 before the variable is touched.
        PropertyAliasDef propAlias = this.getProcessDef().getPropertyAlias(propertyQName);

        if (propAlias == null) {
            throw new BizException(108, "invalid variable"); // $NON-NLS-1$
        }

        // Set the data into the location indicated by
        // the <property alias>.
        Object data = ((DataObject) var).get(propAlias.getPart());

        // With no data in the part, a write is allowed only when the alias has no query or its
        // query is exactly "/" plus the part name. For part payload, query "/payload" stores aData
        // as the whole part, while "/payload/id" throws a BizException.
        if (data == null) {
            // There is no data there at present. Only when no query
            // is present the value is inserted as the part data.

            String query = propAlias.getQuery();

            if ((query != null) && (query.equals("/" + propAlias.getPart()))) {
                query = null;
            }

            if (query != null) {
                throw new BizException();
            }

            ((DataObject) var).set(propAlias.getPart(), aData);
        } else if ((data instanceof DataObject) && (!CommonUtil.isNullOrEmpty(propAlias.getQuery()))) {
            // There is data there.
            // Now we need to check if we can parse it with
            // the query.

            DataObject docElem = (DataObject) data;
            // The alias query runs against the existing part with the alias namespaces; only a
            // List result is written, and it must hold exactly one entry.
            data = this.executeQuery(propAlias.getQuery(), docElem,
                    new NamespaceResolver(propAlias));

            if ((data instanceof List)) {
                if (((List) data).size() != 1) {
                    throw new BizException();
                }

                if ((((List) data).get(0) instanceof DataObject)) {
                    Object tgtNode = ((List) data).get(0);

                    if (!(tgtNode instanceof DataObject)) {
                        throw new BizException();
                    }

                    ((DataObject) tgtNode).delete();

                    ((DataObject) tgtNode).set(0, aData);
                } else if (!(((List) data).get(0) instanceof DataObject)) {
                    // A single result that is not a data object, such as a text value, is written
                    // by setting aData at the alias query path on the part object.
                    docElem.set(propAlias.getQuery(), aData);
                }
            }
        } else {
            ((DataObject) var).set(propAlias.getPart(), aData);
        }

        getProcessInstanceStore();

        // The variable is stored back in every branch that does not throw, including a query
        // result that was not a List and so was left unwritten.
        putVariableData(aTo.getVariable(), var);
    }

    /**
     * @param aTargetVar
     * @param aPart
     * @param aData
     * @return Object
     * @throws BizException
     */
    private Object coerceData(DataObject aTargetVar, String aPart, Object aData)
            throws BizException {
        if (log.isDebugEnabled()) {
            log.debug("coerceData of Assign activity been called");
        }

        boolean cloned = false;

        // Only data objects are reshaped; simple values and null pass through unchanged.
        if (aData instanceof DataObject) {
            String variableName = aTargetVar.getType().getName();

            LVariableDef variableDef = this.getVariableDef(variableName);
            if (variableDef != null) {
                String messageType = variableDef.getMessageType();
                QName messageQName = this.parseQName(messageType);
                Message messageDef = this.getProcessDef().getMessage(messageQName);
                messageDef.getPart(aPart);
            }

            // When the target already holds a value at the part, the source is deep-copied with
            // CopyHelper and placed at property index 1 of a new object whose namespace URI and
            // type name are both the part name, after defineSchema loads a resource of that name.
            // That wrapper is returned in place of the source.
            if (aTargetVar.get(aPart) != null) {
                DataObject srcNode = (DataObject) aData;

                defineSchema(aPart);
                DataObject partData = DataFactory.INSTANCE.create(aPart, aPart);
                partData.set(1, CopyHelper.INSTANCE.copy(srcNode));

                aData = partData;
                cloned = true;
            }
        }

        // When the target part is empty and the source type name differs from the part name, an
        // empty object of the part's schema type is put into the target. The source itself is
        // returned, and both callers then set the returned value at the same part, replacing that
        // placeholder.
        if ((aData instanceof DataObject) && (aTargetVar.get(aPart) == null)) {
            DataObject docElement = ((DataObject) aData);

            if (!aPart.equals(docElement.getType().getName())) {
                defineSchema(aPart);
                DataObject partData = DataFactory.INSTANCE.create(aPart, aPart);
                aTargetVar.set(aPart, partData);
                cloned = true;
            }
        }

        return aData;
    }

    /**
     * @param aData
     * @return Object
     */
    private Object extractData(Object aData) {
        if (log.isDebugEnabled()) {
            log.debug("extract data of Assign activity been called");
        }

        Object extractedData = aData;
        // A data object yields the value of its property at index 1, the same slot coerceData
        // fills; a simple value is taken as is.
        if (aData instanceof DataObject) {
            extractedData = ((DataObject) aData).get(1);
        }

        // 如果不是复杂类型需要处理
        if ((extractedData != null) && (!(extractedData instanceof DataObject))) {
            // Non-null simple values are passed through TypeMapping.serialize before
            // setVariablePartData converts them to the part's type; nested data objects and null
            // are returned unchanged.
            TypeMapping mapping = new TypeMapping();
            extractedData = mapping.serialize(extractedData);
        }

        return extractedData;
    }

    /**
     * @param aQuery
     * @param aContext
     * @return Object
     * @throws ExprException
     */
    protected Object executeQuery(String aQuery, Object aContext) throws ExprException {
        if (log.isDebugEnabled()) {
            log.debug("execute query Assign activity been called");
        }

        // Uses the executor itself as the namespace context for resolving prefixes in the query.
        return executeQuery(aQuery, aContext, this);
    }

    /**
     * @param aQuery
     * @param aContext
     * @param aNamespaceContext
     * @return Object
     * @throws ExprException
     */
    protected Object executeQuery(String aQuery, Object aContext,
            INamespaceContext aNamespaceContext) throws ExprException {
        if (log.isDebugEnabled()) {
            log.debug("execute query of Assign activity been called");
        }

        // The context must be a data object, since it is cast for the namespace context; functions
        // in the query are evaluated with a context built around the same object.
        return MatrixXPathHelper.executeXPathExpression(aQuery, aContext,
                new MatrixXPathFunctionContext(this
                        .createFunctionExecutionContext(aContext)),
                new MtrixXPathNamespaceContext(aNamespaceContext,
                        (DataObject) aContext));
    }

    /**
     * Returns the function execution context used for evaluating an expression on the given
     * data object.
     *
     * @param aDataContext
     */
    protected IFunctionExecutionContext createFunctionExecutionContext(Object aDataContext) {
        // The executor is passed for each of the three non-data arguments of
        // ExpressionRunnerContext, with the given object as the data context.
        return new ExprFunctionExecutionContext(new ExpressionRunnerContext(this, aDataContext, this, this));
    }

    /**
     * Returns the value of the given property.
     *
     * @param aProperty
     * @return Object
     * @throws BizException
     */
    private Object getPropertyAlias(String aProperty) throws BizException {
        if (log.isDebugEnabled()) {
            log.debug("get property alias of Assign activity been called");
        }

        Object propertyValue;
        String expression;

        QName propertyQName = super.parseQName(aProperty);

        PropertyAliasDef propAlias = this.getProcessDef().getPropertyAlias(propertyQName);

        QName msgType = propAlias.getMessageType();
        String partName = propAlias.getPart();
        String query = propAlias.getQuery();

        expression = "bpws:getVariableData('+" + msgType + "+')"; // $NON-NLS-1$

        if (CommonUtil.isNullOrEmpty(partName) && CommonUtil.isNullOrEmpty(query)) {
            expression = "bpws:getVariableData('+" + msgType + "','" + partName //$NON-NLS-1$ //$NON-NLS-2$
                    + "','" + query + "')"; // $NON-NLS-1$ //$NON-NLS-2$
        } else if (CommonUtil.isNullOrEmpty(partName)) {
            expression = "bpws:getVariableData('+" + msgType + "','" + partName + "+')"; // $NON-NLS-1$ //$NON-NLS-2$
        }

        propertyValue = executeObjExpression(null, expression);

        return propertyValue;
    }

    /**
     * Finds or creates missing parts of an XPath for use in the <code>&lt;to></code> portion of
     * an XPath. This code is meant for use with 'simple parts' in an XPath query. A simple part is
     * one with no predicates, or a part with one predicate.
     *
     * @param aPath
     * @param aRoot
     * @throws BizException
     */
    protected Object findOrCreateXPath(String aPath, DataObject aRoot) throws BizException {
        if (log.isDebugEnabled()) {
            log.debug("find or create xpath of Assign activity been called");
        }

        StringTokenizer strtok;
        DataObject currentNode;

        // Delimiters are returned as tokens, so "a/b[2]/@c" yields a, /, b, [, 2, ], /, @, c. Here
        // a and b are found or created as elements, 2 selects the indexed node, and c is read as a
        // property of the current node.
        strtok = new StringTokenizer(aPath, "/[]@", true); //$NON-NLS-1$
        currentNode = aRoot;
        while (strtok.hasMoreTokens()) {
            String nextToken = strtok.nextToken();
            // Separators and closing brackets only split steps and carry no action.
            if (nextToken.equals("/") || nextToken.equals("]")) { //$NON-NLS-1$ //$NON-NLS-2$
                continue;
            }
            if (nextToken.equals("[")) { //$NON-NLS-1$
                // we have found an index
                if (strtok.hasMoreTokens()) {
                    // find or create indexed node, which is the new current
                    // node afterwards
                    String indexExpr = strtok.nextToken().trim();
                    currentNode = createIndexedNode(indexExpr, currentNode);
                } else {
                    // A path ending in "[" has no index to read and is rejected.
                    throw new BizException(0, "AeActivityAssignImpl.ERROR_9"); // $NON-NLS-1$
                }
            } else if (nextToken.equals("@")) {
                // An "@" at the very end of the path is ignored and the current node is returned;
                // a named attribute is only read, never created, so a missing one leaves the
                // current node null.
                if (strtok.hasMoreTokens()) {
                    nextToken = strtok.nextToken();
                    currentNode = currentNode.getDataObject(nextToken);
                }
            } else {
                // Any other token is taken as an element name, optionally prefixed.
                currentNode = createElementNode(nextToken, currentNode);
            }
        }
        return currentNode;
    }

    /**
     * Creates an element node inside the given parent
     *
     * @param aToken
     * @param aCurrentNode
     * @return element node
     * @throws BizException
     */
    protected DataObject createElementNode(String aToken, DataObject aCurrentNode)
            throws BizException {
        if (log.isDebugEnabled()) {
            log.debug("create element node of Assign activity been called");
        }

        DataObject newElement = null;

        String localName;
        String namespaceURI;
        int colonOffset;

        // check if we've got a prefix
        if ((colonOffset = aToken.indexOf(":")) >= 0) { //$NON-NLS-1$
            if (colonOffset > 0 && colonOffset < aToken.length() - 1) {
                String prefix = aToken.substring(0, colonOffset);
                localName = aToken.substring(colonOffset + 1);
                namespaceURI = translateNamespacePrefixToUri(prefix);
            } else {
                throw new BizException(0, "AeActivityAssignImpl.ERROR_12"); // $NON-NLS-1$
            }
        } else {
            localName = aToken;
            namespaceURI = null;
            String prefix = null;
        }

        EqualityHelper helper = EqualityHelper.INSTANCE;

        // EqualityHelper compares deeply, so when the current node equals its root object, the
        // node itself is returned below instead of a child being searched for or created.
        if (!helper.equal(aCurrentNode, aCurrentNode.getRootObject())) {
            if (aCurrentNode instanceof DataObject) {
                DataObject element = aCurrentNode;
                boolean found = false;

                aCurrentNode.getSequence();
                int i = 1;
                for (Object child = element.get(i); !found && child != null; child = ((DataObject) child)
                        .get(i)) {
                    i++;
                    // A child matches only when its type name equals the wanted local name and its
                    // type URI matches the wanted namespace through compareObjects.
                    if (localName.equals(((DataObject) child).getType().getName())
                            && CommonUtil.compareObjects(namespaceURI, ((DataObject) child)
                                    .getType().getURI())) {
                        newElement = (DataObject) child;
                        found = true;
                        break;
                    }
                }

                // With no match, the schema resource named after the current node's type is
                // loaded, a new object with the wanted namespace and local name is created, and it
                // is set on the current node under its own type name.
                if (!found) {

                    defineSchema(aCurrentNode.getType().getName());
                    newElement = DataFactory.INSTANCE.create(namespaceURI, localName);

                    element.set(newElement.getType().getName(), newElement);

                }
            } else {
                throw new BizException(0, "AeActivityAssignImpl.ERROR_17"); // $NON-NLS-1$
            }

            return newElement;
        }

        DataObject doc = aCurrentNode;
        if (aCurrentNode != null) {
            newElement = doc;
        }

        return newElement;
    }

    /**
     * Searches the element's type properties for a namespace declaration whose value equals
     * aNamespace: a property named xmlns:tns with that value gives "tns", and when aAllowDefault
     * is set, a property named xmlns gives the empty prefix.
     */
    public static String getPrefixForNamespace(DataObject aElement, String aNamespace,
            boolean aAllowDefault) {
        String prefix = null;
        if (aElement.getType().getProperties().size() > 0) {
            List properties = aElement.getType().getProperties();
            int len = properties.size();
            // The loop stops at the first matching declaration.
            for (int i = 0; i < len && prefix == null; i++) {
                Property attr = (Property) properties.get(i);
                if (attr.getName().startsWith("xmlns:")) {

                    if (aElement.get(attr).equals(aNamespace)) {
                        prefix = extractLocalPart(attr.getName());
                    }
                } else if (aAllowDefault && attr.getName().equals("xmlns")) {
                    if (aElement.get(attr).equals(aNamespace)) {
                        prefix = ""; //$NON-NLS-1$
                    }
                }
            }
        }

        // Without a match on the element, the search repeats on its root object, not on a direct
        // parent; since a root object is its own root, the recursion ends there, and null means no
        // declaration was found.
        if (prefix == null) {
            DataObject parentNode = aElement.getRootObject();

            if ((parentNode instanceof DataObject) && (parentNode != aElement)) {
                prefix = getPrefixForNamespace(parentNode, aNamespace, aAllowDefault);
            }
        }

        return prefix;
    }

    /**
     * Returns the text after the first colon, trimmed: "tns:order" gives "order", "order " gives
     * "order", "tns:" gives null, and null gives null.
     */
    public static String extractLocalPart(String aQNameValue) {
        if (aQNameValue == null) {
            return null;
        }

        int colonOffset = aQNameValue.indexOf(':');

        // There is no colon, therefore the local part of the QName is
        // the entire string.
        if (colonOffset == -1) {
            return aQNameValue.trim();
        } else if (colonOffset == aQNameValue.length() - 1) {
            return null;
        } else {
            return aQNameValue.substring(colonOffset + 1).trim();
        }
    }

    /**
     * Finds the node at the index given by <code>aIndexExpr</code> among the nodes of the same
     * type under the root of the given node. If no such node is found, nodes of the same type are
     * created up to the index and the last one created is returned.
     *
     * @param aIndexExpr
     * @param aCurrentNode
     * @return index node
     * @throws BizException
     */
    protected DataObject createIndexedNode(String aIndexExpr, DataObject aCurrentNode)
            throws BizException {
        // The index comes from convertIndex, so it may be a literal such as 2 or an XPath
        // expression evaluated on the current node.
        int index = convertIndex(aIndexExpr, aCurrentNode);

        // Nodes of the same type are searched in the sequence of the current node's root object,
        // not of its direct parent.
        DataObject parent = aCurrentNode.getRootObject();
        boolean found = false;

        int count = 1;

        Sequence sequence = parent.getSequence();

        // count starts at 1 and rises for every sequence entry; a match is taken when an entry
        // with the same type name and URI brings count up to the index.
        for (Object child = sequence.getValue(count); child != null; child = sequence
                .getValue(count)) {
            if (child instanceof DataObject) {
                if (aCurrentNode.getType().getName().equals(((DataObject) child).getType().getName())
                        && CommonUtil.compareObjects(aCurrentNode.getType().getURI(),
                                ((DataObject) child).getType().getURI())) {

                    ++count;
                    if (count == index) {
                        aCurrentNode = (DataObject) child;
                        found = true;

                        break;
                    }
                } else {
                    ++count;
                }
            } else {
                count++;
            }
        }

        // When no match is found, new nodes of the current node's type are appended to the root's
        // sequence until count reaches the index, and the last one created is returned. With
        // nothing at sequence position 1, count stays 1, and index 3 appends two nodes.
        if (!found) {// 创建同类型节点？

            String newPrefix = null;
            String newURI = aCurrentNode.getType().getURI();
            String newName = null;

            newName = aCurrentNode.getType().getName();

            // 需要设置同名字的类型
            aCurrentNode.getRootObject();

            for (; count < index; ++count) {
                // 根据需要成序号未发现节点,（没有找到此节点应该创建一个新的节点）
                defineSchema(newName);
                // Namespace URI and type name are both the current node's type name, as in
                // coerceData's wrapper creation, after defineSchema loads the resource of that
                // name.
                DataObject partData = DataFactory.INSTANCE.create(newName, newName);
                sequence.add(newName, partData);
                aCurrentNode = partData;

            }
        }
        return aCurrentNode;
    }

    /**
     * Converts an index string to its integer value. An expression that is not a plain number is
     * evaluated as an XPath expression on the given context.
     *
     * @param aExpr index expression
     * @param aContext context object
     * @return the index
     * @throws BizException
     */
    public int convertIndex(final String aExpr, DataObject aContext) throws BizException {
        int index = 0;
        boolean numberExpr = true;
        // Digits are accumulated left to right, so "12" gives 1*10+2 = 12 and an empty string
        // gives 0. Character.digit also accepts non-ASCII decimal digits, and a value above
        // Integer.MAX_VALUE wraps around in int arithmetic.
        for (int i = 0; i < aExpr.length(); ++i) {
            final int digit = Character.digit(aExpr.charAt(i), 10);
            if (digit >= 0) {

                index = (index * 10) + digit;
            } else {
                numberExpr = false;
                break;
            }
        }
        // The first non-digit switches to evaluating the whole text as XPath on the context: a
        // numeric result is truncated with intValue, and anything else is parsed from its string
        // as a double, so "2.7" gives 2.
        if (!numberExpr) {
            try {
                Object data = MatrixXPathHelper.executeXPathExpression(aExpr, aContext,
                        new MatrixXPathFunctionContext(this
                                .createFunctionExecutionContext(aContext)),
                        new MtrixXPathNamespaceContext(this, aContext));

                data = MatrixXPathHelper.unwrapXPathValue(data, false);
                if (data instanceof Number) {
                    Number n = (Number) data;
                    index = n.intValue();
                } else {
                    index = Double.valueOf(data.toString()).intValue();
                }
            } catch (Exception ex) {
                // Any failure during evaluation or parsing, including a null result reaching
                // toString, is rethrown as a BizException with the original exception as its
                // cause.
                throw new BizException(0, "AeActivityAssignImpl.ERROR_28", ex); // $NON-NLS-1$
            }
        }
        return index;
    }

    private String translateNamespacePrefixToUri(String aPrefix) {
        // The prefix is looked up as a declaration name, so prefix ns is resolved through the key
        // "xmlns:ns" in the process definition's namespaces.
        String fullPrefix = "xmlns:" + aPrefix;

        return this.getProcessDef().getNamespace(fullPrefix);
    }

    private static void defineSchema(String aName) {
        // The schema is read from a system class path resource whose name is exactly aName, with
        // no extension added, and registered through XSDHelper with a null schema location; the
        // stream is closed quietly even if define throws.
        InputStream in = ClassLoader.getSystemResourceAsStream(aName);
        try {
            XSDHelper.INSTANCE.define(in, null);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

}
