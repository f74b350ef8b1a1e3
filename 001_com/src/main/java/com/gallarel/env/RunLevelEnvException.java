/*
 * Unchecked exception for env lookups; AbstractRunLevelEnvContext.getInt throws it with the key as
 * message.
 */
package com.gallarel.env;

public class RunLevelEnvException extends RuntimeException {
 
	public RunLevelEnvException(){
		super();
	}
	
	public RunLevelEnvException(String msg) {
	       super(msg);

	   }
	
	 public RunLevelEnvException(Exception ex){
		 super(ex);
	 }
}
