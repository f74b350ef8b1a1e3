/*
 * Collects mappings from every .xsdConfig file seen during a classpath scan into a static map,
 * which getReferenceXsdClassPath then queries by namespace and local name. Each non-blank line
 * must have the form key=value. Entries from all scanned files share one map, and a repeated key
 * keeps the last value read.
 */
package com.gallarel.web.listener;

import com.gallarel.web.engine.core.scanner.ClassPathScannerHelper;
import com.gallarel.web.engine.core.scanner.ScanListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OuterReferenceDataObjectScanListener implements ScanListener {

	private Log log = LogFactory.getLog("ConfigInfo");
	
	private static Map<String, String> xsdInfo = new HashMap<String, String>();
	
	
	public static String getReferenceXsdClassPath(String namespaceURI, String localName) {
		// Builds the key as namespace:localName, with String.valueOf turning a null namespace into
		// the text null; e.g. urn:a and Order look up the line urn:a:Order=x/Order.xsd.
		return xsdInfo.get(new StringBuilder(String.valueOf(namespaceURI)).append(":").append(localName).toString());
	}
	
	public void eachScan(String filePath) {
		String path = filePath.replaceAll("\\\\", "/");
		if (path.endsWith("/.xsdConfig")) {

			String classPathFile = ClassPathScannerHelper.toClassPathNameByLastIndex(path, 5);
			
			InputStream in = this.getClass().getClassLoader().getResourceAsStream(classPathFile);
			try {
				List lines = IOUtils.readLines(in);
				for (Object obj : lines) {
					String s = (String) obj;
					if (StringUtils.isNotBlank(s)) {
						String[] strs = s.split("=");
						// Lines with no = or with more than one are skipped silently.
						if (strs != null && strs.length == 2) {
							xsdInfo.put(strs[0], strs[1]);
							if (log.isDebugEnabled()) {
								log.debug(new StringBuilder("add a xsd [").append(strs[0]).append(',').append(strs[1]).append("] to OuterReferenceDataObjectScanListener").toString());
							}
						}
					}
				}
			} catch (IOException e) {
				log
				        .error(new StringBuilder("scan reference xsdConfig and read .xsdConfig error.->").append(
				                filePath).toString());
				System.err
				        .println(new StringBuilder("scan reference xsdConfig and read .xsdConfig error.->").append(
				                filePath).toString());
			} finally {
				// Closes the stream even when reading fails.
				IOUtils.closeQuietly(in);
			}
		}		

	}

	public void postScan() {
	}

}
