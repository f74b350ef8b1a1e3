package com.gallarel.web.engine.core;

import java.io.Serializable;
import java.util.Map;

/**
 * The Class ExecuteResponse.
 * Holds the data returned by an engine execution.
 */

public class ExecuteResponse implements Serializable{

	
	/** The Return Datas Map. */
	protected Map returnDatas;
	

	/**
	 * Gets the return parameter
	 */
	public Object getReturnData(String name){
		// returnDatas is not assigned in this class. While it is null, this throws
		// NullPointerException.
		Object str = returnDatas.get(name);
		if (str==null)
			return null;
		else 
			return str;
}	
	
	/**
	 * Gets the return parameters
	 */
	public Map getReturnDatas(){
		return returnDatas;
	
	}

}
