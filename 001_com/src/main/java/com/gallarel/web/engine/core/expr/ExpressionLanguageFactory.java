package com.gallarel.web.engine.core.expr;

import com.gallarel.web.engine.core.expr.beanshell.impl.BSHExpressionRunner;
import com.gallarel.web.engine.core.expr.message.ExprMessages;
import com.gallarel.web.engine.core.expr.xpath.MatrixXPathExpressionRunner;
import com.gallarel.web.engine.util.CommonUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Maps language URIs to class descriptions. A runner is built fresh on each request, so runners
 * are never shared between callers.
 */
public class ExpressionLanguageFactory implements IExpressionLanguageFactory {

	/** The URI representing the XPath expression language. */
    public static final String XPATH_EXPR_LANGUAGE_URI = "http://www.w3.org/TR/1999/REC-xpath-19991116"; //$NON-NLS-1$

    /** The URI representing the XQuery expression language. */
    public static final String XQUERY_EXPR_LANGUAGE_URI = "urn:mbi-endpoints:expression-language:xquery1.0"; //$NON-NLS-1$

    /** The URI representing the JavaScript expression language. */
    public static final String JAVASCRIPT_EXPR_LANGUAGE_URI = "urn:mbi-endpoints:expression-language:javascript1.5"; //$NON-NLS-1$

    /** The URI representing the Beanshell expression language. */
    public static final String BEANSHELL_EXPR_LANGUAGE_URI = "urn:mbi-endpoints:expression-language:beanshell"; //$NON-NLS-1$

    public static final String DEFAULT_LANGUAGE_KEY = "DefaultLanguage"; //$NON-NLS-1$
    public static final String LANGUAGES_KEY = "Languages"; //$NON-NLS-1$
    public static final String LANGUAGE_URI_KEY = "Uri"; //$NON-NLS-1$
    public static final String LANGUAGE_VALIDATOR_KEY = "Validator"; //$NON-NLS-1$
    public static final String LANGUAGE_RUNNER_KEY = "Runner"; //$NON-NLS-1$
    public static final String LANGUAGE_CLASSPATH_KEY = "Classpath"; //$NON-NLS-1$
    public static final String LANGUAGE_ANALYZER_KEY = "Analyzer"; //$NON-NLS-1$

    private Map mLanguageMap;

    private String mDefaultLanguage;


	/**
	 * Shared by all factories and handed out as is by getDefaultLanguages, so changes to it affect
	 * every factory built later without a Languages entry.
	 */
	private static Map sDefaultLanguages = new HashMap();


  public ExpressionLanguageFactory(Map aConfig)
  {
    super();
    setLanguageMap(new HashMap());

    // Save the default language URI.

    String defLanguage = (String) aConfig.get(DEFAULT_LANGUAGE_KEY);
    if (CommonUtil.isNullOrEmpty(defLanguage))
    {
       defLanguage = XPATH_EXPR_LANGUAGE_URI;
    }

    setDefaultLanguage(defLanguage);

    // Use the configured languages, or the defaults if none are configured.

    Map languages = (Map) aConfig.get(LANGUAGES_KEY);

    // A failing language is reported and skipped; the remaining languages are still added.
    try
    {
       // Only an absent Languages entry falls back to the defaults; an empty map yields a factory
       // that supports no language.
       if (languages == null)
       {
          addDefaultLanguages();
       }
       else
       {
          addLanguages(languages);
       }
    }
    catch (ExprException ae)
    {
       // ignore
    }
  }


  public ExpressionLanguageFactory()
  {
     super();
     setLanguageMap(new HashMap());
     setDefaultLanguage(ExpressionLanguageFactory.XPATH_EXPR_LANGUAGE_URI);
     try {
    	 addDefaultLanguages();
     }
     catch (ExprException ae) {
       // ignore
     }
  }

  /**
   * Gets the default language map.
   */
  public static Map getDefaultLanguages() {
     return sDefaultLanguages;
  }

  public boolean supportsLanguage(String aLanguageUri)
  {
    String lang = resolveLanguageUri(aLanguageUri);
    // Lookup is by URI, not by the configured name, and null or empty resolves to the default URI.
    return getLanguageMap().containsKey(lang);
  }

  /**
   * Gets a copy of the supported language URIs.
   */
  public List getSupportedLanguages() {
    // The copy means callers can change the returned list without touching the factory.
    return new LinkedList((Collection) getLanguageMap().keySet());
  }

  /**
   * Helper method for adding the languages.
   */
  protected void addLanguages(final Map aLanguages) throws ExprException {
    Iterator iter = aLanguages.keySet().iterator();
    // Keys are language names and each value must be a Map, otherwise the cast throws
    // ClassCastException.
    while (iter.hasNext()) {
      String entryName = (String)iter.next();
      Map map = (Map)aLanguages.get(entryName);
      try {
        addLanguage(entryName, map);
      } catch (ExprException ae) {
        ae.printStackTrace();
      }
    }
  }

  /**
   * Looks up the map of default languages and add each to the language map.
   */
  protected void addDefaultLanguages() throws ExprException {
     Iterator iter = getDefaultLanguages().keySet().iterator();
     while (iter.hasNext()) {
        String name = (String) iter.next();
        Map language = (Map) getDefaultLanguages().get(name);
        try {
           addLanguage(name, language);
        } catch (ExprException ae) {
           ae.printStackTrace();
        }
     }
  }

  /**
   * Helper method for adding an individual language.
   */
  protected void addLanguage(String aName, Map aMap) throws ExprException {
    // Entries are keyed by URI, so two names sharing one URI leave only the one added last. A
    // missing Uri becomes a null key.
    String uri = (String)aMap.get(LANGUAGE_URI_KEY);
    getLanguageMap().put(uri, createLanguageInfo(aName, aMap));
  }

  /**
   * Helper method for generating a map of language info.
   */
  protected AeLanguageInfo createLanguageInfo(String aName, Map aMap) throws ExprException {
     // Missing entries are passed as null; the matching AeClassInfo then has no constructor and
     // fails only when an instance is requested.
     String uri = (String) aMap.get(LANGUAGE_URI_KEY);
     Object validator = aMap.get(LANGUAGE_VALIDATOR_KEY);
     Object runner = aMap.get(LANGUAGE_RUNNER_KEY);
     Object analyzer = aMap.get(LANGUAGE_ANALYZER_KEY);
     String classpath = (String) aMap.get(LANGUAGE_CLASSPATH_KEY);
     return createLanguageInfo(aName, uri, validator, runner, analyzer, classpath);
  }

  /**
   * Overridable method for setting the various language infos.
   * @param aName
   * @param aUri
   * @param aValidator
   * @param aRunner
   * @param aAnalyzer
   * @param aClasspath
   * @throws ExprException
   */
  protected AeLanguageInfo createLanguageInfo(String aName, String aUri, Object aValidator, Object aRunner, Object aAnalyzer, String aClasspath) throws ExprException {
     return new AeLanguageInfo(aName, aUri, aValidator, aRunner, aAnalyzer, aClasspath);
  }

  public IExpressionRunner createExpressionRunner(String aLanguage) throws ExprException {
    String language = resolveLanguageUri(aLanguage);
    AeLanguageInfo info = (AeLanguageInfo) getLanguageMap().get(language);

    if (info == null)
    {
       String s = ExprMessages.getString("AeExpressionLanguageFactory.UNKNOWN_EXPR_LANGUAGE_ERROR");
       throw new ExprException(s + language); //$NON-NLS-1$
    }

    // getRunner returns null on any creation failure, so a broken runner class shows up here as
    // the no-runner error.
    IExpressionRunner runner = info.getRunner();
    if (runner == null)
    {
       String s = ExprMessages.getString("AeExpressionLanguageFactory.NO_RUNNER_ERROR");
       throw new ExprException(s + language); //$NON-NLS-1$
    }
    return runner;
  }

  /**
   * Returns the default language if the language is null or empty, otherwise the language uri unchanged.
   * @param aLanguage
   */
  protected String resolveLanguageUri(String aLanguage) {
    return CommonUtil.isNullOrEmpty(aLanguage) ? getDefaultLanguage() : aLanguage;
  }

  /**
   * Gets the language map.
   */
  public Map getLanguageMap() {
    return mLanguageMap;
  }

  /**
   * Sets the language map.
   */
  public void setLanguageMap(Map aLanguageMap) {
    mLanguageMap = aLanguageMap;
  }

  /**
   * Gets the default language.
   */
  public String getDefaultLanguage() {
    return mDefaultLanguage;
  }

  /**
   * Sets the default language.
   */
  public void setDefaultLanguage(String aDefaultLanguage) {
    mDefaultLanguage = aDefaultLanguage;
  }

  /**
   * Inner class for maintaining Class Info.
   */
  protected static class AeClassInfo {
     private String mClasspath;
     private Constructor mConstructor;
     private Map mParams;

     /**
      * Uses a name or map to create the class.
      */
     public AeClassInfo(Object aInfo, String aClasspath) throws ExprException {
        setClasspath(aClasspath);
        if (aInfo instanceof Map) {
           initFromMap((Map) aInfo);
        } else if (aInfo instanceof String) {
           initFromString((String) aInfo);
        }
     }

     /**
      * Inits object based on classname alone.
      */
     public void initFromString(String aClassname) throws ExprException {
        try {
           Class c = null;
           // With no classpath the class is loaded by Class.forName; otherwise a new
           // URLClassLoader is built for this lookup only.
           if ( CommonUtil.isNullOrEmpty(getClasspath())) {
             c = getClassForName(aClassname);
           } else {
             ClassLoader loader = createClassLoader();
             c = loader.loadClass(aClassname);
           }
           setConstructor(c.getConstructor());
           setParams(null);
        } catch (Exception e) {
           throw new ExprException(e);
        }
     }

     /**
      * Inits object from a Map Configuration object.
      */
     public void initFromMap(Map aInfo) throws ExprException {
        try {
           // The Map form reads "Class" for the class name and an optional "Params" map.
           String classname = (String) aInfo.get("Class");//$NON-NLS-1$

           if ( CommonUtil.isNullOrEmpty(classname) ) {
             // This is caught below and wrapped again, so the outer exception has an empty
             // messageText and carries this one as its cause.
             throw new ExprException("Invalid class name");//$NON-NLS-1$
           }

           Map params = (Map) aInfo.get("Params");//$NON-NLS-1$
           // Load the class, then pick the constructor depending on whether there are parameters.
           Class c = null;
           if ( CommonUtil.isNullOrEmpty(getClasspath())) {
             c = getClassForName(classname);
           } else {
             ClassLoader loader = createClassLoader();
             c = loader.loadClass(classname);
           }

           // Null or empty Params picks the public no-arg constructor; otherwise the class must
           // have a public constructor taking a single Map.
           if ( CommonUtil.isNullOrEmpty(params)) {
             setConstructor(c.getConstructor());
             setParams(null);
           } else {
             setConstructor(c.getConstructor(new Class[] { Map.class } ));
             setParams(params);
           }
        } catch (Exception e) {
           throw new ExprException(e);
        }
     }

     /**
      * Overridable method for loading classes.
      * @param aClassname
      */
     protected Class getClassForName(String aClassname) throws ClassNotFoundException {
        return Class.forName(aClassname);
     }

     /**
      * Creates a class loader to use for this resource.
      */
     private ClassLoader createClassLoader() throws ExprException {
       URL[] urls = (URL[])null;

       try {
         // Entries are separated by ";". Those starting with "http" become URLs as written; any
         // other entry is kept only if the file exists, so a missing path such as lib/a.jar is
         // dropped without error.
         StringTokenizer tokenizer = new StringTokenizer(getClasspath(),";"); //$NON-NLS-1$
         List urlList = new LinkedList();
         while (tokenizer.hasMoreTokens()) {
           String pathItem = tokenizer.nextToken();
           if (pathItem.startsWith("http")) //$NON-NLS-1$
           {
             URL url = new URL(pathItem);
             urlList.add(url);
           }
           else
           {
             File file = new File(pathItem);
             if (file.exists()) {
                URL url = file.toURL();
                urlList.add(url);
             }
           }
         }
         // convert collection to urls
         urls = (URL[])urlList.toArray(new URL[urlList.size()]);
       } catch (Exception e) {
         throw new ExprException(e);
       }
       if (urls == null) {
         String msg = ExprMessages.getString("AeExpressionLanguageFactory.CLASSPATH_NOT_FOUND_ERROR");//$NON-NLS-1$
         throw new ExprException(MessageFormat.format(msg, new Object[]{getClasspath()}));
       }

       // Classes not found on the listed URLs are looked up through the loader of this class
       // first.
       return new URLClassLoader(urls, getClass().getClassLoader());
     }

     /**
      * Creates a new instance using the constructor that was setup through inspection of the class.
      */
     public Object newInstance() throws ExprException {
        try {
           // The params chosen here must match the constructor picked during init: null means
           // no-arg, otherwise the single Map argument.
           if (getParams() == null) {
              return getConstructor().newInstance(new Object[] {});
           } else {
              return getConstructor().newInstance(new Object[] {getParams()});
           }
        } catch (Exception e) {
          e.printStackTrace();
           throw new ExprException(e);
        }
     }

     /**
      * Gets the constructor to use when creating instances of the class.
      */
     protected Constructor getConstructor() {
        return mConstructor;
     }

     /**
      * Sets the constructor to use when creating instances of the class.
      */
     protected void setConstructor(Constructor aConstructor) {
        mConstructor = aConstructor;
     }

     /**
      * Gets the class instantiation params.
      */
     protected Map getParams() {
        return mParams;
     }

     /**
      * Sets the class instantiation params.
      */
     protected void setParams(Map aParams) {
        mParams = aParams;
     }

     /**
      * @return Returns the classpath.
      */
     protected String getClasspath() {
       return mClasspath;
     }

     /**
      * @param aClasspath The classpath to set.
      */
     protected void setClasspath(String aClasspath) {
       mClasspath = aClasspath;
     }

  }

  /**
   * Inner class for maintaining language info.
   */
  protected static class AeLanguageInfo {
    private String mName;
    private String mUri;

    private AeClassInfo mValidatorInfo;
    private AeClassInfo mRunnerInfo;
    private AeClassInfo mAnalyzerInfo;

    /**
     * All three class infos are resolved eagerly, so a bad validator or analyzer class makes the
     * whole language fail, even though only the runner is read in this file.
     */
    public AeLanguageInfo(String aName, String aUri, Object aValidator, Object aRunner, Object aAnalyzer, String aClasspath)
       throws ExprException {
       setName(aName);
       setUri(aUri);
      // Build class info objects for the various types.
       setValidatorInfo(createClassInfo(aValidator, aClasspath));
       setRunnerInfo(createClassInfo(aRunner,aClasspath));
       setAnalyzerInfo(createClassInfo(aAnalyzer, aClasspath));
    }

    protected AeClassInfo createClassInfo(Object aClassObj, String aClasspath) throws ExprException {
        return new AeClassInfo(aClassObj, aClasspath);
     }

     /**
      * Getter for name
      */
     public String getName() {
        return mName;
     }

     /**
      * Setter for name
      */
     protected void setName(String aName) {
        mName = aName;
     }

     /**
      * Getter for uri
      */
     public String getUri() {
        return mUri;
     }

     /**
      * Setter for uri
      */
     protected void setUri(String aUri) {
        mUri = aUri;
     }

    /**
     * Gets the runner.
     */
    public IExpressionRunner getRunner() {
      // Each call creates a new instance. Failures are printed and turned into null instead of
      // being thrown.
      try {
        return (IExpressionRunner) getRunnerInfo().newInstance();
      } catch (ExprException ae) {
        ae.printStackTrace();
        return null;
      }
    }

    /**
     * Getter for runner info
     */
    protected AeClassInfo getRunnerInfo() {
       return mRunnerInfo;
    }

    /**
     * Setter for runner info
     */
    protected void setRunnerInfo(AeClassInfo aRunnerInfo) {
       mRunnerInfo = aRunnerInfo;
    }

    /**
     * Getter for validator info
     */
    protected AeClassInfo getValidatorInfo() {
       return mValidatorInfo;
    }

    /**
     * Setter for validator info
     */
    protected void setValidatorInfo(AeClassInfo aValidatorInfo) {
       mValidatorInfo = aValidatorInfo;
    }

    /**
     * Getter for analyzer info
     */
    protected AeClassInfo getAnalyzerInfo() {
       return mAnalyzerInfo;
    }

    /**
     * Setter for analyzer info
     */
    protected void setAnalyzerInfo(AeClassInfo aAnalyzerInfo) {
       mAnalyzerInfo = aAnalyzerInfo;
    }
  }

  static {
    try {
    	
      Map map = new HashMap();
      map.put(LANGUAGE_URI_KEY, XPATH_EXPR_LANGUAGE_URI);
      map.put(LANGUAGE_RUNNER_KEY, MatrixXPathExpressionRunner.class.getName());
      sDefaultLanguages.put("XPath1.0", map); //$NON-NLS-1$

      sDefaultLanguages.put("xpath1.0", map); //$NON-NLS-1$

      Map map2 = new HashMap();
      map2.put(LANGUAGE_URI_KEY, BEANSHELL_EXPR_LANGUAGE_URI);
      map2.put(LANGUAGE_RUNNER_KEY, BSHExpressionRunner.class.getName());
      sDefaultLanguages.put("beanshell", map2); //$NON-NLS-1$
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
