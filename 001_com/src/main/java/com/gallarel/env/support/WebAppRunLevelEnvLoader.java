/*
 * Web variant of the loader that resolves "WEB-INF/" paths against the servlet context.
 * setServletContext must be called before load so that those resources have a context.
 */
package com.gallarel.env.support;

import javax.servlet.ServletContext;

import org.springframework.core.io.Resource;
import org.springframework.web.context.support.ServletContextResource;

public class WebAppRunLevelEnvLoader extends AbstractRunLevelEnvLoader {
	private ServletContext servletContext;

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	@Override
	protected Resource createServletContextResource(String resourcePath) {
		return new ServletContextResource(this.servletContext, resourcePath);
	}
}
