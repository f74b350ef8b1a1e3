package com.gallarel.web.presentation.core.scanner.listener;

import com.gallarel.web.engine.core.scanner.ScanListener;

import java.util.ArrayList;
import java.util.List;

public class SpringConfigListener implements ScanListener{

	private static List configFiles = new ArrayList();
	
	public static List getSpringConfigFiles() {

		return configFiles;
	}

	public void eachScan(String filePath) {
		final String path = filePath.replaceAll("\\\\", "/");
		if (path.endsWith("_composite.xml.dt")) {
			if (path.endsWith("_composite.xml.dt")) {
				// path relative to "/classes/", without the trailing ".dt"
				final int index = path.lastIndexOf("/classes/") + 9;
				final String configPath = path.substring(index, path.length()- 3 );
				configFiles.add(configPath);
			}
		}
	}


	public void postScan() {}

}
