package com.gallarel.dataservice.configuration;

import com.gallarel.web.engine.core.scanner.ScanListener;

/**
 * Stand-in for the data service module's MyBatis mapper scan (that module is not in
 * this repository, nor are the files it reads): it reads nothing.
 */
public class MyBatisScanner implements ScanListener {

	public void eachScan(String fileName) {
	}

	public void postScan() {
	}
}
