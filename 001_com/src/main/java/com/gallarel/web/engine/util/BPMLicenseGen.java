/*
 * Run as a program, writes a license XML file from the static fields: a License root with one
 * ProductLicense element holding expiry, IP, user, signature and version attributes. The signature
 * is the Base64 encoding of the fields joined as "ip,exp,version,user", so it must be produced
 * again whenever any of them changes. The file goes to a fixed path, and errors are only printed
 * to standard error.
 */
package com.gallarel.web.engine.util;

import java.io.File;
import java.io.FileOutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class BPMLicenseGen {
	public static void main(String[] args) {
		// The object is thrown away; the work is done by the static writeLicenseFile using static
		// fields.
		new BPMLicenseGen();
		writeLicenseFile();
	}
	
	
	/**
	 * Written exactly as given, with a one-digit month, into both the exp attribute and the signed
	 * text.
	 */
	public static String exp_value = "2014-6-30";	// 过期时间
	public static String ip_value="127.0.0.1";		// 许可IP
	public static String user="ASDP";				// 许可用户    

	
	
	/**
	 * Used as the name of the attribute that carries the user value.
	 */
	public static final String USER_NAME = "user"; // 用户名字
	public static final String PROD_VERSION = "5.0";	// 产品版本
	
	// License
	public static final String LIC = "License";
	// ProductLicense
	public final static String PROD_LIC = "ProductLicense";
	// ProductLicense-version attribute
	public final static String PROD_LIC_VER = "version";
	// ProductLicense-ip attribute
	public final static String PROD_LIC_IP = "ip";
	// ProductLicense-exp attribute
	public final static String PROD_LIC_EXP = "exp";
	// ProductLicense-licensee attribute
	public final static String PROD_LIC_LICENSEE = "licensee";
	// ProductLicense-serial attribute
	public final static String PROD_LIC_SERIAL = "serial";
	// ProductLicense-signature attribute
	public final static String PROD_LIC_SIGNATURE = "signature";
	
	public static void writeLicenseFile(){
		 // step I : create root element
		DocumentFactory df = new DocumentFactory();
		Element licElement = df.createElement(LIC);
		Document document = df.createDocument(licElement);
		
		// step II: create Prod License Element
		Element productLicElement = df.createElement(PROD_LIC);
		licElement.add(productLicElement);
		//exp
		productLicElement.addAttribute(PROD_LIC_EXP, exp_value);
		//ip
		productLicElement.addAttribute(PROD_LIC_IP, ip_value);
		//user
		productLicElement.addAttribute(USER_NAME, user);
		
		// step III: signature for the whole License
		String keyStr = new StringBuilder()
								.append(ip_value)
								.append(",")
								.append(exp_value)
								.append(",")
								.append(PROD_VERSION)
								.append(",")
								.append(user)
								.toString();
		String signatrue = Base64.encodeString(keyStr);
		productLicElement.addAttribute(PROD_LIC_SIGNATURE, signatrue);
		//version
		productLicElement.addAttribute(PROD_LIC_VER, PROD_VERSION);
		
		// step IV: write license file
		try {
			
			// This fixed path is overwritten if a file already exists there.
			File outFile = new File("d:/asdp_bpm_license.xml");
			FileOutputStream outStream = new FileOutputStream(outFile);
			// Two-space indenting with a new line per element; the UTF-8 setting is also written
			// into the XML declaration.
			OutputFormat format = new OutputFormat("  ", true);
			format.setEncoding("UTF-8");
			XMLWriter writer = new XMLWriter(outStream, format);
			writer.write(document);
			outStream.flush();

		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
	
}
