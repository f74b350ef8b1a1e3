/*
 * Declares an empty interface with no methods, usable as a common schema-type marker.
 */
package com.gallarel.web.engine.util;

public interface SchemaType {
}
