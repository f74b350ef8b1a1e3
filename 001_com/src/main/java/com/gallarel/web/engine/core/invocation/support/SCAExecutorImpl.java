/*
 * Finds the output data object for an operation of a process that is exposed as a service. The
 * port type QName is turned into a process id. The process definition comes from the memory store
 * or, in development mode or when the store misses, from an .lbpel file on the class path. For a
 * file load, each imported WSDL and its imported XSD types are loaded, and the WSDLs and the
 * process are cached in ProcessDefinitionContainer. SDOHelper then extracts the output; any
 * failure is logged and gives null.
 */
package com.gallarel.web.engine.core.invocation.support;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.foundation.LProcessDefinitionDAO;
import com.gallarel.web.engine.foundation.LProcessDefinitionStore;
import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.engine.foundation.inmemory.ProcessDefinitionContainer;
import com.gallarel.web.engine.model.definition.LBPELDocument;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LImportDef;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.util.SDOHelper;

import commonj.sdo.DataObject;
import commonj.sdo.Type;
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

public class SCAExecutorImpl implements SCAExecutor {
	
	//log
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
	
	public DataObject getOutputDataOfService(QName portType, String operName) {
		//the operation qname
		String namespace = new StringBuilder(String.valueOf(portType.getNamespaceURI()))
			.append(portType.getLocalPart()).toString();
		//get definition from definition store
		LProcessDefinitionStore store = LProcessDefinitionDAO
		.getProcessDefinitionMemoryStore();
		// If the definition cannot be found, the call on processDef below throws, and the catch
		// turns that into a null result.
		LProcessDefVO processDef = null;
		try {
			// Development mode always rereads the file and bypasses the store, so edited
			// definitions are picked up on each call.
			if(AppProperty.getInstance().isDevelopmentMode()){
				processDef = this.loadLogicProcessFromFile(portType);
			}else{
			    //get the definition from definition store
			    processDef = store.getProcessDefByTId(getProcessId(portType));
			}
			//if the definition is null,then load definition from file
			if(processDef == null && !AppProperty.getInstance().isDevelopmentMode()){
				processDef = this.loadLogicProcessFromFile(portType);
			}
			//get the output data
			return SDOHelper.getOperationOutputData(processDef.getInterface(),namespace,operName);
		} catch (Exception e) {
			// The stack trace goes to standard error only when debug logging is on; the error log
			// below records it regardless.
			if(log.isDebugEnabled()){
				e.printStackTrace();
			}
			
			if(log.isErrorEnabled()){
			    log.error("get output data error",e);
			}
			// Every failure ends here, so callers must handle a null result.
			return null;
		} 
	}

	/**
	 * load Logic Process From the LBPEL File,the definition FIle whould be located at the path derived from the port type
	 * @param portType
	 * @return
	 * @throws com.gallarel.app.api.BizException 
	 * @throws UnsupportedEncodingException 
	 * @throws FileNotFoundException 
	 * @throws WSDLException 
	 */
	private LProcessDefVO loadLogicProcessFromFile(QName portType) throws WSDLException, BizException, UnsupportedEncodingException, FileNotFoundException{
		String bpelFile = new StringBuilder(getProcessId(portType).replaceAll("\\.", "/")).append(".lbpel").toString();
		LProcessDefVO processDef = null;
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
				
		InputStream in = classLoader.getResourceAsStream(bpelFile);
		if(in == null){
			// A missing resource raises a BizException, which the public caller turns into a null
			// result.
			throw new BizException(new StringBuilder("invalid logic process definition file:").append(bpelFile).toString());
		}
		// The file is read as UTF-8, and the finally block closes the reader even when load
		// throws.
		InputStreamReader reader = new InputStreamReader(in,"utf-8");
		LBPELDocument document = new LBPELDocument();
		try {
			document.load(reader);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				log.warn("close logic process definition file error", e);
			}
		}
		processDef = document.getDocumentProcess();
		processDef.setPtid(getProcessId(portType));
		//load the wsdl resource
		List wsdls = new ArrayList();
		Collection imports = processDef.getImportDefs();
		Iterator iter = imports.iterator();
		while(iter.hasNext()){
			LImportDef importDef  =(LImportDef)iter.next();
			String location = importDef.getLocation();
			
			if(log.isDebugEnabled()){
				System.out.println(new StringBuilder("the location is:").append(location).toString());
			}
			
			// Imports with an empty location, or whose location does not end in .wsdl, are skipped
			// and never added to the WSDL list.
			if(CommonUtil.isNullOrEmpty(location)){
				continue;
			}
			//progress wsdl file
			if(!location.trim().endsWith(".wsdl")){
				continue;
			}
			
			Definition definition = null;
			//get defintion from memory first
			if(!AppProperty.getInstance().isDevelopmentMode()){
			    definition = ProcessDefinitionContainer.getInstance().getWSDLDefinition(location);
			}
			if(definition == null){
				// load the wsdl resource by location
				WSDLDefinitionRegistryImpl registry = new WSDLDefinitionRegistryImpl();
				registry.setSchemaRegistry(new XMLSchemaRegistryImpl());
				URL url = null;
				try {
					// If the resource is missing or fails to load, the import is logged as fatal
					// and skipped; it is then neither cached nor added to the list.
					url = classLoader.getResource(location);
					definition = registry.loadDefinition(null, url);
				} catch (Exception ee) {
					log.fatal(new StringBuilder("wsdl file:'").append(location)
							.append("' doesn't exist").toString());
					if (log.isDebugEnabled()) {
						ee.printStackTrace();
					}
					continue;
				}
				if (definition != null) {
					Types types = definition.getTypes();
					String path = definition.getNamespace("path");
					
					List exList = types == null ? new ArrayList() : types.getExtensibilityElements();
					for (Object ext : exList) {
						if (ext instanceof Schema) {
							Map importXsds = ((Schema) ext).getImports();
							List includeXsds = ((Schema) ext).getIncludes();

							Iterator importIter = importXsds.values()
									.iterator();

							while (importIter.hasNext()) {
								// Each value in the imports map is a Vector, and only its first
								// SchemaImport is used.
								Vector values = (Vector) importIter.next();
								SchemaImport importSchema = (SchemaImport) values
										.get(0);

								String namespace = importSchema
										.getNamespaceURI();
								String schemaLocation = importSchema
										.getSchemaLocationURI();
								
								String curPath = path.substring(7).replace('.', '/');
								// Repeats while schemaLocation starts with "../". Each pass cuts curPath
								// at its last slash and drops three leading characters from
								// schemaLocation.
								while (schemaLocation.startsWith("../")) {
									int lastIndex = curPath.lastIndexOf("/");
									curPath = curPath.substring(0, lastIndex);
									schemaLocation = schemaLocation
											.substring(3);
								}

								// For example, curPath "a/b/c" and "../../x/T.xsd" take two
								// passes, leaving "a" and "x/T.xsd", which gives "a/x/T.xsd".
								curPath = curPath + "/" + schemaLocation;
								int startIndex = schemaLocation
										.lastIndexOf("/");
								if (startIndex < 0) {
									startIndex = 0;
								} else {
									startIndex++;
								}

								int lastIndex = schemaLocation.lastIndexOf(".");
								// The type name is the file name without folder or extension;
								// "x/T.xsd" has its slash at 1, so startIndex is 2 and the dot is
								// at 3, which gives "T".
								String localPart = schemaLocation.substring(
										startIndex, lastIndex);
								QName typeName = new QName(namespace, localPart);
								Type type = null;
								// Schemas are defined only outside development mode, and only when
								// TypeHelper does not already know the type. A failed define is
								// logged, and the type simply stays unregistered.
								if(!AppProperty.getInstance().isDevelopmentMode()){
									type = TypeHelper.INSTANCE.getType(
										typeName.getNamespaceURI(), typeName
											.getLocalPart());
									if (type == null) {
										try {
											InputStream is = classLoader.getResourceAsStream(curPath);
											try {
												XSDHelper.INSTANCE.define(is, null);
											} finally {
												if (is != null) {
													is.close();
												}
											}
										} catch (Exception ee) {
											log.fatal(new StringBuilder(
													"xsd file:'").append(
													schemaLocation).append(
													"' doesn't exist").toString());
											if (log.isDebugEnabled()) {
												ee.printStackTrace();
											}
										}
										type = TypeHelper.INSTANCE.getType(
												typeName.getNamespaceURI(),
												typeName.getLocalPart());
									}
								}

							}

							Iterator includeIter = includeXsds.iterator();

							while (includeIter.hasNext()) {
								SchemaReference reference = (SchemaReference) includeIter
										.next();
								String schemaLocation = reference
										.getSchemaLocationURI();
							}

						}
					}
					
				}
				//add definition to memory for later use
				ProcessDefinitionContainer.getInstance().addWSDLDefinition(location, definition);
			}
			
			wsdls.add(definition);
		}
		processDef.setWSDLDefinitions(wsdls);
		//add definition to memory for later use
		ProcessDefinitionContainer.getInstance().addProcessDef(processDef);
		return processDef;
	}
	
	/**
	 * get processId
	 * @param portTypeQName
	 * @return
	 */
	private String getProcessId(QName portTypeQName) {
		String namespace = portTypeQName.getNamespaceURI();
		if(!CommonUtil.isNullOrEmpty(namespace) && namespace.startsWith("http://")){
			namespace = namespace.substring(7);
		}
		namespace = new StringBuilder(String.valueOf(namespace)).append("/").append(portTypeQName.getLocalPart()).toString();
		return namespace;
	}
}
