package com.gallarel.web.engine.model.instance.visitor;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The 64-bit block cipher under MC: Blowfish in ECB mode over whole 8-byte blocks, done by the
 * JDK. It encrypts in place; it offers no decryption.
 */
public class MF {

	private byte[] key;

	public void setKey(byte[] aKey) {
		key = aKey;
	}

	/**
	 * Encrypts the buffer in place; its length must be a multiple of 8.
	 */
	public void encrypt(byte[] aBuffer) {
		try {
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "Blowfish"));
			byte[] result = cipher.doFinal(aBuffer);
			System.arraycopy(result, 0, aBuffer, 0, result.length);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void decrypt(byte[] aBuffer) {
		throw new UnsupportedOperationException("MF offers no decryption");
	}

	/**
	 * Checks the cipher against the published Blowfish vector (zero key, zero block).
	 */
	public static boolean selfTest() {
		MF mf = new MF();
		mf.setKey(new byte[8]);
		byte[] block = new byte[8];
		mf.encrypt(block);
		return "4ef997456198dd78".equals(MC.hexdump(block));
	}
}
