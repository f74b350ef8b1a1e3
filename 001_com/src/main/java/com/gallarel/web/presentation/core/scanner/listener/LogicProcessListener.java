/*
 * Registers the classpath name of each .lbpel file seen during the classpath scan with the
 * ProcessDefinitionContainer singleton; postScan does nothing.
 */
package com.gallarel.web.presentation.core.scanner.listener;

import com.gallarel.web.engine.core.scanner.ClassPathScannerHelper;
import com.gallarel.web.engine.core.scanner.ScanListener;
import com.gallarel.web.engine.foundation.inmemory.ProcessDefinitionContainer;

import java.util.HashMap;
import java.util.Map;

public class LogicProcessListener implements ScanListener {
	private static Map<String, String> beans = new HashMap<String, String>();

	public static Map<String, String> getManagedBeans() {
		return beans;
	}

	public void eachScan(String filePath) {
		final String path = filePath.replaceAll("\\\\", "/");
		// Separators are normalized to / above, so the suffix check and path conversion also work
		// for Windows paths.
		if (path.endsWith(".lbpel")) {

			final String classPathFile = ClassPathScannerHelper.toClassPathNameByLastIndex(path, 4);
			
			ProcessDefinitionContainer.getInstance().addLogicProcess(classPathFile);

		}

	}

	public void postScan() {
		
	}
}
