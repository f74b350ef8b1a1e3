/*
 * Turns a text key into two bytes per char and uses those bytes to key an MF instance that
 * transforms message text. encrypt widens the text to bytes, pads it, runs MF.encrypt and returns
 * uppercase hex; decrypt parses that hex, runs MF.decrypt and trims the result. A setKey overload
 * must be called first: until then enabled is false and both methods return their input unchanged.
 * Each encrypt or decrypt re-keys MF from the stored key bytes.
 */
package com.gallarel.web.engine.model.instance.visitor;

import java.security.SecureRandom;
import java.util.Random;

public class MC implements HandlerInterface{
	int cipherId = 0;

	private MF blowfish = new MF();

	boolean enabled = false;

	static final int MAX_MESS_SIZE = 256;

	public static final int MAXPASSWLEN = 28;

	static final String HEXTAB = "0123456789ABCDEF";

	byte[] key = null;

	public void initialize() {

	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setId(int _id) {
		cipherId = _id;
	}

	public int getId() {
		return cipherId;
	}

	public String getPrivateKey() {
		return getPublicKey();
	}

	/**
	 * setKey stores each char as its high byte then its low byte, so the odd indices hold the low
	 * bytes. For example, key "AB" is stored as 0,65,0,66 and comes back as "AB"; chars above 255
	 * lose their high byte.
	 */
	public String getPublicKey() {

		// keep only the low byte of each stored UTF-16 char
		int nLen = key.length >> 1;
		byte[] bkey = new byte[nLen];
		int j=0;
		for(int i=0;i<key.length;i++){
			if(i%2!=0){
				bkey[j++]=key[i];
			}
		}

		return new String(bkey);
	}

	/**
	 * Appends the absolute values of random ints as decimal text until at least len chars exist,
	 * then cuts the text to exactly len and installs it as the key. setKey uses only its first 28
	 * chars.
	 */
	public String generateKey(int len) {

		Random r = new SecureRandom();
		String key = "";
		String s;

		while (key.length() < len) {
			int i = Math.abs(r.nextInt());

			s = new Integer(i).toString();

			key += s;
		}

		key = key.substring(0, len);

		setKey(key);

		return key;
	}

	public void setKey(byte[] k) {
		setKey(new String(k));
	}

	public void setKey(String pubKey, String prvKey) {
		setKey(pubKey);
	}

	/**
	 * Keeps at most MAXPASSWLEN chars, so key holds at most 56 bytes; "ab" becomes 0,97,0,98. Any
	 * call sets enabled, even with an empty string.
	 */
	public void setKey(String k) {
		int nLen = k.length();
		if (nLen > MAXPASSWLEN)
			nLen = MAXPASSWLEN;
		byte[] bkey = new byte[nLen << 1];

		char cActChar;

		int nPos = 0;
		for (int nI = 0; nI < nLen; nI++) {
			cActChar = k.charAt(nI);
			bkey[nPos++] = (byte) ((cActChar >> 8) & 0xFF);
			bkey[nPos++] = (byte) (cActChar & 0xFF);
		}

		nLen <<= 1;

		this.key = new byte[bkey.length];

		enabled = true;

		// Copies the bytes into the field and overwrites the temporary buffer with zeros as it
		// goes.
		for (nPos = 0; nPos < nLen; nPos++) {
			this.key[nPos] = bkey[nPos];
			bkey[nPos] = 0;
		}

		bkey = null;
	}

	public boolean verify() {
		return MF.selfTest();
	}

	/**
	 * Example: "1.2" has 3 chars, so nLen becomes 4 with a space as the fourth char. buf then
	 * holds 8 bytes and the result is 16 hex digits.
	 */
	public String encrypt(String sPlainText) {
		if (!enabled)
			return sPlainText;

		blowfish.setKey(this.key);

		int nLen, nOrigLen;

		nLen = sPlainText.length();
		nOrigLen = nLen;

		// pad to a multiple of 4 chars (8 bytes, one cipher block)
		if ((nLen & 3) != 0)
			nLen = (nLen & (~3)) + 4;

		char cActChar;
		byte[] buf = new byte[nLen << 1];

		int nPos = 0;

		for (int nI = 0; nI < nLen; nI++) {
			if (nI < nOrigLen) {
				cActChar = sPlainText.charAt(nI);
			} else {
				cActChar = (char) 32;
			}
			buf[nPos++] = (byte) ((cActChar >> 8) & 0xFF);
			buf[nPos++] = (byte) (cActChar & 0xFF);
		}

		blowfish.encrypt(buf);

		nLen <<= 1;

		// Each byte becomes two uppercase hex digits, so the output is four times the padded char
		// count.
		StringBuffer sbuf = new StringBuffer();
		sbuf.setLength(nLen << 1);

		nPos = 0;
		for (int nI = 0; nI < nLen; nI++) {
			sbuf.setCharAt(nPos++, HEXTAB.charAt((buf[nI] >> 4) & 0xF));
			sbuf.setCharAt(nPos++, HEXTAB.charAt(buf[nI] & 0xF));
		}

		return sbuf.toString();
	}

	public String decrypt(String sCipherText) {
		if (!enabled)
			return sCipherText;

		blowfish.setKey(this.key);

		// Drops any hex beyond a multiple of 16 digits, then halves the count to get bytes. For
		// example, 20 digits keep 16 and give 8 bytes.
		int nLen = (sCipherText.length() & (~0xF));
		nLen >>= 1;

		byte[] buf = new byte[nLen];

		byte bActByte;

		char cActChar;

		int nPos = 0;
		for (int nI = 0; nI < nLen; nI++) {
			bActByte = 0;
			for (int nJ = 0; nJ < 2; nJ++) {
				bActByte <<= 4;
				cActChar = sCipherText.charAt(nPos++);
				// Only A-F and 0-9 are matched, so lowercase or other characters add 0 to their
				// nibble.
				if (cActChar >= 'A' && cActChar <= 'F')
					bActByte |= ((byte) (cActChar - 65)) + 10;
				else if (cActChar >= '0' && cActChar <= '9')
					bActByte |= ((byte) (cActChar - 48));
			}
			buf[nI] = bActByte;
		}

		blowfish.decrypt(buf);

		nLen >>= 1;

		StringBuffer sbuf = new StringBuffer();

		sbuf.setLength(nLen);

		nPos = 0;
		for (int nI = 0; nI < nLen; nI++) {
			// Rebuilds each char from a high and low byte pair. The final trim removes encrypt's
			// space padding, along with any leading or trailing spaces the original text had.
			sbuf.setCharAt(nI, (char) (((buf[nPos] << 8) & 0xFF00) | (buf[nPos + 1] & 0xFF)));
			nPos += 2;
		}

		return sbuf.toString().trim();
	}

	/**
	 * Returns two lowercase hex digits per byte, so {0x1F} gives "1f" and an empty array gives "".
	 */
	public static String hexdump(byte[] todump) {

		String sHexTab = "0123456789abcdef";
		String sDump = "";
		char[] dumpbuf = new char[todump.length << 1];

		byte bAct;
		int nPos = 0;
		for (int nI = 0; nI < todump.length; nI++) {
			bAct = todump[nI];
			dumpbuf[nPos++] = sHexTab.charAt((bAct >> 4) & 15);
			dumpbuf[nPos++] = sHexTab.charAt(bAct & 15);
		}

		return new String(dumpbuf);
	}

	/**
	 * Keeps the bytes before the first carriage return, or all of them if there is none. For
	 * example, "ab\r\n" gives "ab".
	 */
	public static String toString(byte[] bb) {
		int nI;
		for (nI = 0; nI < bb.length; nI++) {
			byte b = bb[nI];
			if (b == '\r')
				break;
		}
		byte[] nb = new byte[nI];
		for (int i = 0; i < nI; i++)
			nb[i] = bb[i];

		return new String(nb);
	}

	static String[] pass = { "user01", "user02", "user03", "user04", "user05", "manager", "admin" };

	/**
	 * Keys the cipher with a fixed string and prints each message next to its hex ciphertext.
	 */
	public static void main(String[] args) {

		String key_s = "CIPHER_KEY_PLACEHOLDER";

		MC api = new MC();

		api.setKey(key_s);
		System.out.println("Kernl:" + api.encrypt("Kernl"));
		System.out.println("1.2:" + api.encrypt("1.2"));
		System.out.println("Valid license:" + api.encrypt("Valid license"));
		System.out.println("Invalid license file:" + api.encrypt("Invalid license file"));
		System.out.println("Invalid license content:" + api.encrypt("Invalid license content"));
		System.out.println("License expired:" + api.encrypt("License expired"));
		System.out.println("Invalid IP:" + api.encrypt("Invalid IP"));
		System.out.println("Invalid product / version:" + api.encrypt("Invalid product / version"));
		System.out.println("Invalid usage:" + api.encrypt("Invalid usage"));
		System.out.println("Unknown:" + api.encrypt("Unknown"));
		System.out.println("File not found:" + api.encrypt("File not found"));
		System.out.println("InetError1:" + api.encrypt("Couldn't get LocalHost: "));
		System.out.println("InetError2:" + api.encrypt("Couldn't determine host address"));
		System.out.println("License_file_name:" + api.encrypt("beans_license.xml"));
	}

}
