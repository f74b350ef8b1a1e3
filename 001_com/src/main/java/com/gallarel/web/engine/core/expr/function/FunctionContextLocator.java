/*
 * Turns a class name into a new function context instance, loaded through the default loader or,
 * when a location is given, through a URLClassLoader over its entries with the default loader as
 * parent.
 */
package com.gallarel.web.engine.core.expr.function;

import com.gallarel.web.engine.core.expr.function.impl.InvalidFunctionContextException;
import com.gallarel.web.engine.util.CommonUtil;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads a function context class through the default class loader, or through a loader over the
 * ";"-separated jar files and folders of its location.
 */
public class FunctionContextLocator implements IFunctionContextLocator {

	private ClassLoader mDefaultClassLoader;

	public void setDefaultClassLoader(ClassLoader aClassLoader) {
		mDefaultClassLoader = aClassLoader;
	}

	public IFunctionContext locate(String aLocation, String aClassName) throws InvalidFunctionContextException {
		try {
			ClassLoader loader = mDefaultClassLoader;
			if (!CommonUtil.isNullOrEmpty(aLocation)) {
				String[] paths = aLocation.split(";");
				URL[] urls = new URL[paths.length];
				for (int i = 0; i < paths.length; i++) {
					// Each entry is trimmed and made a file URL; a relative path resolves against
					// the working directory.
					urls[i] = new File(paths[i].trim()).toURI().toURL();
				}
				loader = new URLClassLoader(urls, mDefaultClassLoader);
			}
			// The class needs a public no-argument constructor and is initialised on load.
			Object context = Class.forName(aClassName, true, loader).getConstructor().newInstance();
			if (!(context instanceof IFunctionContext)) {
				throw new InvalidFunctionContextException(aClassName + " is not a function context");
			}
			return (IFunctionContext) context;
		} catch (InvalidFunctionContextException e) {
			// Rethrown as is, so the catch below does not wrap it a second time.
			throw e;
		} catch (Exception e) {
			throw new InvalidFunctionContextException(aClassName, e);
		}
	}
}
