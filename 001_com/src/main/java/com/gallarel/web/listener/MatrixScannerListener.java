/*
 * Starts the module at web context start. It locates the .module resource on the classpath,
 * registers the default DAS data-source files, scans the module with a chain of scan listeners,
 * and then builds a Spring context from configured and scanned XML files. The scan must come first
 * because SpringConfigListener collects the composite configuration paths that the Spring step
 * reads from its static list. The context is stored both on AppProperty and in a field so that
 * contextDestroyed can close it; any failure is logged and leaves the field null.
 */
package com.gallarel.web.listener;

import com.gallarel.dasservice.DASAgent;
import com.gallarel.dasservice.DASScanner;
import com.gallarel.dasservice.PlatformDASServiceProxy;
import com.gallarel.dataservice.configuration.MyBatisScanner;
import com.gallarel.presentation.core.scanner.listener.ManagedBeanScnaListener;
import com.gallarel.presentation.core.web.PageFlowScanner;
import com.gallarel.web.engine.core.scanner.ClassPathScanner;
import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.presentation.core.scanner.listener.EntityListener;
import com.gallarel.web.presentation.core.scanner.listener.LogicProcessListener;
import com.gallarel.web.presentation.core.scanner.listener.SpringConfigListener;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.util.SystemPropertyUtils;

public class MatrixScannerListener implements ServletContextListener {

	private static final Log log = LogFactory.getLog("ConfigInfo");

	/**
	 * Set only when the Spring context is built successfully; null means there is nothing to close
	 * on shutdown.
	 */
	private ClassPathXmlApplicationContext springContext;
	public void contextInitialized(ServletContextEvent sce) {
		try {
			ClassLoader classLoader = this.getClass().getClassLoader();
			ClassPathScanner classPathScanner = new ClassPathScanner();
			
			URL fileURL =null;

			try {
				// If the resource is absent, getResource returns null and getPath throws; the
				// catch logs it and fileURL stays null, which skips the scan below.
				fileURL = classLoader.getResource(".module");
				log.debug("the found module is:" + fileURL);
				// A URL-encoded space in the path is only logged; startup continues.
				if( fileURL.getPath().indexOf("%20") >= 0 ){
					log.error("the project path can not include blank!");
				}
			} catch (Exception e) {
				log.error("can not found the deployed module",e);
				if(log.isDebugEnabled()){
				  e.printStackTrace();
				}
			}

			InputStream dasConfigFileInputStream = null;
			
			try {
				// Registers ten model class names with their .ds resource paths; a failure is
				// printed and does not stop the scan or the Spring setup.
				PlatformDASServiceProxy dasService = (PlatformDASServiceProxy)DASAgent.getDASService();
				// register the default ds files
				dasService.addDSFile("com.gallarel.client.foundation.message.model.Message", "com/gallarel/client/foundation/message/model/Message.ds");
				dasService.addDSFile("com.gallarel.client.foundation.code.model.MCode", "com/gallarel/client/foundation/code/model/MCode.ds");
				dasService.addDSFile("com.gallarel.client.foundation.code.model.MCustomCode", "com/gallarel/client/foundation/code/model/MCustomCode.ds");
				dasService.addDSFile("com.gallarel.client.foundation.password.model.MUser", "com/gallarel/client/foundation/password/model/MUser.ds");
				dasService.addDSFile("com.gallarel.client.foundation.portal.model.Portal", "com/gallarel/client/foundation/portal/model/Portal.ds");
				dasService.addDSFile("com.gallarel.client.foundation.portal.model.PortalAuth", "com/gallarel/client/foundation/portal/model/PortalAuth.ds");
				dasService.addDSFile("com.gallarel.client.foundation.portal.model.Parts", "com/gallarel/client/foundation/portal/model/Parts.ds");
				dasService.addDSFile("com.gallarel.client.foundation.portal.model.PortalHasParts", "com/gallarel/client/foundation/portal/model/PortalHasParts.ds");
				dasService.addDSFile("com.gallarel.client.foundation.portal.model.QueryParts", "com/gallarel/client/foundation/portal/model/QueryParts.ds");
				dasService.addDSFile("com.gallarel.client.foundation.problem.model.Problem", "com/gallarel/client/foundation/problem/model/Problem.ds");
				
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (dasConfigFileInputStream != null) {
					try {
						dasConfigFileInputStream.close();
					} catch (Exception e) {
	
					}
					dasConfigFileInputStream = null;
				}
		}
			
			
			if (fileURL != null) {
				classPathScanner.addListener(new ManagedBeanScnaListener());
				classPathScanner.addListener(new PageFlowScanner());
				classPathScanner.addListener(new DASScanner());
				classPathScanner.addListener(new SpringConfigListener());
				log.debug("load entity definitions from xsd file.");
				classPathScanner.addListener(new EntityListener());
				classPathScanner.addListener(new OuterReferenceDataObjectScanListener());
				classPathScanner.addListener(new LogicProcessListener());
				
				if(isLocalResourceEnable()){
					classPathScanner.addListener(new MyBatisScanner());	
				}
				classPathScanner.scan(fileURL);
			}
			
			//初始化spring
			//读取本地的spring配置文件
			String basicSpring = AppProperty.getInstance().getBasicProperty().getUserDefinedSpring();
			// Counts the entries in the semicolon-separated user-defined Spring list after
			// resolving ${...} system property placeholders; the count stays 0 when the setting is
			// null or blank.
			int basicSpringSize = 0;
			if(basicSpring!=null&&basicSpring.trim().length()>0){
				//替换基本配置中的用户自定义项目
				basicSpring = SystemPropertyUtils.resolvePlaceholders(basicSpring);
				final String[] springs = basicSpring.split(";");
				basicSpringSize = springs.length;
			}
			final List springConfigs = SpringConfigListener.getSpringConfigFiles();
			//读取引用工程的配置文件
			final String[] configXmls = new String[springConfigs.size() + basicSpringSize];
			//读本身的配置
			int counter = 0;
			if(basicSpring!=null&&basicSpring.trim().length()>0){
				String []basicSprings = basicSpring.split(";");
				// Leaves counter at basicSpringSize, so the scanned entries are appended after the
				// basic ones; with no basic setting counter stays 0.
				for (counter = 0; counter < basicSpringSize;counter++) {
					configXmls[counter] = "classpath:" + basicSprings[counter];
				}
			}
			
			if (springConfigs != null && springConfigs.size() > 0) {
				
				final Iterator iter = springConfigs.iterator();
				
				while (iter.hasNext()) {
					final String configFile = (String) iter.next();
					configXmls[counter] = "classpath:" + configFile;
					counter++;
				}
			}


			// Building the context here means any bean definition error falls into the outer
			// catch, leaving springContext null.
			final ApplicationContext ctx = new ClassPathXmlApplicationContext(configXmls);
			springContext = (ClassPathXmlApplicationContext) ctx;
			AppProperty.getInstance().setApplicationContext(ctx);
			
		} catch (Exception e) {
			log.error("init matrix loader error:", e);
			if (log.isDebugEnabled()) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Hook that always returns true here; a subclass returning false leaves the MyBatis scanner
	 * out of the scan.
	 */
	protected boolean isLocalResourceEnable() {
		return true;
	}

	public void contextDestroyed(ServletContextEvent sce) {
		// Closes the context built at startup and clears the field, so a repeated call does
		// nothing.
		if (springContext != null) {
			springContext.close();
			springContext = null;
		}
	}

}
