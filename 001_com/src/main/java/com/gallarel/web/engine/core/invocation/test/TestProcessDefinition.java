/*
 * Creates an LProcessDefinitionDAO and calls getProcessDefinitionMemoryStore once, discarding the
 * result.
 */
package com.gallarel.web.engine.core.invocation.test;

import com.gallarel.web.engine.foundation.LProcessDefinitionDAO;


public class TestProcessDefinition {
    
    public static void main(String[] args) {
       
        LProcessDefinitionDAO dao=new LProcessDefinitionDAO ();
        dao.getProcessDefinitionMemoryStore ();
        
    }


}
