/*
 * Implements CalendarMemoryStore with no fields or methods of its own.
 */
package com.gallarel.web.engine.foundation.inmemory;

public class CalendarMemoryStoreImpl implements CalendarMemoryStore {

}
