/*
 * Checks a license XML resource and ends the JVM if it is missing, unreadable, wrongly signed,
 * expired or for another machine. paseContent drives the whole flow. It loads the resource from
 * the classpath and parses it with external entities blanked. From each matching child of the root
 * it reads four attributes, rebuilds the expected signature and compares it with the stored one,
 * then passes the collected values to checkContent for the date and IP checks. Element names,
 * attribute names and messages are kept in fields and decoded with Base64 each time they are used.
 * Every failure calls System.exit(0) instead of throwing.
 */
package com.gallarel.web.engine.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BPMConvertHelper {
	private static final Log log = LogFactory.getLog("ConfigInfo");
	
	/**
	 * Returns the Base64 encoding of str, the same encoding the signature check compares against.
	 */
	public String converte(String str) {
		String endStr = str;
		endStr = Base64.encodeString(str);
		return endStr;
	}

	public void paseContent() {
		// / read the content of the license file
		ClassLoader classLoader = this.getClass().getClassLoader();
		InputStream in = null;

		// 1.general the license file successfully
		try {
			in = classLoader.getResourceAsStream(Base64.decodeToString(name1));
		} catch (Exception e) {
			System.out.println("can not found the configuration file:"
					+ Base64.decodeToString(name1) + " in the classpath!");
			System.exit(0);
		}

		if (in == null) {
			System.out.println("can not found the configuration file:"
					+ Base64.decodeToString(name1) + " in the classpath!");
			System.exit(0);
		}

		// 2.read the file and validate the content of it
		Document doc = null;
		try {
			// getDocument already swallows parse errors and returns null, so the null test below
			// handles both cases.
			doc = getDocument(in);
		} catch (DocumentException e) {
		}

		if (doc == null) {
			System.out.println(Base64.decodeToString(error1));
			System.exit(0);
		}

		Element root = doc.getRootElement();
		Iterator<Element> itElem = root.elementIterator();
		ContentInfo info = new ContentInfo();

		// Every child with the matching name is checked, and each one overwrites the values in
		// info, so the last matching child's values reach checkContent.
		while (itElem.hasNext()) {
			Element elem = (Element) itElem.next();
			if (elem.getName().equals(Base64.decodeToString(name2))) {
				String name3_value = elem.attributeValue((Base64
						.decodeToString(name3)));
				String name4_value = elem.attributeValue((Base64
						.decodeToString(name4)));
				String name5_value = elem.attributeValue((Base64
						.decodeToString(name5)));
				String name6_value = elem.attributeValue((Base64
						.decodeToString(name6)));

				info.setName3(name3_value);
				info.setName4(name4_value);
				info.setName5(name5_value);
				info.setName6(name6_value);

				// generate the signature
				String fullValue = name4_value + "," + name3_value + ","
						+ name6_value + "," + name5_value;
				fullValue = Base64.encodeString(fullValue);

				// check the signature
				String name9_value = elem.attributeValue(Base64
						.decodeToString(name9));
				// A missing signature attribute reads as null and never equals the rebuilt string,
				// so that case also exits.
				if (!fullValue.equals(name9_value)) {
					System.out.println(Base64.decodeToString(error1));
					System.exit(0);
				}
			}
		}

		// info is created above, so this branch runs; with no matching child its values are never
		// set.
		if (info != null) {
			checkContent(info);
		} else {
			System.out.println(Base64.decodeToString(error1));
			System.exit(0);
		}
	}

	/**
	 * The date is checked first, then the IP; checkIP prints its own messages before this exits.
	 */
	private void checkContent(ContentInfo info) {
		// 1.check the date
		String name3 = info.getName3();
		if (isExpired(name3)) // is expired?
		{
			System.out.println(Base64.decodeToString(error2));
			System.exit(0);
		}

		// 2.check the ip
		String name4 = info.getName4();
		if (!checkIP(name4))
		{
			System.exit(0);
		}
	}

	/**
	 * getDate turns null or unparsable text into epoch 0, so that value counts as expired. For
	 * "2015-12-30" the limit is midnight at the start of that day in the default time zone, so the
	 * license is already expired on that day.
	 */
	public boolean isExpired(String value) {
		Date date = getDate(value);
		Timestamp time = null;
		if (date != null) {
			time = new Timestamp(date.getTime());
		}
		// get the current time, that is to say, the server mills
		Timestamp curr_time = new Timestamp(System.currentTimeMillis());

		// if current time after time, that means expired
		return curr_time.after(time);
	}

	static boolean checkIP(String ipToCheck) {
		System.out.println("...... ip is:" + ipToCheck);
		if ("127.0.0.1".equals(ipToCheck)) {
			return true;
		}

		try {
			InetAddress[] addresses = null;
			InetAddress inetaddress = null;
			try {
				inetaddress = InetAddress.getLocalHost();
			} catch (UnknownHostException e) {
				System.out.println(Base64.decodeToString(error3) + e);
				return false;
			}
			try {
				String hostName = inetaddress.getHostName();
				addresses = InetAddress.getAllByName(hostName);
			} catch (UnknownHostException ex1) {
				// If the host name cannot be resolved, the numeric host address is resolved
				// instead.
				try {
					String hostAddress = inetaddress.getHostAddress();
					addresses = InetAddress.getAllByName(hostAddress);
				} catch (UnknownHostException ex2) {
					System.out.println(Base64.decodeToString(error3));
					return false;
				}
			}
			String ip = "";

			for (int i = 0; i < addresses.length; i++) {
				InetAddress inetaddress1 = addresses[i];
				String hostName = inetaddress1.getHostName();
				String hostAddr = inetaddress1.getHostAddress();
				ip = hostAddr;
				if (ipToCheck.equals(ip)) {
					return true;
				}

				if (ipToCheck.indexOf(ip + ",") >= 0) {
					return true;
				}
			}

			Enumeration netInterfaces = NetworkInterface.getNetworkInterfaces();
			InetAddress ipAdress = null;
			while (netInterfaces.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) netInterfaces
						.nextElement();
				// Only the first address of each interface is read. An interface with no addresses
				// throws NoSuchElementException, which is caught below and ends the whole check
				// with false.
				ipAdress = (InetAddress) ni.getInetAddresses().nextElement();
				// Only IPv4 addresses that are neither site-local nor loopback are compared here;
				// any address text containing a colon is skipped.
				if (!ipAdress.isSiteLocalAddress()
						&& !ipAdress.isLoopbackAddress()
						&& ipAdress.getHostAddress().indexOf(":") == -1) {
					ip = ipAdress.getHostAddress();

					if (ipToCheck.equals(ip)) {
						return true;
					}

					if (ipToCheck.indexOf(ip + ",") >= 0) {
						return true;
					}
				}
			}
		} catch (NoSuchElementException e2) {
			System.out.println(Base64.decodeToString(error3));
		} catch (Exception exception) {
			System.out.println(Base64.decodeToString(error3));
		}

		return false;
	}

	/**
	 * Parses yyyy-MM-dd in the default time zone. Any failure, including null input, returns epoch
	 * 0 instead of throwing.
	 */
	static Date getDate(String dateText) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.US);
			return dateFormat.parse(dateText);
		} catch (Exception e) // invalid format
		{
			return new Date(0);
		}
	}

	/**
	 * The reader does not validate, and its resolver answers every external entity with empty
	 * text, so no DTD is fetched. Read failures return null even though DocumentException is
	 * declared.
	 */
	private Document getDocument(InputStream input) throws DocumentException {
		SAXReader reader = new SAXReader(false);
		reader.setValidation(false);
		reader.setIncludeExternalDTDDeclarations(false);
		reader.setIncludeInternalDTDDeclarations(false);

		// don't want to load the external dtd.
		EntityResolver entityResolver = new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId)
					throws SAXException, IOException {
				return new InputSource(new StringReader(""));
			}
		};
		reader.setEntityResolver(entityResolver);

		// try..catch the exception and do nothing.
		try {
			Document document = reader.read(input);
			return document;
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * These values are passed through Base64.decodeToString wherever they are used, never compared
	 * as stored.
	 */
	private static String name1 = "BPM_NAME";
	private static String name2 = "UHJvZHVjdExpY2Vuc2U=";
	private static String name3 = "ZXhw";
	private static String name4 = "aXA=";
	private static String name5 = "dXNlcg==";
	private static String name6 = "dmVyc2lvbg==";
	private static String name9 = "c2lnbmF0dXJl";

	private static String error1 = "SW52YWxpZCBsaWNlbnNlIGNvbnRlbnQ=";
	private static String error2 = "TGljZW5zZSBFeHBpcmVkIGFscmVhZHk=";
	private static String error3 = "SW52YWxpZCBJUA==";
	private static String error4 = "SW52YWxpZCBWZXJzaW9u";
}
