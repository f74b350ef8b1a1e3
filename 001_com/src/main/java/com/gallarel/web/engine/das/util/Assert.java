/*
 * Static null checks: objectNotNull throws RuntimeException and paramNotNull throws
 * IllegalArgumentException, each with the given message, only when the argument is null.
 */
package com.gallarel.web.engine.das.util;

/** 这里的断言会抛出 RuntimeException 或者 IllegalArgumentException。
 */
public abstract class Assert {
	public static void objectNotNull(Object object, String message) {
		if (object == null)
			throw new RuntimeException(message);
	}

	public static void paramNotNull(Object object, String message) {
		if (object == null)
			throw new IllegalArgumentException(message);
	}
}
