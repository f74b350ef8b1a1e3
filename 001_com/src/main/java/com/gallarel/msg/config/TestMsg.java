/*
 * Calls MessageConfigInfoContainer.getInstance from main, which triggers the one-time load of
 * message configuration.
 */
package com.gallarel.msg.config;

public class TestMsg {
	public static void main(String[] a) {
        
        MessageConfigInfoContainer.getInstance();
	}
}
