package com.gallarel.web.engine.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Converts the schema time type to the xml string and back again.
 */
class TimeMapper extends AeBasicMapper
{

   /**
    * Serializes an Object into a string. If the object is not an SchemaTime type
    * we use the superclass' serialize method.
    * 
    * @param aObj The Object to serialize, hopefully an SchemaTime
    * @return The string which represents the object.
    */
   @Override
   public String serialize(Object aObj)
   {
      // SchemaTime is tested first. Calendar and Date are wrapped in SchemaTime so all three print
      // in one format. Any other type falls through to the basic mapper.
      if (aObj instanceof SchemaTime)
      {
         return ((SchemaTime)aObj).toString();
      }
      else if (aObj instanceof Calendar)
      {
         return new SchemaTime((Calendar) aObj).toString();
      }
      else if (aObj instanceof Date)
      {
         return new SchemaTime((Date) aObj).toString();
      }
      return super.serialize(aObj);
   }

   /**
    * Converts the passed in object to a time type.
    * 
    * @param aObj - The Object to deserialize.
    * @return The deserialized object.
    */
   @Override
   public Object deserialize(String aObj)
   {
      try
      {
         return new SchemaTime(aObj);
      }
      catch (Exception e)
      {
         // Any exception while parsing is reported to the caller as an invalid argument.
         throw new IllegalArgumentException(aObj, e);
      }
   }
   
}
