/*
 * Loads run-level configuration. It reads the class path file runlevel.xml through EnvDefParser,
 * turns its global paths and the paths of the run level that matches the current run type into
 * Spring resources, and reads each one as Java properties. The merged result goes into the
 * RunLevelEnv singleton. All resources load into one shared Properties object in list order, so a
 * key from a run-level resource overwrites the same key from a global one. Path prefixes decide
 * the resource kind: "classpath:" gives a class path resource, "WEB-INF/" is passed to
 * createServletContextResource, which subclasses override, and any other path is treated as a URL.
 */
package com.gallarel.env.support;

import com.gallarel.env.RunLevelEnvException;
import com.gallarel.env.bean.ContextEnvDefBean;
import com.gallarel.env.bean.GlobalEnvBean;
import com.gallarel.env.bean.ResourceBean;
import com.gallarel.env.bean.RunLevelEnvBean;
import com.gallarel.env.listener.RunLevelEnvLoaderListener;
import com.gallarel.web.engine.foundation.config.model.AppProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;

public class AbstractRunLevelEnvLoader {
	private static Logger log = Logger.getLogger(RunLevelEnvLoaderListener.class);
	private static final String CONF_PARAMS_SPLIT = ",";
	private static final String PARAMS_SPLIT = "=";

	/**
	 * sysParam is an empty but non-null map, so the run-level branch in mergeParse is still taken.
	 * Exceptions are logged and rethrown as RunLevelEnvException, so callers see a load failure.
	 */
	public void load(String configParams) throws RunLevelEnvException {
		log.debug("[RunLevelContext] loader start. ");
		HashMap<String, String> sysParam = new HashMap<String, String>();
		List<Resource> resourceLocations = new ArrayList<Resource>();
		try {
			// Only this one definition file is parsed, taken from the root of the class path.
			resourceLocations.add(this.createResource("classpath:runlevel.xml"));
			HashMap<String, String> props = loadRunLevelConfigs(sysParam, resourceLocations);
			RunLevelEnv rle = RunLevelEnv.getInstance();
			// RunLevelEnv.init stores the empty sysParam and the loaded properties, so getValue
			// answers from the properties read here.
			rle.init(sysParam, props);
		} catch (Exception e) {
			log.error(new StringBuilder().append("[RunLevelContext] loader error: ").append(e.getMessage()).toString());
			e.printStackTrace();
			throw new RunLevelEnvException(e.getMessage());
		}
	}

	/**
	 * Splits "key=value" on "=" and trims both parts, so " a = b " gives ["a", "b"]. The text
	 * needs at least one "="; if there are more, the array keeps every piece and only the first
	 * two are trimmed.
	 */
	public String[] createParams(String conf) throws RunLevelEnvException {
		String[] keyValue = new String[2];
		keyValue = conf.split(PARAMS_SPLIT);
		keyValue[0] = keyValue[0].trim();
		keyValue[1] = keyValue[1].trim();

		return keyValue;
	}

	public Resource createResource(String resourcePath) throws RunLevelEnvException {

		// Prefixes are matched literally in this order, so "/WEB-INF/x" has no "WEB-INF/" prefix
		// and falls through to the URL branch.
		if (resourcePath.startsWith("classpath:")) {
			return createClassResource(resourcePath);
		} else if (resourcePath.startsWith("WEB-INF/")) {
			return createServletContextResource(resourcePath);
		} else {
			return createUrlResource(resourcePath);
		}
	}

	/**
	 * Parses every definition resource, merges them into an ordered resource list through
	 * mergeParse, loads each entry into one Properties object and returns its entries as a plain
	 * String map.
	 */
	protected HashMap<String, String> loadRunLevelConfigs(HashMap<String, String> params, List<Resource> resourceList)
			throws RunLevelEnvException {
		HashMap<String, String> props = new HashMap<String, String>();
		List<ContextEnvDefBean> contextEnvDefList = new ArrayList<ContextEnvDefBean>();
		EnvDefParser edp = new EnvDefParser();
		for (Resource resource : resourceList) {
			contextEnvDefList.add(edp.parse(resource));
		}
		List<Resource> seqResourceList = mergeParse(params, contextEnvDefList);

		Properties p = new Properties();
		InputStream is = null;
		File[] filelist = (File[]) null;
		try {

			for (Resource resource : seqResourceList) {
				boolean isFileList = false;
				// getFile throws when a resource cannot be resolved to a file in the file system,
				// and that exception only means the resource is read as a single stream below.
				try {
					if (resource.getFile().isDirectory()) {
						isFileList = true;
					}
				} catch (Exception e) {
				}
				if (isFileList) {
					// Every file in the directory is loaded and subdirectories are skipped. listFiles order is unspecified, so no
					// particular file wins when several define the same key.
					filelist = resource.getFile().listFiles();
					for (File f : filelist) {
						if (f.isDirectory()) {
							continue;
						}
						is = new FileInputStream(f);
						p.load(is);
						is.close();
						log.debug(new StringBuilder().append("[RunLevelContext] load  ").append(f.getName())
								.toString());
					}
				} else {
					is = resource.getInputStream();
					p.load(is);
					is.close();
					log.debug(new StringBuilder().append("[RunLevelContext] load  ").append(resource.getFilename())
							.toString());
				}

				filelist = (File[]) null;
			}

		} catch (Exception e) {
			// The first failure stops the remaining resources and is reported to the caller.
			log.error(new StringBuilder().append("[RunLevelContext] load error ").append(e.getMessage()).toString());
			e.printStackTrace();
			throw new RunLevelEnvException(e.getMessage());
		} finally {
			// Closes the stream left open when load fails partway through; by the Closeable
			// contract, closing a stream that was already closed has no effect.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		Object obj = null;
		// Copies each Properties entry into the result map, turning both key and value into
		// strings with toString.
		Iterator it = p.keySet().iterator();
		while (it.hasNext()) {
			obj = it.next();
			props.put(obj.toString(), p.get(obj).toString());
			obj = null;
		}

		return props;
	}

	protected Resource createClassResource(String resourcePath) throws RunLevelEnvException {
		// Strips everything up to and including "classpath:", so "classpath:conf/a.properties"
		// becomes "conf/a.properties".
		String s = resourcePath.substring(
				resourcePath.indexOf("classpath:") + "classpath:".length(), resourcePath.length());
		return new ClassPathResource(s);
	}

	protected Resource createUrlResource(String resourcePath) throws RunLevelEnvException {
		try {
			// UrlResource rejects a string that is not a valid URL, and that error is rethrown as
			// RunLevelEnvException carrying its message.
			return new UrlResource(resourcePath);
		} catch (Throwable t) {
			throw new RunLevelEnvException(t.getMessage());
		}
	}

	/**
	 * The base loader has no servlet context and returns null here; WebAppRunLevelEnvLoader
	 * returns a real resource.
	 */
	protected Resource createServletContextResource(String resourcePath) throws RunLevelEnvException {
		return null;
	}

	/**
	 * Puts the global resources of every definition first and the matching run-level resources
	 * after them. For example, two definitions with globals g1, g2 and run-level entries l1, l2
	 * give [g1, g2, l1, l2], so run-level properties win.
	 */
	protected List<Resource> mergeParse(HashMap<String, String> params, List<ContextEnvDefBean> contextEnvDefList)
			throws RunLevelEnvException {
		List<Resource> globalResourceList = new ArrayList<Resource>();
		List<Resource> runLevelResourceList = new ArrayList<Resource>();

		for (ContextEnvDefBean cedb : contextEnvDefList) {
			for (GlobalEnvBean geb : cedb.getGlobalEnvList()) {
				globalResourceList.addAll(getResources(geb.getResources()));
			}

			// With the map passed in by load this is always true, since hasRunLevelParams checks
			// only for null.
			if (RunLevelEnvParamsUtil.hasRunLevelParams(params)) {
				for (RunLevelEnvBean geb : cedb.getRunLevelEnvList()) {
					runLevelResourceList.addAll(getSelectResourcesByParams(params, geb));
				}
			}
		}
		globalResourceList.addAll(runLevelResourceList);
		return globalResourceList;
	}

	protected List<Resource> getResources(List<ResourceBean> resourceBeanList) throws RunLevelEnvException {
		List<Resource> r = new ArrayList<Resource>();
		for (ResourceBean cedb : resourceBeanList) {
			r.add(createResource(cedb.getPath()));
		}
		return r;
	}

	protected List<Resource> getSelectResourcesByParams(HashMap<String, String> params, RunLevelEnvBean rleb)
			throws RunLevelEnvException {
		// The level is read from the application's run type and compared without regard to case,
		// so a run type of "DEV" selects the resources under a <dev> element.
		String runLevel = AppProperty.getInstance().getBasicProperty().getRunType();
		List<Resource> r = new ArrayList<Resource>();
		if (runLevel.equalsIgnoreCase(rleb.getLevel())) {
			r.addAll(getResources(rleb.getResources()));
		}
		return r;
	}
}
