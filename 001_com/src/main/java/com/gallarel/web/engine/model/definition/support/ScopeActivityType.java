/*
 * Fixed set of two scope kinds, standard and inline process, each a shared singleton with an int
 * code and a capitalized string name used by toString and stringToScope.
 */
package com.gallarel.web.engine.model.definition.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class ScopeActivityType implements Serializable
{
   private ScopeActivityType(int value)
   {
      _value = value;
   }
   
   /**
    * Exact, case-sensitive match, so "standard" gives null, as does null.
    */
   public static ScopeActivityType stringToScope(String text) {
       Iterator i = stringMap.keySet().iterator();
       
       while (i.hasNext()) {
           ScopeActivityType scope = (ScopeActivityType)i.next();
           String stringValue = (String)stringMap.get(scope);
           if (stringValue.equals(text)) {
               return scope;
           }
       }
       return null;
   }
   
   public String toString()
   {
       if (stringMap.containsKey(this)) {
           return stringMap.get(this).toString();
       } else {
           return "";
       }
   }

   public int getValue()
   {
     return _value;
   }

   /**
    * Returns the shared constant for the code, so deserialized values stay identical to STANDARD
    * or INLINE_PROCESS and still resolve in stringMap.
    */
   private Object readResolve()
   {
      return valueToScope(_value);
   }

   public static ScopeActivityType valueToScope(int value)
   {
     switch (value)
     {
       case 1:
         return STANDARD;
       case 2:
         return INLINE_PROCESS;
     }
     // Reached for any code outside 1 and 2.
     throw new Error("Enum out of range: [1..2]: " + value);
   }

   public static final ScopeActivityType STANDARD = new ScopeActivityType(1);
   public static final ScopeActivityType INLINE_PROCESS = new ScopeActivityType(2);
   
   public static final int STANDARD_TYPE = 1;
   public static final int INLINE_PROCESS_TYPE = 2;
   
   private static final long serialVersionUID = 1L;
   private static HashMap stringMap = new HashMap();
   
   static {
       stringMap.put(STANDARD, "Standard");
       stringMap.put(INLINE_PROCESS, "InlineProcess");
   }
   
   private int _value;
}
