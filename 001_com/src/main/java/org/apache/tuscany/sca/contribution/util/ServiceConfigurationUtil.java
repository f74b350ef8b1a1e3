/*
 * Maps a service interface name to an ordered list of provider declarations held in a static
 * in-memory table, and splits one declaration into its class name and key/value attributes. The
 * table is filled lazily by the first call to getServiceClassNames, which then looks up the
 * requested name. Each declaration is either a bare class name or a class name followed by ";" and
 * comma-separated "key=value" pairs such as type, model or qname. Callers typically take each
 * string from the returned list and pass it to parseServiceDeclaration to get a map with a "class"
 * entry plus any attributes.
 */
package org.apache.tuscany.sca.contribution.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * All members are static, so every caller in the JVM shares one configuration table and there is
 * no instance state.
 */
public class ServiceConfigurationUtil {

    /**
     * Only consulted at FINE level, so lookups produce no output under the default logging
     * configuration.
     */
    private static final Logger logger = Logger.getLogger(ServiceConfigurationUtil.class.getName());

    /**
     * Raw map keyed by fully qualified service interface name, with each value a List of
     * declaration strings in the order they were added; it starts empty and is filled once by
     * initConfiguration.
     */
    private static final HashMap configurations = new HashMap();

    /**
     * Fills the table with a fixed set of entries; a non-empty table is taken as already
     * initialised, so repeated calls add nothing and return at once.
     */
    private static void initConfiguration() {
        if (configurations.size() > 0) {
            return;
        }
        // One variable is reused for every entry, but each put receives a freshly created
        // ArrayList, so no two keys share a list.
        List list = null;

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.core.work.Jsr237WorkScheduler");
        configurations.put("org.apache.tuscany.sca.work.WorkScheduler", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.contribution.DefaultModelFactoryExtensionPoint");
        configurations.put("org.apache.tuscany.sca.contribution.ModelFactoryExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.binding.sca.impl.SCABindingFactoryImpl");
        configurations.put("org.apache.tuscany.sca.assembly.SCABindingFactory", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.contribution.impl.ContributionFactoryImpl");
        configurations.put("org.apache.tuscany.sca.contribution.ContributionFactory", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.contribution.processor.DefaultValidationSchemaExtensionPoint");
        configurations.put("org.apache.tuscany.sca.contribution.processor.ValidationSchemaExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.contribution.processor.DefaultStAXArtifactProcessorExtensionPoint");
        configurations.put("org.apache.tuscany.sca.contribution.processor.StAXArtifactProcessorExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.contribution.processor.DefaultURLArtifactProcessorExtensionPoint");
        configurations.put("org.apache.tuscany.sca.contribution.processor.URLArtifactProcessorExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.contribution.resolver.DefaultModelResolverExtensionPoint");
        configurations.put("org.apache.tuscany.sca.contribution.resolver.ModelResolverExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.contribution.processor.DefaultPackageProcessorExtensionPoint");
        configurations.put("org.apache.tuscany.sca.contribution.processor.PackageProcessorExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.contribution.service.DefaultContributionListenerExtensionPoint");
        configurations.put("org.apache.tuscany.sca.contribution.service.ContributionListenerExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.runtime.DefaultWireProcessorExtensionPoint");
        configurations.put("org.apache.tuscany.sca.runtime.RuntimeWireProcessorExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.policy.DefaultPolicyFactory");
        configurations.put("org.apache.tuscany.sca.policy.PolicyFactory", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.provider.DefaultProviderFactoryExtensionPoint");
        configurations.put("org.apache.tuscany.sca.provider.ProviderFactoryExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.interfacedef.java.DefaultJavaInterfaceFactory");
        configurations.put("org.apache.tuscany.sca.interfacedef.java.JavaInterfaceFactory", list);

        // A key may map to several providers; ArrayList keeps insertion order, so these three
        // activators are returned in exactly this order.
        list = new ArrayList();
        list.add("com.mbi.tuscany.sca.core.databinding.module.DataBindingModuleActivator");
        list.add("org.apache.tuscany.sca.host.webapp.WebAppModuleActivator");
        list.add("org.apache.tuscany.sca.implementation.java.module.JavaRuntimeModuleActivator");
        configurations.put("org.apache.tuscany.sca.core.ModuleActivator", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.databinding.DefaultDataBindingExtensionPoint");
        configurations.put("org.apache.tuscany.sca.databinding.DataBindingExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.databinding.DefaultTransformerExtensionPoint");
        configurations.put("org.apache.tuscany.sca.databinding.TransformerExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.host.http.DefaultServletHostExtensionPoint");
        configurations.put("org.apache.tuscany.sca.host.http.ServletHostExtensionPoint", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.implementation.java.DefaultJavaImplementationFactory");
        configurations.put("org.apache.tuscany.sca.implementation.java.JavaImplementationFactory", list);


        // From here on, entries carry attributes after the class name, in the form
        // "Class;key=value,key=value", which parseServiceDeclaration splits apart.
        list = new ArrayList();
        list.add("org.apache.tuscany.sca.interfacedef.wsdl.xml.WSDLDocumentProcessor;type=.wsdl,model=org.apache.tuscany.sca.interfacedef.wsdl.WSDLDefinition");
        list.add("org.apache.tuscany.sca.interfacedef.wsdl.xml.XSDDocumentProcessor;type=.xsd,model=org.apache.tuscany.sca.interfacedef.wsdl.XSDefinition");
        configurations.put("org.apache.tuscany.sca.contribution.processor.URLArtifactProcessor", list);

        list = new ArrayList();
        // The type attribute here is a content type rather than a file extension as in the WSDL
        // and XSD entries above; the parser treats both the same, as plain strings.
        list.add("org.apache.tuscany.sca.contribution.processor.impl.FolderContributionProcessor;type=application/vnd.tuscany.folder");
        list.add("org.apache.tuscany.sca.contribution.processor.impl.JarContributionProcessor;type=application/x-compressed");
        configurations.put("org.apache.tuscany.sca.contribution.processor.PackageProcessor", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.assembly.xml.CompositeModelResolver;model=org.apache.tuscany.sca.assembly.Composite");
        list.add("org.apache.tuscany.sca.assembly.xml.ConstrainingTypeModelResolver;model=org.apache.tuscany.sca.assembly.ConstrainingType");
        list.add("org.apache.tuscany.sca.assembly.xml.ComponentTypeModelResolver;model=org.apache.tuscany.sca.assembly.ComponentType");
        list.add("org.apache.tuscany.sca.contribution.java.impl.ClassReferenceModelResolver;model=org.apache.tuscany.sca.contribution.resolver.ClassReference");
        list.add("org.apache.tuscany.sca.contribution.java.impl.ClassReferenceModelResolver;model=org.apache.tuscany.sca.contribution.resolver.ClassReference");
        list.add("org.apache.tuscany.sca.interfacedef.wsdl.xml.WSDLModelResolver;model=org.apache.tuscany.sca.interfacedef.wsdl.WSDLDefinition");
        list.add("org.apache.tuscany.sca.interfacedef.wsdl.xml.XSDModelResolver;model=org.apache.tuscany.sca.interfacedef.wsdl.XSDefinition");
        configurations.put("org.apache.tuscany.sca.contribution.resolver.ModelResolver", list);


        list = new ArrayList();
        list.add("org.apache.tuscany.sca.interfacedef.wsdl.DefaultWSDLFactory");
        configurations.put("org.apache.tuscany.sca.interfacedef.wsdl.WSDLFactory", list);


        list = new ArrayList();
        // A qname value is written as namespace, "#", local name; it holds ":" and "/" but no ","
        // or "=", which keeps it intact when parseServiceDeclaration splits on those characters.
        list.add("org.apache.tuscany.sca.binding.sca.xml.SCABindingProcessor;qname=http://www.osoa.org/xmlns/sca/1.0#binding.sca,model=org.apache.tuscany.sca.binding.sca.impl.SCABindingImpl");
        list.add("org.apache.tuscany.sca.binding.ws.xml.WebServiceBindingProcessor;qname=http://www.osoa.org/xmlns/sca/1.0#binding.ws,model=org.apache.tuscany.sca.binding.ws.WebServiceBinding");
        list.add("org.apache.tuscany.sca.contribution.java.impl.JavaImportProcessor;qname=http://www.osoa.org/xmlns/sca/1.0#import.java,model=org.apache.tuscany.sca.contribution.java.JavaImport");
        list.add("org.apache.tuscany.sca.contribution.java.impl.JavaExportProcessor;qname=http://www.osoa.org/xmlns/sca/1.0#export.java,model=org.apache.tuscany.sca.contribution.java.JavaExport");
        list.add("org.apache.tuscany.sca.contribution.namespace.impl.NamespaceImportProcessor;qname=http://www.osoa.org/xmlns/sca/1.0#import,model=org.apache.tuscany.sca.contribution.namespace.NamespaceImport");
        list.add("org.apache.tuscany.sca.contribution.namespace.impl.NamespaceExportProcessor;qname=http://www.osoa.org/xmlns/sca/1.0#export,model=org.apache.tuscany.sca.contribution.namespace.NamespaceExport");
        list.add("org.apache.tuscany.sca.databinding.sdo.ImportSDOProcessor;qname=http://tuscany.apache.org/xmlns/sca/databinding/sdo/1.0#import.sdo,model=org.apache.tuscany.sca.databinding.sdo.ImportSDO");
        list.add("org.apache.tuscany.sca.implementation.java.xml.JavaImplementationProcessor;qname=http://www.osoa.org/xmlns/sca/1.0#implementation.java,model=org.apache.tuscany.sca.implementation.java.JavaImplementation");
        list.add("org.apache.tuscany.sca.interfacedef.java.xml.JavaInterfaceProcessor;qname=http://www.osoa.org/xmlns/sca/1.0#interface.java,model=org.apache.tuscany.sca.interfacedef.java.JavaInterfaceContract");
        list.add("org.apache.tuscany.sca.interfacedef.wsdl.xml.WSDLInterfaceProcessor;qname=http://www.osoa.org/xmlns/sca/1.0#interface.wsdl,model=org.apache.tuscany.sca.interfacedef.wsdl.WSDLInterfaceContract");
        list.add("org.apache.tuscany.sca.policy.logging.jdk.JDKLoggingPolicyProcessor;qname=http://tuscany.apache.org/xmlns/sca/1.0#jdkLogger,model=org.apache.tuscany.sca.policy.logging.jdk.JDKLoggingPolicy");
        list.add("org.apache.tuscany.sca.policy.security.ws.Axis2ConfigParamPolicyProcessor;qname=http://tuscany.apache.org/xmlns/sca/1.0#wsConfigParam,model=org.apache.tuscany.sca.policy.security.ws.Axis2ConfigParamPolicy");
        configurations.put("org.apache.tuscany.sca.contribution.processor.StAXArtifactProcessor", list);


        list = new ArrayList();
        list.add("org.apache.tuscany.sca.contribution.java.impl.JavaImportExportListener");
        list.add("org.apache.tuscany.sca.contribution.namespace.impl.NamespaceImportExportListener");
        configurations.put("org.apache.tuscany.sca.contribution.service.ContributionListener", list);

        list = new ArrayList();
        list.add("org.apache.tuscany.sca.binding.sca.impl.RuntimeSCABindingProviderFactory;model=org.apache.tuscany.sca.assembly.SCABinding");
        list.add("org.apache.tuscany.sca.binding.ws.axis2.Axis2BindingProviderFactory;model=org.apache.tuscany.sca.binding.ws.WebServiceBinding");
        configurations.put("org.apache.tuscany.sca.provider.BindingProviderFactory", list);

    }

    /**
     * Returns the service provider declarations configured for a service name
     * in the built-in configuration table.
     * 
     * @param classLoader the class loader, used only for logging
     * @param name the service name
     * @return an ordered list of service provider declarations, empty if none
     */
    public static List<String> getServiceClassNames(ClassLoader classLoader, String name) throws IOException {
        // The level check is done once so the string concatenation for the log message is skipped
        // when FINE logging is off.
        boolean debug = logger.isLoggable(Level.FINE);
        if (debug) {
            logger.fine("Discovering service providers using class loader " + classLoader);
        }
        // Initialisation happens on every lookup path, so callers need no separate setup call
        // before asking for a service.
        initConfiguration();
        // For a known name, the list stored in the shared table itself is returned, so a caller
        // that modifies it changes what later lookups see.
        List classNames = (List)configurations.get(name);
        // An unknown name yields a new empty list rather than null, so callers can iterate the
        // result without a null check.
        if (classNames == null){
            classNames = new ArrayList();
        }
        return classNames;
    }

    /**
     * Splits a declaration into a map holding the class under the key "class" plus one entry per
     * attribute. For example, "A;type=.wsdl,model=B" gives class=A, type=.wsdl, model=B, and "A"
     * alone gives just class=A.
     */
    public static Map<String, String> parseServiceDeclaration(String declaration) {
        Map<String, String> props = new HashMap<String, String>();
        // A single tokenizer is used throughout, with its delimiter set switched on each nextToken
        // call; a token begins with the delimiter that ended the previous token, which is why
        // later tokens drop their first character.
        StringTokenizer st = new StringTokenizer(declaration);
        // Takes everything up to the first ";" as the class name; with no ";" the whole string is
        // taken, and an empty declaration makes nextToken throw NoSuchElementException.
        String cname = st.nextToken(";");
        if (cname != null) {
            props.put("class", cname);
        }
        // hasMoreTokens uses the delimiter set by the last nextToken call, ";" on the first pass
        // and "," afterwards, so it reports whether any text is left after the last value read.
        while (st.hasMoreTokens()) {
            // With "=" as the delimiter the token still carries its leading separator, for example
            // ";type" or ",model", and substring(1) strips it to give "type" or "model".
            String name = st.nextToken("=").substring(1);
            if (name == null) {
                break;
            }
            // Switching to "," reads up to the next pair, so the token is "=.wsdl" and
            // substring(1) gives ".wsdl"; a value that itself contains "," would be cut short at
            // that comma.
            String value = st.nextToken(",").substring(1);
            if (value == null) {
                break;
            }
            // A repeated key overwrites the earlier value, so only the last occurrence of an
            // attribute is kept.
            props.put(name, value);
        }
        return props;
    }
}
