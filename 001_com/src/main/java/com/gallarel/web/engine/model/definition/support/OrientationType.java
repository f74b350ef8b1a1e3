/*
 * Fixed set of two orientation values, landscape and portrait, each a shared singleton with an int
 * code and a lowercase string name.
 */
package com.gallarel.web.engine.model.definition.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class OrientationType implements Serializable
{
   private OrientationType(int value)
   {
      _value = value;
   }

   /**
    * Case-sensitive lookup of the name; unknown text or null gives null.
    */
   public static OrientationType stringToType(String text) {
       Iterator i = stringMap.keySet().iterator();
       
       while (i.hasNext()) {
           OrientationType type = (OrientationType)i.next();
           String stringValue = (String)stringMap.get(type);
           if (stringValue.equals(text)) {
               return type;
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
    * Swaps a deserialized copy for the shared constant, keeping == comparisons and the stringMap
    * lookup in toString working, since equals and hashCode are not overridden.
    */
   private Object readResolve()
   {
      return valueToStatus(_value);
   }

   public static OrientationType valueToStatus(int value)
   {
     switch (value)
     {
       case 1:
         return LANDSCAPE;
       case 2:
         return PORTRAIT;
     }
     // Any code other than 1 or 2, for example 3, throws an Error.
     throw new Error("Enum out of range: [1..2]: " + value);
   }

   public static final OrientationType LANDSCAPE = new OrientationType(1);
   public static final OrientationType PORTRAIT = new OrientationType(2);

   public static final int LANDSCAPE_TYPE = 1;
   public static final int PORTRAIT_TYPE = 2;

   private static final long serialVersionUID = 1L;
   private static HashMap stringMap = new HashMap();
   
   static {
       stringMap.put(LANDSCAPE, "landscape");
       stringMap.put(PORTRAIT, "portrait");
   }
   
   private int _value;
}
