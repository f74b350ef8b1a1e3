/*
 * Loads a process definition from one fixed file path into an LBPELDocument, then serializes it to
 * a second fixed path. Any exception is printed and ends the run.
 */
package com.gallarel.web.engine.core.invocation.test;

import com.gallarel.web.engine.model.definition.LBPELDocument;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;


public class TestDefinition {
    
    public static void main(String[] args) {
        try{
            File matrixFile=new File("D:\\ApplicationFlow.hbpel");
            FileReader in=new FileReader(matrixFile);
            LBPELDocument dd=new LBPELDocument();
            dd.load(in);
            in.close();
            File bpelFile=new File("D:\\test1.bpel");
            FileWriter w=new FileWriter(bpelFile);
            dd.serialize(w);
            w.close();
            
        }catch(Exception ee)
        {ee.printStackTrace();}
        
        
    }
}
