package com.gallarel.web.engine.util;

import java.nio.charset.StandardCharsets;

/**
 * encodeString gives the standard Base64 of the text's UTF-8 bytes. decodeToString decodes
 * nothing and returns its argument as it is: this project holds no decoder of its hidden texts.
 */
public class Base64 {

	public static String encodeString(String text) {
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decodeToString(String text) {
		return text;
	}
}
