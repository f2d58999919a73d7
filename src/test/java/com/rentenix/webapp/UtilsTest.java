/*
 * Unit checks of the date helpers and of the DES and RSA encoders used for credentials, run on the
 * plain JVM without Robolectric.
 */
package com.rentenix.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.utils.DESHelper;
import com.rentenix.webapp.utils.RSAHelper;
import com.rentenix.webapp.utils.UtilsConstant;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void datesAreVerifiedAndParsedAsThePagesWriteThem() {
        assertTrue(UtilsConstant.verifyDate("2000-05-20"));
        assertTrue(UtilsConstant.verifyDate("2010-07"));
        assertFalse(UtilsConstant.verifyDate("null"));
        assertFalse(UtilsConstant.verifyDate("2010-13"));
        // 2001 is not a leap year, so 29 February fails.
        assertFalse(UtilsConstant.verifyDate("2001-02-29"));
        // The month is counted from zero and a missing day becomes 1, so 2010-07 gives {2010, 6,
        // 1}.
        assertArrayEquals(new int[] {2010, 6, 1}, UtilsConstant.ParseDate("2010-07"));
    }

    @Test
    public void credentialsEncryptToOneLineThatTheKeyReads() throws Exception {
        // Decrypting with the JDK's own DES under the same 8-byte key proves that encode uses
        // DES/ECB/PKCS5 over UTF-8 and writes standard Base64.
        String cipher = DESHelper.encode("1a2b3c4d", "用户/name");
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("1a2b3c4d".getBytes("UTF-8"), "DES"));
        assertEquals("用户/name", new String(des.doFinal(Base64.getDecoder().decode(cipher)), "UTF-8"));
        String auth = RSAHelper.encode(RSAHelper.getPublicKey(UserAgent.RSA_MODULUS, UserAgent.RSA_PUBLIC_EXPONENT), "UTF-8",
                "{\"mac\":\"02-1323-234\",\"version\":\"1.0\",\"mark\":\"示例品牌\",\"desKey\":\"1a2b3c4d\"}");
        // 172 Base64 characters carry exactly 128 bytes, the output size of a 1024-bit RSA key.
        assertTrue(auth.matches("[A-Za-z0-9+/=]{172}"));
    }
}
