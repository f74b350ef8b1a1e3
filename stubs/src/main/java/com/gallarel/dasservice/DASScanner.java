package com.gallarel.dasservice;

import com.gallarel.web.engine.core.scanner.ScanListener;

/**
 * Stand-in for the data access service module's class-path scan (its .dasconf and .ds files are
 * read by that module, which is not in this repository): it reads nothing.
 */
public class DASScanner implements ScanListener {

	public void eachScan(String fileName) {
	}

	public void postScan() {
	}
}
