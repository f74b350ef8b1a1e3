package com.gallarel.presentation.core.scanner.listener;

import com.gallarel.web.engine.core.scanner.ScanListener;

/**
 * Stand-in for the presentation module's managed-bean scan (that module is not in
 * this repository, nor are the files it reads): it reads nothing.
 */
public class ManagedBeanScnaListener implements ScanListener {

	public void eachScan(String fileName) {
	}

	public void postScan() {
	}
}
