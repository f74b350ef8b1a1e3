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
				// a jar entry name has no "/classes/" and is relative already
				final int i = path.lastIndexOf("/classes/");
				final int index = i < 0 ? 0 : i + 9;
				final String configPath = path.substring(index, path.length()- 3 );
				configFiles.add(configPath);
			}
		}
	}


	public void postScan() {}

}
