/*
 * Declares no methods, so implementing it requires nothing of a class.
 */
package com.gallarel.web.engine.foundation.inmemory;

public interface CalendarMemoryStore {

}
