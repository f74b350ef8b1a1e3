/*
 * Turns an incoming service call, identified by a port-type QName, into a run of a logic process
 * and returns the process's result data. receivedMsg picks the process definition, either from the
 * in-memory store or parsed from a classpath .lbpel file together with its imported WSDLs and,
 * outside development mode, their XSD schemas. createAndStartProcessInstance then finds the
 * receive activity that creates instances, builds an executor from the definition and runs it. The
 * result is read back from the in-memory process instance store, and that instance is then deleted
 * from it. In development mode the .lbpel and WSDL files are parsed again on every call instead of
 * being taken from the stores and caches.
 */
package com.gallarel.web.engine.sca;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.ExecuteContext;
import com.gallarel.web.engine.core.invocation.ProcessExecutor;
import com.gallarel.web.engine.foundation.LProcessDefinitionDAO;
import com.gallarel.web.engine.foundation.LProcessDefinitionStore;
import com.gallarel.web.engine.foundation.LProcessInstanceDAO;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.engine.foundation.inmemory.ProcessDefinitionContainer;
import com.gallarel.web.engine.model.definition.LBPELDocument;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.LReceiveDef;
import com.gallarel.web.engine.model.definition.support.LFromPartDef;
import com.gallarel.web.engine.model.definition.support.LFromPartsDef;
import com.gallarel.web.engine.model.definition.support.LImportDef;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.definition.visitor.DefToExecutorVisitor;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.SDOHelper;
import com.gallarel.web.engine.util.TraceHelper;

import commonj.sdo.DataObject;
import commonj.sdo.Type;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.TypeHelper;
import commonj.sdo.helper.XSDHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.wsdl.Definition;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.schema.SchemaImport;
import javax.wsdl.extensions.schema.SchemaReference;
import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tuscany.idl.wsdl.WSDLDefinitionRegistryImpl;
import org.apache.tuscany.idl.wsdl.XMLSchemaRegistryImpl;

public abstract class AbstractLogicSupport extends AbstractSupport {
	/**
	 * The port type alone selects the process; operationName is used only in the error text.
	 * BizException passes through unchanged, and any other failure is wrapped in one.
	 */
	protected DataObject receivedMsg(final QName portType, final String operationName,
			DataObject requestData) throws BizException {
		try {
			String piid = null;
			final LProcessDefinitionStore defStore = LProcessDefinitionDAO.getProcessDefinitionMemoryStore();
			LProcessDefVO processDef = null;
			// Development mode always reparses the .lbpel file; otherwise the definition is looked
			// up in the memory store under the id getProcessId builds from the port type.
			if(AppProperty.getInstance().isDevelopmentMode()){
				processDef = this.loadLogicProcessFromFile(portType);
			} else {
				processDef = defStore.getProcessDefByTId(
						getProcessId(portType));
			}
			// Outside development mode a store miss falls back to the file. In development mode
			// the file was already tried, and a missing file throws there, so this branch does not
			// run.
			if (processDef == null && !AppProperty.getInstance().isDevelopmentMode()) {
				processDef = this.loadLogicProcessFromFile(portType);
			}
			if (processDef != null) {
				piid = createAndStartProcessInstance(processDef, requestData);
			} else {
				// 未找到相应的流程定义
				final StringBuffer errorInfo = new StringBuffer();
				errorInfo.append("current message (QName:");
				errorInfo.append(portType.getNamespaceURI());
				errorInfo.append(":");
				errorInfo.append(portType.getLocalPart());
				errorInfo.append(", operation name:");
				errorInfo.append(operationName);
				errorInfo.append(" doesn't has the match process");
				// The same text is logged and carried by BizException code 506.
				log.error(errorInfo.toString());
				throw new BizException(506,
						errorInfo.toString());
			}
			final LProcessInstanceStore processInsStore = LProcessInstanceDAO
					.getProcessInstanceMemoryStore();
			// The instance is looked up by the ID the executor returned; if the store holds
			// nothing under it, the caller gets null instead of data.
			ProcessInstanceVO processIns = (ProcessInstanceVO) processInsStore
					.getProcessInstance(piid);
			if (processIns == null) {
				return null;
			}

			final DataObject returnData = (DataObject) processIns.getReturnData();
			// The instance is removed from the memory store as soon as its return data has been
			// read.
			processInsStore.deleteProcessInstance(piid);
			return returnData;
		} catch (final BizException me) {
			throw me;
		} catch (final Exception ee) {
			throw new BizException(ee);
		}
	}

	protected QName getQName(final Class curClass) {
		final String pkg = curClass.getPackage().getName();
		final String className = this.getClass().getSimpleName();
		final String pkgPath = pkg.replace(".", "/");
		final StringBuffer uri = new StringBuffer();
		uri.append("http://");
		uri.append(pkgPath);
		// Drops the last four characters, counted on the trimmed length; a simple name shorter
		// than four characters throws StringIndexOutOfBoundsException.
		final String localPart = className.substring(0, className.trim().length() - 4);
		return new QName(uri.toString(), localPart);
	}

	/**
	 * Parses the process from its .lbpel file, loads every imported WSDL and registers the result
	 * in ProcessDefinitionContainer before returning it.
	 */
	private LProcessDefVO loadLogicProcessFromFile(final QName portType) throws WSDLException,
			BizException, UnsupportedEncodingException, FileNotFoundException {

		// Process id "com/x/svc/OrderService" becomes the resource "com/x/svc/OrderService.lbpel";
		// any dot coming from the namespace also turns into a slash.
		final String bpelFile = new StringBuilder(getProcessId(portType).replaceAll("\\.", "/"))
				.append(".lbpel").toString();
		LProcessDefVO processDef = null;

		// The .lbpel file and the WSDLs are found through the context class loader, while the XSDs
		// further down are read through this class's own loader.
		final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		final InputStream in = classLoader.getResourceAsStream(bpelFile);

		// A missing resource ends in a BizException that names the file path.
		if (in == null) {
			throw new BizException(new StringBuilder("invalid logic process definition file:")
					.append(bpelFile).toString());
		}

		// The file is read as UTF-8. The reader is closed even when load fails, and a close error
		// is only debug-logged.
		final InputStreamReader reader = new InputStreamReader(in, "utf-8");
		final LBPELDocument document = new LBPELDocument();
		try {
			document.load(reader);
		} finally {
			try {
				reader.close();
			} catch (IOException ee) {
				log.debug("close logic process definition file error", ee);
			}
		}
		processDef = document.getDocumentProcess();

		// Sets the template id to the port-type-derived id, whatever the file itself holds.
		processDef.setPtid(AbstractLogicSupport.this.getProcessId(portType));
		final List wsdls = new ArrayList();
		final Collection imports = processDef.getImportDefs();
		Iterator iter = imports.iterator();
		while (iter.hasNext()) {
			final LImportDef importDef = (LImportDef) iter.next();
			final String location = importDef.getLocation();
			if(log.isDebugEnabled()){
				System.out.println(new StringBuilder("the location is:")
				.append(location).toString());
			}
			// Only imports with a non-empty location ending in ".wsdl" are loaded; all other
			// imports are ignored.
			if (!CommonUtil.isNullOrEmpty(location) && location.trim().endsWith(".wsdl")) {
				Definition definition = null;
				// Outside development mode a WSDL already cached under this location is reused. A
				// cache miss, or development mode, parses the file again.
				if (!AppProperty.getInstance().isDevelopmentMode()) {
					definition = ProcessDefinitionContainer.getInstance().getWSDLDefinition(location);
				}
				if (definition == null) {
					final WSDLDefinitionRegistryImpl registry = new WSDLDefinitionRegistryImpl();
					registry.setSchemaRegistry(new XMLSchemaRegistryImpl());
					definition = null;
					// A missing or unparsable WSDL is logged and the import is skipped, so it
					// enters neither the cache nor the returned list.
					try {
						final URL url = classLoader.getResource(location);
						definition = registry.loadDefinition(null, url);
					} catch (Exception ee) {
						log.fatal(new StringBuilder("wsdl file:'").append(location).append(
								"' doesn't exist").toString());
						if (log.isDebugEnabled()) {
							ee.printStackTrace();
						}
						continue;
					}
					
					if (definition != null) {
						final Types types = definition.getTypes();
						// The URI bound to the "path" prefix is the base for relative schema
						// locations. Its first seven characters are dropped and its dots become
						// slashes.
						final String path = definition.getNamespace("path");
						for (final Object ext : types == null ? new ArrayList() : types.getExtensibilityElements()) {
							if(ext instanceof  Schema) {
								final Map importXsds = ((Schema)ext).getImports();
								final List includeXsds = ((Schema)ext).getIncludes();
								for (final Iterator iter2 = importXsds.values().iterator(); iter2
										.hasNext();) {
									// Only the first SchemaImport recorded for each namespace is
									// handled.
									final SchemaImport importSchema = (SchemaImport) ((Vector) iter2
											.next()).get(0);
									final String namespace = importSchema.getNamespaceURI();
									String schemaLocation = importSchema.getSchemaLocationURI();
									String curPath = path.substring(7).replace('.', '/');
									// Each pass drops the last "/" segment of curPath and the
									// first three characters of schemaLocation. The loop runs only
									// while schemaLocation starts with "../".
									while (schemaLocation.startsWith("../")) {
										final int lastIndex = curPath.lastIndexOf("/");
										curPath = curPath.substring(0, lastIndex);
										schemaLocation = schemaLocation.substring(3);
									}
									curPath = new StringBuilder(curPath).append("/").append(
											schemaLocation).toString();
									int startIndex = schemaLocation.lastIndexOf("/");
									if (startIndex < 0) {
										startIndex = 0;
									} else {
										startIndex++;
									}
									// The SDO type name is the file's base name: "x/y.xsd" has a
									// last slash at 1 and a dot at 3, which gives "y".
									final int lastIndex = schemaLocation.lastIndexOf(".");
									final String localPart = schemaLocation.substring(startIndex,
											lastIndex);
									final QName typeName = new QName(namespace, localPart);
									Type type = null;
									// Outside development mode the XSD is defined into the SDO
									// TypeHelper only if no type of that name exists yet, so each
									// schema is read once. A missing file is logged and processing
									// goes on.
									if(!AppProperty.getInstance().isDevelopmentMode()){
										type = TypeHelper.INSTANCE.getType(typeName
												.getNamespaceURI(), typeName.getLocalPart());
										if (type == null) {
											try {
												final InputStream is = this.getClass()
														.getClassLoader().getResourceAsStream(curPath);
												try {
													XSDHelper.INSTANCE.define(is, null);
												} finally {
													if (is != null) {
														is.close();
													}
												}
											} catch (Exception ee) {
												log
														.fatal(new StringBuilder("xsd file:'")
																.append(schemaLocation).append(
																		"' doesn't exist")
																.toString());
												if (log.isDebugEnabled()) {
													ee.printStackTrace();
												}
											}
											type = TypeHelper.INSTANCE.getType(typeName
													.getNamespaceURI(), typeName.getLocalPart());
										}
									}
								}
								
								for (final Iterator iter2 = includeXsds.iterator();iter2
								.hasNext();) {
									final SchemaReference reference = 
										(SchemaReference)iter2.next();
									final String schemaLocation = 
										reference.getSchemaLocationURI();
								}
							}
						}
					}
					// Caches the parsed definition under its location for later non-development
					// calls.
					ProcessDefinitionContainer.getInstance().addWSDLDefinition(location, definition);
				}
				wsdls.add(definition);
			}
		}
		// The WSDLs are attached in import order before the definition is registered in the
		// container.
		processDef.setWSDLDefinitions(wsdls);
		ProcessDefinitionContainer.getInstance().addProcessDef(processDef);
		return processDef;
	}

	protected String getProcessId(final QName portTypeQName) {
		String namespace = portTypeQName.getNamespaceURI();
		if(!CommonUtil.isNullOrEmpty(namespace) && namespace.startsWith("http://")){
			namespace = namespace.substring(7);
		}
		namespace = new StringBuilder(namespace)
				.append("/").append(portTypeQName.getLocalPart()).toString();
		return namespace;
	}

	/**
	 * 创建和执行新的流程实例，并返回流程实例ID
	 * 
	 * @param processDef
	 *            流程定义实例
	 * @param inputMsg
	 *            输入数据
	 * @return 流程实例ID
	 * @throws BizException
	 */
	public String createAndStartProcessInstance(final LProcessDefVO processDef,
			final DataObject inputMsg) throws BizException {
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder(
					"create and start process instance, the pdid is:").append(processDef.getId())
					.append(", the inputMsg is:").toString());
		}
		// Writes the input message to the log right after the header above.
		SDOHelper.outputInterDataLog(inputMsg, log);
		final String pdid = processDef.getId();
		DataObject inputMessage = inputMsg;
		// A null input message always ends in BizException 203. getCreateInstanceData is still
		// called first and may define the InputData SDO type as a side effect.
		if (inputMessage == null) {
			inputMessage = this.getCreateInstanceData(processDef);
			throw new BizException(203, " invalid input data");
		}

		try {
			// Code 201 covers both a null and an empty result. When several receive activities
			// create instances, the first in the list's order is used.
			final Collection startActs = this.getStartActivities(processDef);
			if (startActs == null || startActs.size() < 1) {
				throw new BizException(201, " current process has not receive activity which's createInstance is yes");
			}
			final LReceiveDef startAct = (LReceiveDef) startActs.iterator().next();
			// A new executor is built from the definition on every call; the context carries pdid,
			// the start activity id and the input message.
			final ProcessExecutor processExecutor = DefToExecutorVisitor.visit(processDef);
			final ExecuteContext context = new ExecuteContext();
			context.setInputParameter("pdid", pdid);
			context.setInputParameter("adid", startAct.getID());
			context.setInputParameter("inputMsg", inputMessage);

			// Initialisation and execution share one context, in this order; getPIId then gives
			// the instance ID that receivedMsg looks up.
			processExecutor.initComponent(context);
			processExecutor.execute(context);
			return processExecutor.getPIId();
		} catch (final BizException me) {
			if (log.isErrorEnabled()) {
				log.error(new StringBuilder("create and start process instance error:").append(
						me.getMessage()).toString());
			}
			throw me;
		} catch (final Exception ee) {
			if (log.isErrorEnabled()) {
				ee.printStackTrace();
				log.error(new StringBuilder("create and start process instance error:").append(
						ee.getMessage()).toString());
			}
			throw new BizException(ee);
		}
	}

	/**
	 * 获取流程的创建流程实例数据
	 * 
	 * @param processDef
	 *            流程定义实例
	 * @return 创建流程实例数据
	 * @throws BizException
	 */
	public DataObject getCreateInstanceData(final LProcessDefVO processDef) throws BizException {
		try {
			// Filters the same way as getStartActivities. With no instance-creating receive, the
			// next() call below throws NoSuchElementException, which ends up wrapped in a
			// BizException.
			final Collection startActs = new ArrayList();
			processDef.getActivity();
			final List receiveActs = processDef.getActivities("receive");
			final Iterator iter = receiveActs.iterator();
			while (iter.hasNext()) {
				final LReceiveDef receiveAct = (LReceiveDef) iter.next();
				if ("yes".equalsIgnoreCase(receiveAct.getCreateInstance())) {
					startActs.add(receiveAct);
				}
			}
			final ProcessExecutor processExecutor = DefToExecutorVisitor.visit(processDef);
			final LReceiveDef startAct = (LReceiveDef) startActs.iterator().next();
			final String variableName = startAct.getVarible();
			// The namespace is a fixed prefix plus the ptid, so each process template gets its own
			// InputData type.
			final String namespaceURI = "http://engine.example/process/" + processDef.getPtid();
			DataObject dataType = null;
			final TypeHelper types = TypeHelper.INSTANCE;
			Type inputType = types.getType(namespaceURI, "InputData");
			// The type is built only when it is not yet defined for this namespace; later calls
			// reuse it unchanged.
			if (inputType == null) {
				// Every built type starts with four string properties: ownerDepId, businessId,
				// businessStatus and endpointReference.
				dataType = SDOHelper.constructEmptyDataObject(namespaceURI,
						"InputData");
				DataObject entry = null;
				final Type type = SDOHelper.constructTypeFromXsdType("string");
				entry = dataType.createDataObject("property");
				entry.set("name", "ownerDepId");
				entry.set("type", type);

				entry = dataType.createDataObject("property");
				entry.set("name", "businessId");
				entry.set("type", type);

				entry = dataType.createDataObject("property");
				entry.set("name", "businessStatus");
				entry.set("type", type);

				entry = dataType.createDataObject("property");
				entry.set("name", "endpointReference");
				entry.set("type", type);
				// A receive that names a variable adds one property named after that variable.
				// Otherwise each fromPart adds one property, named by its parameter name and typed
				// from its target variable and query.
				if (!CommonUtil.isNullOrEmpty(variableName)) {
					final LVariableDef variableDef = processDef.getVariableDef(variableName);
					dataType = SDOHelper.createProperty(variableDef.getName(), null, processExecutor,
							dataType, variableDef);
				} else {
					final LFromPartsDef fromPartsDef = startAct.getFromParts();
					final Collection toParts = fromPartsDef.getFromParts();
					if (toParts != null) {
						final Iterator paraIter = toParts.iterator();
						while (paraIter.hasNext()) {
							final LFromPartDef fromPartDef = (LFromPartDef) paraIter.next();
							final String fromVariable = fromPartDef.getToVariable();
							final LVariableDef variableDef = processDef.getVariableDef(fromVariable);
							dataType = SDOHelper.createProperty(fromPartDef.getParaName(),
									fromPartDef.getQuery(), processExecutor, dataType, variableDef);
						}
					}
				}
				// Defining the type lets the create call below find it by namespace and name.
				TypeHelper.INSTANCE.define(dataType);
			}
			final DataFactory factory = DataFactory.INSTANCE;
			// Returns a new, empty InputData instance of that type.
			return factory.create(namespaceURI, "InputData");
		} catch (final BizException me) {
			if (log.isErrorEnabled()) {
				log.error("get create data of process error:", me);
				TraceHelper.logErrorWithStackTrace(log, me);
			}
			throw me;
		} catch (final Exception ee) {
			if (log.isErrorEnabled()) {
				log.error("get create data of process error:", ee);
				TraceHelper.logErrorWithStackTrace(log, ee);
			}
			throw new BizException(ee);
		}
	}

	/**
	 * 获取流程的开始活动集合
	 * 
	 * @param processDef
	 *            流程定义对象
	 * @return 开始活动集合
	 * @throws BizException
	 */
	public Collection getStartActivities(final LProcessDefVO processDef) throws BizException {
		if (log.isDebugEnabled()) {
			log.debug("get start activities of process");
		}
		// A null definition is rejected with code 204 before any lookup.
		if (processDef == null) {
			throw new BizException(204, " invalid process definition");
		}
		try {
			// Only receive activities whose createInstance equals "yes", ignoring case, are kept.
			// The result may be empty but is never null.
			final Collection startActs = new ArrayList();
			final List receiveActs = processDef.getActivities("receive");
			final Iterator iter = receiveActs.iterator();
			while (iter.hasNext()) {
				final LReceiveDef receiveAct = (LReceiveDef) iter.next();
				if ("yes".equalsIgnoreCase(receiveAct.getCreateInstance())) {
					startActs.add(receiveAct);
				}
			}
			return startActs;
		} catch (final Exception ee) {
			if (log.isErrorEnabled()) {
				log.error("get start activities of process error:", ee);
				TraceHelper.logErrorWithStackTrace(log, ee);
			}
			throw new BizException(ee);
		}
	}

	/**
	 * 日志对象
	 */
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
}
