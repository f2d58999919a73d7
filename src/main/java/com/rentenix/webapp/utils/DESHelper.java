/*
 * encode turns the key's UTF-8 bytes into a DES key through DESKeySpec, which reads only the first
 * 8 bytes and throws InvalidKeyException when fewer are given. Every failure leaves the method as
 * the declared Exception.
 */
package com.rentenix.webapp.utils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) under an 8-character key; the result is UTF-8 text encrypted and
 * written as one line of Base64.
 */
public class DESHelper {

	public static String encode(String key, String plain) throws Exception {
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
		// PKCS5 padding always adds 1 to 8 bytes, so 5 plain bytes encrypt to 8 and 8 plain bytes
		// to 16, which Base64 writes as 12 and 24 characters.
		return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("UTF-8")));
	}
}
