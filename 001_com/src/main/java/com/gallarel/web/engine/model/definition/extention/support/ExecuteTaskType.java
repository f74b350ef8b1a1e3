/*
 * Defines a fixed set of three task execution kinds, each a singleton with an int code from 1 to 3
 * and a text name in stringMap. valueToStatus maps a code to its instance, stringToType maps a
 * name to its instance, and toString maps an instance back to its name. readResolve routes
 * deserialized objects through valueToStatus so they are the same instances the map is keyed by.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class ExecuteTaskType implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final int PULL_TYPE=1;
	public static final int PUSH_TYPE=2;
	public static final int MULTI_SINGLE_TYPE=3;

	public static final ExecuteTaskType PULL=new ExecuteTaskType(PULL_TYPE);
	
	private  ExecuteTaskType(int value)
	{
		_value=value;
	}
	public int getValue()
	{
		return _value;
	}

	/**
	 * Needed because the class keeps Object's identity equality, so a deserialized copy would
	 * otherwise miss in stringMap and toString would return an empty string.
	 */
	private Object readResolve()
	{
		return valueToStatus(_value);
	}
	
	/**
	 * Matches case-sensitively against each name; unknown text or null gives null.
	 */
	public static ExecuteTaskType stringToType(String text) {
		Iterator iterator=stringMap.keySet().iterator();
		ExecuteTaskType data;
		String key;
		while(iterator.hasNext()){
			data=(ExecuteTaskType)iterator.next();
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
	public static final ExecuteTaskType PUSH=new ExecuteTaskType(PUSH_TYPE);
	public static final ExecuteTaskType MULTI_SINGLE=new ExecuteTaskType(MULTI_SINGLE_TYPE);
	private int _value;

	private static HashMap stringMap=new HashMap();
	/**
	 * Runs after all three constants above it exist, since static initializers run in text order.
	 */
	static
	{
		stringMap.put(PULL, "pull");
		stringMap.put(PUSH, "push");
		stringMap.put(MULTI_SINGLE, "multiSingle");
	}
	
	public static ExecuteTaskType valueToStatus(int value)
    {
        switch(value)
        {
                
           case 1: return PULL;
           case 2: return PUSH;
           case 3: return MULTI_SINGLE;
           default: throw new Error("Enum out of range: [1..3]: "+value);
        }
    }

}
