/*
 * Defines a fixed set of three policies, each a singleton with an int code from 1 to 3 and a text
 * name in stringMap. Names map to instances through stringToType, codes through valueToStatus, and
 * instances back to names through toString. readResolve keeps deserialized objects identical to
 * these constants, which the identity-keyed map needs.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.util.CommonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class NonExecutorPolicy implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final int DELETE_TYPE=1;
	public static final int COMPLETE_TYPE=2;
	public static final int KEEP_TYPE=3;

	public static final NonExecutorPolicy DELETE=new NonExecutorPolicy(DELETE_TYPE);
	
	private  NonExecutorPolicy(int value)
	{
		_value=value;
	}
	public int getValue()
	{
		return _value;
	}

	private Object readResolve()
	{
		return valueToStatus(_value);
	}
	
	public static NonExecutorPolicy stringToType(String text) {
		// Text that CommonUtil.isNullOrEmpty accepts gives DELETE; other text must match "Delete",
		// "Complete" or "Keep" exactly, or null is returned.
		if(CommonUtil.isNullOrEmpty(text)) return DELETE;
		Iterator iterator=stringMap.keySet().iterator();
		NonExecutorPolicy data;
		String key;
		while(iterator.hasNext()){
			data=(NonExecutorPolicy)iterator.next();
			key=(String)stringMap.get(data);
			if(key.equals(text))return data;
		}
		return null;
	}	  
	public String toString() {
		if(stringMap.containsKey(this))
			return stringMap.get(this).toString();
		else
			return "";
	}	  
	public static final NonExecutorPolicy COMPLETE=new NonExecutorPolicy(COMPLETE_TYPE);
	public static final NonExecutorPolicy KEEP=new NonExecutorPolicy(KEEP_TYPE);
	private int _value;

	private static HashMap stringMap=new HashMap();
	static
	{
		stringMap.put(DELETE, "Delete");
		stringMap.put(COMPLETE, "Complete");
		stringMap.put(KEEP, "Keep");
	}
	
	/**
	 * Codes outside 1 to 3, such as 0 or 4, raise an Error, which readResolve passes on for a bad
	 * serialized value.
	 */
	public static NonExecutorPolicy valueToStatus(int value)
    {
        switch(value)
        {
                
           case 1: return DELETE;
           case 2: return COMPLETE;
           case 3: return KEEP;
           default: throw new Error("Enum out of range: [1..3]: "+value);
        }
    }

}
