package com.gallarel.web.engine.model.instance.visitor;

/**
 * A string cipher handler: keyed once, then turns text into cipher text and back.
 */
public interface HandlerInterface {

	public void initialize();

	public boolean isEnabled();

	public void setId(int _id);

	public int getId();

	public String getPrivateKey();

	public String getPublicKey();

	public String generateKey(int len);

	public void setKey(byte[] k);

	public void setKey(String pubKey, String prvKey);

	public void setKey(String k);

	public boolean verify();

	public String encrypt(String sPlainText);

	public String decrypt(String sCipherText);
}
