/*
 * Converts a scanned file path into a class-path-relative name. Backslashes become slashes, and
 * everything up to and including the first occurrence of the configured resource root path is cut
 * off. main prints the conversion of sample paths with several index values.
 */
package com.gallarel.web.engine.core.scanner;

import com.gallarel.web.engine.foundation.config.model.AppProperty;

public class ClassPathScannerHelper {
	
	public static String toClassPathNameByLastIndex(String path,int lastIndex){
		String result = "";
		// The regex "\\\\" matches a single backslash.
		String abpath = path.replaceAll("\\\\", "/");
		String rootPath = AppProperty.getInstance().getResourceRootPath();
		int startIndex = abpath.indexOf(rootPath);
		// a jar entry name is a class path name already
		if (startIndex < 0) return abpath;
		// With a root path of "WEB-INF/classes/", "D:\app\WEB-INF\classes\s\m.conf" becomes
		// "s/m.conf".
		abpath = abpath.substring(startIndex+rootPath.length());
		return abpath;
	}
	
	public static void main(String[] args) {
		String s = "E:/test/abc/Tree/Hello.class";
		System.out.println(toClassPathNameByLastIndex(s, 2));
		System.out.println(toClassPathNameByLastIndex(s, 3));
		System.out.println(toClassPathNameByLastIndex(s, 20));
		System.out.println(toClassPathNameByLastIndex(s, 0));
		System.out.println(toClassPathNameByLastIndex(s, -1));
		System.out.println(toClassPathNameByLastIndex("D:\\ec\\eclipse3.3\\workspace\\.metadata\\.plugins\\org.eclipse.wst.server.core\\tmp0\\wtpwebapps\\matrixtest\\WEB-INF\\classes\\s\\m\\.dasconf", 3));
	}
}
