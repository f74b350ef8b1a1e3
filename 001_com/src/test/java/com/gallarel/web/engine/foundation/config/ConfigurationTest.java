/*
 * Reads back the configuration that PlatformStart.start() loaded into singletons. These are
 * AppProperty, with its basic, data source, transaction and user-defined sections, and
 * MessageConfigInfoContainer, with its entries by message code. The expected values are those of
 * the configuration files on the test class path, so changing those files means changing these
 * assertions.
 */
package com.gallarel.web.engine.foundation.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.msg.config.MessageConfigInfo;
import com.gallarel.msg.config.MessageConfigInfoContainer;
import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.engine.foundation.config.model.TransactionProperty;
import com.gallarel.web.engine.foundation.config.model.UserDefinedInfo;
import com.gallarel.web.engine.foundation.config.model.ValidatorAttribute;
import com.gallarel.web.listener.PlatformStart;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The main configuration as MatrixLoaderListener loads it behind the licence check.
 */
class ConfigurationTest {

	@BeforeAll
	static void start() throws Exception {
		PlatformStart.start();
	}

	@Test
	void appConfigurationFillsAppProperty() {
		AppProperty app = AppProperty.getInstance();
		assertEquals("platform", app.getBasicProperty().getId());
		assertEquals("engineDS", app.getEngineRunntimeDataSource().getName());
		assertEquals("org.hibernate.dialect.H2Dialect", app.getEngineRunntimeDataSourceDialect());
		// The first entry of the engine data source's mapping list is the Item mapping that the
		// transaction tests save into.
		assertEquals("platform/Item.hbm.xml", app.getEngineRunntimeDataSource().getMappingStr().get(0));
		assertEquals("jdbc", ((TransactionProperty) app.getTypeModel("transaction")).getType());
		// The resource root path is resolved to a directory that ends in classes.
		assertTrue(app.getResourceRootPath().endsWith("/classes/"));
		// developMode="DEVELOPMENT"
		assertTrue(app.isDevelopmentMode());
	}

	@Test
	void userDefinedInfoKeepsTypedEntriesOnly() {
		UserDefinedInfo info = AppProperty.getInstance().getUserDefinedInfo();
		assertEquals("demo.TextRender", info.getRenderCls("text"));
		// Exactly one converter remains after the load.
		assertEquals(1, info.getConverters().size());
		assertEquals("Required", info.getValidatorInfo("required").getName());
		assertEquals("message", ((ValidatorAttribute) info.getValidatorInfo("required").getAttributeInfos().get(0)).getName());
	}

	@Test
	void messagesByCodeWithUnknownCodesFallingBackTo351() {
		MessageConfigInfoContainer messages = MessageConfigInfoContainer.getInstance();
		// This is the entry that the interceptor test expects for code 1001: severity 2, with
		// logging, error handling and display all enabled.
		MessageConfigInfo rejected = messages.getMessageInfo("1001");
		assertEquals(2, rejected.getSeverity());
		assertTrue(rejected.isLog() && rejected.isErrorEnable() && rejected.isDisplay());

		// A code with no entry is answered with the content unknown message and severity 3, but
		// the returned info carries the requested code 4711.
		MessageConfigInfo unknown = messages.getMessageInfo("4711");
		assertEquals("unknown message", unknown.getContent());
		assertEquals("4711", unknown.getCode());
		assertEquals(3, unknown.getSeverity());
		// A blank code returns null instead of the fallback entry.
		assertNull(messages.getMessageInfo(" "));
	}
}
