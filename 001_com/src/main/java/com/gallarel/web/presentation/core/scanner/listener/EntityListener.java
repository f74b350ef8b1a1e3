/*
 * Defines a data type through DataObjectHelper for each .xsd file reported by the classpath scan,
 * loading the file through DataObjectHelper's class loader.
 */
package com.gallarel.web.presentation.core.scanner.listener;

import com.gallarel.presentation.core.util.DataObjectHelper;
import com.gallarel.web.engine.core.scanner.ClassPathScannerHelper;
import com.gallarel.web.engine.core.scanner.ScanListener;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EntityListener implements ScanListener {
	private static final Log log = LogFactory.getLog("ConfigInfo");
	private static Map<String, String> beans = new HashMap<String, String>();

	public static Map<String, String> getManagedBeans() {
		return beans;
	}

	public void eachScan(String filePath) {
		String path = filePath.replaceAll("\\\\", "/");
		if (path.endsWith(".xsd")) {
			InputStream in = null;
			try {
				String classPathFile = ClassPathScannerHelper.toClassPathNameByLastIndex(path, 4);

				in = DataObjectHelper.class.getClassLoader().getResourceAsStream(classPathFile);
				System.out.println("===========xsd file path:" + classPathFile);
				log.debug("load xsd:" + classPathFile);
				// A failure for one file is printed and caught, so later files in the scan are
				// still defined.
				DataObjectHelper.defineType(in);
			} catch (Exception e) {
				System.out.println("load entity error:" + path);
				e.printStackTrace();
			} finally {
				// The stream is closed after defineType has run, whether or not it succeeded;
				// close errors are ignored.
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {

					}
					in = null;
				}
			}
		}

	}

	public void postScan() {

	}
}
