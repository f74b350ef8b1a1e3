/*
 * JUnit 5 tests that start the platform once, then build SDO data objects from an XSD namespace
 * path and type name or from an entity name, copy values between them, and check that unknown
 * names give null.
 */
package com.gallarel.app.api.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.gallarel.web.listener.PlatformStart;

import commonj.sdo.DataObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Data objects of the XSD types on the class path.
 */
class DataObjectHelperTest {

	@BeforeAll
	static void start() throws Exception {
		// Runs once for the class, before any test, since every test calls the platform's data
		// object helpers.
		PlatformStart.start();
	}

	@Test
	void newDataObjectsOfXsdAndEntityAndCopyOfTheirValues() throws Exception {
		DataObject order = DataObjectHelper.getDataObjectOfXsd("platform.test/order", "Order");
		order.set("id", "A1");
		order.set("qty", 3);
		order.createDataObject("customer").set("name", "Ada");

		DataObject copy = DataObjectHelper.getDataObjectOfEntity("http://platform.test/order:Order");
		assertEquals("Order", copy.getType().getName());
		DataObjectHelper.copyDataObject(order, copy);
		assertEquals("A1", copy.getString("id"));
		assertEquals(3, copy.getInt("qty"));
		// contained objects are not copied
		assertNull(copy.getDataObject("customer"));
	}

	@Test
	void unknownTypeOrEntityGivesNull() {
		assertNull(DataObjectHelper.getDataObjectOfXsd("platform.test/order", "Missing"));
		// A name with no namespace part, or just a space, finds no entity and gives null rather
		// than throwing.
		assertNull(DataObjectHelper.getDataObjectOfEntity("Order"));
		assertNull(DataObjectHelper.getDataObjectOfEntity(" "));
	}
}
