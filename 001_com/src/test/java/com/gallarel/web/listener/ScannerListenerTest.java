/*
 * Checks the result of the one platform start that PlatformStart shares across tests: Spring beans
 * from both configuration sources, SDO types, the XSD class path of a type, and the known logic
 * process names. The jar test scans a module of its own. It must remove the Spring file name it
 * added, because SpringConfigListener keeps those names in static state that later scans build
 * their context from.
 */
package com.gallarel.web.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.app.api.AppContext;
import com.gallarel.web.engine.core.scanner.ClassPathScanner;
import com.gallarel.web.engine.core.scanner.ClassPathScannerHelper;
import com.gallarel.web.engine.foundation.inmemory.ProcessDefinitionContainer;
import com.gallarel.web.presentation.core.scanner.listener.SpringConfigListener;

import commonj.sdo.helper.TypeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The class-path scan of the .module folder (XSD types, .xsdConfig references, .lbpel
 * names) and the Spring context built from base@userDefinedSpring and the scanned composite files.
 */
class ScannerListenerTest {

	@BeforeAll
	static void start() throws Exception {
		// PlatformStart works once per JVM, so this call does nothing when another test class
		// started the platform earlier.
		PlatformStart.start();
	}

	@Test
	void scanDefinesTypesAndReferencesAndSpringServesBeansOfBothFiles() {
		assertEquals("platform", AppContext.getService("appName"));
		assertNotNull(AppContext.getService("orderService"));
		// An unknown bean name gives null, not an exception.
		assertNull(AppContext.getService("noSuchService"));
		assertNotNull(TypeHelper.INSTANCE.getType("http://platform.test/order", "Order"));
		assertEquals("platform/test/order/Order.xsd",
				OuterReferenceDataObjectScanListener.getReferenceXsdClassPath("http://platform.test/order", "Order"));
		assertTrue(ProcessDefinitionContainer.getInstance().isLogicProcessExist("platform/Demo.lbpel"));
	}

	@Test
	void jarEntriesAreClassPathNamesAlready(@TempDir Path dir) throws Exception {
		File jar = dir.resolve("module.jar").toFile();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// The jar holds only empty entries: the .module marker and a composite file ending in
			// ".dt", which the listener records without that suffix.
			out.putNextEntry(new ZipEntry(".module"));
			out.putNextEntry(new ZipEntry("lib/jar_composite.xml.dt"));
		}
		ClassPathScanner scanner = new ClassPathScanner();
		scanner.addListener(new SpringConfigListener());
		scanner.scan(new URL("jar:" + jar.toURI() + "!/.module"));
		List files = SpringConfigListener.getSpringConfigFiles();
		// taken out again: later scans build their Spring context from this list
		assertTrue(files.remove("lib/jar_composite.xml"), files.toString());
		// With index 4, "lib/Order.xsd" comes back unchanged, as expected for a jar entry that is
		// already a class-path name.
		assertEquals("lib/Order.xsd", ClassPathScannerHelper.toClassPathNameByLastIndex("lib/Order.xsd", 4));
	}
}
