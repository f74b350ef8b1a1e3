/*
 * Callback pair: eachScan receives every scanned file name, and postScan runs after the walk.
 */
package com.gallarel.web.engine.core.scanner;

public interface ScanListener {
	
	void eachScan(String fileName);
	void postScan();
}
