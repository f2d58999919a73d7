/*
 * getPublicKey parses the modulus and exponent as base-10 numbers, so callers pass them as decimal
 * strings. encode then encrypts the text's bytes in the named charset as a single block.
 */
package com.rentenix.webapp.utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) encryption under a public key given as decimal modulus and exponent; the
 * result is one line of Base64.
 */
public class RSAHelper {

	public static PublicKey getPublicKey(String modulus, String exponent) throws Exception {
		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
		// A non-numeric string makes the BigInteger constructor throw NumberFormatException before
		// any key is built.
		return KeyFactory.getInstance("RSA").generatePublic(keySpec);
	}

	public static String encode(PublicKey key, String charset, String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// PKCS#1 v1.5 padding takes 11 bytes, so a 1024-bit key accepts at most 128 - 11 = 117
		// plain bytes and returns 128 bytes, which Base64 writes as 172 characters.
		return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(charset)));
	}
}
