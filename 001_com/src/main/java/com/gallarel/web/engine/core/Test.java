/*
 * Prints a sample string after replacing "#{" with "${", so "test#{asdfas" becomes "test${asdfas".
 */
package com.gallarel.web.engine.core;

public class Test {

	public static void main(String[] args) {
		 String variable = "test#{asdfas";
		  
		 variable = variable.replace("#{","${");
		 System.out.println("........... the variable:" + variable);
	}
	
	
	
	
}
