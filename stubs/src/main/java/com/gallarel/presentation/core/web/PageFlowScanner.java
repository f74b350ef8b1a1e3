package com.gallarel.presentation.core.web;

import com.gallarel.web.engine.core.scanner.ScanListener;

/**
 * Stand-in for the presentation module's page-flow scan (that module is not in
 * this repository, nor are the files it reads): it reads nothing.
 */
public class PageFlowScanner implements ScanListener {

	public void eachScan(String fileName) {
	}

	public void postScan() {
	}
}
