package com.zentador.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App-wide settings and helpers.
 */
public class Constants {

	/**
	 * Address of the startup request (MyApplication), whose answer carries every other URL. It is
	 * read from the system property "zentador.ip" and falls back to a server on this machine.
	 * Not final: the tests point it at the server they start.
	 */
	public static String IP = System.getProperty("zentador.ip", "http://127.0.0.1:8080/start");

	/**
	 * MD5 of the UTF-8 bytes of the text, as 32 lower-case hex digits. The login sends
	 * md5(mobile + sms code) as its password.
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Masking with 0xf is needed because bytes are signed and >> keeps the sign: 0xA3
				// is -93, and -93 >> 4 is -6, but -6 & 0xf is 10, which gives 'a'.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these two exceptions are not
			// expected.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
