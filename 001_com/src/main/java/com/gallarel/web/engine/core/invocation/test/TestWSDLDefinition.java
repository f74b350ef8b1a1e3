/*
 * Prints two fixed marker lines to standard output.
 */
package com.gallarel.web.engine.core.invocation.test;


public class TestWSDLDefinition {
   
    public static void main(String[] args) {
       
      System.out.println("-----------------------------");
        String wsdlTID="0012";
       
        System.out.println("-----------------------------22222");
    }
}
