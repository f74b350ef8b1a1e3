/*
 * Parses a run-level definition XML document into a ContextEnvDefBean. Each child of the root
 * becomes one env bean: a <global> element becomes a GlobalEnvBean, and any other element becomes
 * a RunLevelEnvBean whose level is the element name. Each <resource path="..."> under an env
 * element becomes a ResourceBean holding that path. Any read or parse failure is wrapped in
 * RunLevelEnvException, and the input stream is closed in every case.
 */
package com.gallarel.env.support;

import com.gallarel.env.RunLevelEnvException;
import com.gallarel.env.bean.AbstractEnvBean;
import com.gallarel.env.bean.ContextEnvDefBean;
import com.gallarel.env.bean.GlobalEnvBean;
import com.gallarel.env.bean.ResourceBean;
import com.gallarel.env.bean.RunLevelEnvBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.core.io.Resource;

public class EnvDefParser {
	private static String GLOBAL = "global";
	private static String ENV = "env";
	private static String RESOURCE = "resource";
	private static String RESOURCE_PATH = "path";
	private static String ENV_LEVEL = "level";

	public ContextEnvDefBean parse(Resource resource) throws RunLevelEnvException {
		InputStream is = null;
		ContextEnvDefBean cedf = new ContextEnvDefBean();
		try {

			is = resource.getInputStream();
			SAXReader saxReader = new SAXReader();
			// External general and parameter entities are switched off, so parsing does not fetch
			// outside files or URLs that the document refers to.
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = saxReader.read(is);
			Element root = document.getRootElement();
			List list = root.elements();
			for (Object obj : list) {
				Element element = (Element) obj;
				AbstractEnvBean eb = parseEnvElement(element);
				cedf.addEnv(eb);
			}
			return cedf;
		} catch (Exception e) {
			throw new RunLevelEnvException(e);

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public AbstractEnvBean parseEnvElement(Element element) {
		AbstractEnvBean eb = null;
		// The element name alone decides the bean type, so <dev> or <prod> both become run-level
		// beans with levels "dev" and "prod".
		if (GLOBAL.equals(element.getName())) {
			eb = new GlobalEnvBean();
			((GlobalEnvBean) eb).setGlobal(true);
		} else {
			eb = new RunLevelEnvBean();
			((RunLevelEnvBean) eb).setLevel(element.getName());
		}
		eb.addResources(parseResource(element));
		return eb;
	}

	public List<ResourceBean> parseResource(Element doc) {
		List<ResourceBean> resourceList = new ArrayList<ResourceBean>();
		// Only direct children named "resource" are read; when the path attribute is absent, dom4j
		// returns null and the bean holds a null path.
		List globalList = doc.elements(RESOURCE);
		for (Object obj : globalList) {
			Element ele = (Element) obj;
			ResourceBean rb = new ResourceBean();
			rb.setPath(ele.attributeValue(RESOURCE_PATH));
			resourceList.add(rb);
		}
		return resourceList;
	}
}
