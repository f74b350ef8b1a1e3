package com.gallarel.web.engine.util;

/**
 * Reads in string, converts to Double value, and then casts to short.
 * Serializing a short is handled by the Basic Mapper.
 *
 */
class ShortMapper extends DoubleMapper
{
    /**
     * Converts the passed in object to a short
     * 
     * @param aObj - The Object to deserialize.
     * @return The deserialized object.
     */
    @Override
    public Object deserialize(String aObj)
    {
        // Parsing goes through the double mapper. Fractions truncate toward zero (-2.9 gives -2),
        // and out-of-range values wrap on narrowing (40000.0 gives -25536).
        return new Short( ((Double)  super.deserialize(aObj)).shortValue() );
    }    
}
