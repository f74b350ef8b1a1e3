/*
 * Prints each license-related string constant next to the result of passing it to
 * Base64.encodeString from this package, one line per constant in the form constant:encoded. Main
 * reuses a single local variable, assigning each constant before the call, and ignores args; only
 * main reads these private fields.
 */
package com.gallarel.web.engine.util;

public class Test {
	
    /**
     * Names of the two license files; these two lines are printed first.
     */
    private static String FILE_NAME = "asdp_license.xml";
    private static String BPM_NAME = "asdp_bpm_license.xml";

    /**
     * Element and attribute names, printed in this declaration order.
     */
    private static String ELE_NAME = "ProductLicense";
    private static String EXPIREDTIME = "exp";
    private static String IP = "ip";
    private static String USER_NAME = "user";

    private static String version = "version";
    private static String signature = "signature";
    /**
     * Message texts; LicenseFileNotFound is declared first here but printed last, after
     * InvalidVersion.
     */
    private static String LicenseFileNotFound = "Can not found the asdp_license.xml";
    private static String invalidLicenseContent = "Invalid license content";
    private static String licenseExpired = "License Expired already";
    private static String InvalidIP = "Invalid IP";
    private static String InvalidVersion = "Invalid Version";

    public static void main(String[] args) {
    	// Each block reassigns name first, so every printed label matches the text that was
    	// encoded beside it.
    	String name = FILE_NAME;
		System.out.println(FILE_NAME + ":" + Base64.encodeString(name));
    	
    	name = BPM_NAME;
		System.out.println(BPM_NAME + ":" + Base64.encodeString(name));
    	
    	name = ELE_NAME;
		System.out.println(ELE_NAME + ":" + Base64.encodeString(name));
		
		name = EXPIREDTIME;
		System.out.println(EXPIREDTIME + ":" + Base64.encodeString(name));
		
		name = IP;
		System.out.println(IP + ":" + Base64.encodeString(name));
		
		name = USER_NAME;
		System.out.println(USER_NAME + ":" + Base64.encodeString(name));
		
		name = version;
		System.out.println(version + ":" + Base64.encodeString(name));
		
		name = signature;
		System.out.println(signature + ":" + Base64.encodeString(name));
		
		name = invalidLicenseContent;
		System.out.println(invalidLicenseContent + ":" + Base64.encodeString(name));
		
		name = licenseExpired;
		System.out.println(licenseExpired + ":" + Base64.encodeString(name));
		
		name = InvalidIP;
		System.out.println(InvalidIP + ":" + Base64.encodeString(name));
		
		name = InvalidVersion;
		System.out.println(InvalidVersion + ":" + Base64.encodeString(name));
		
		name = LicenseFileNotFound;
		System.out.println(LicenseFileNotFound + ":" + Base64.encodeString(name));
    }
}
