package com.zentador.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the third-party sign-in data sent as "data" (login_thirdlogin, login_binding).
 *
 * Scheme, so that the receiving side can decode it:
 * - key: the 16-byte MD5 digest of the UTF-8 bytes of the key string (AES-128);
 * - cipher: AES/ECB/PKCS5Padding over the UTF-8 bytes of the content;
 * - result: the cipher text in standard Base64 without line breaks (Base64.NO_WRAP).
 */
public class SymmetricEncoder {

	/**
	 * Encrypts content with the key derived from encodeRules, as described above. Returns null
	 * if the platform cannot run the cipher.
	 */
	public static String AESEncode(String encodeRules, String content) {
		try {
			// An MD5 digest is always 16 bytes, so the key is AES-128 whatever the length of
			// encodeRules.
			byte[] key = MessageDigest.getInstance("MD5").digest(encodeRules.getBytes("UTF-8"));
			// The transformation must match the receiving side exactly; change both sides
			// together.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Callers must expect null. A null encodeRules or content is not caught here.
		return null;
	}
}
