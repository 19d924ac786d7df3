/*
 * Encrypts and decrypts short strings with one process-wide key, set through setKey or
 * setCryptKey; encode makes the same call as encrypt.
 */
package com.melravex.bicycleshop.model;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher shared with the server: AES/ECB/PKCS5Padding keyed with the 16 ASCII characters that
 * queryCryptKey.do hands out, the cipher text as Base64 without line breaks. Passwords, SMS codes
 * and scanned QR codes go through it. Without a key, or for text that does not decrypt, the
 * methods return null.
 */
public class CryptoUtil {
	/**
	 * volatile, so a key set on one thread is seen by the next encrypt or decrypt on any other
	 * thread.
	 */
	private static volatile String key;

	public static void setKey(String cryptKey) {
		key = cryptKey;
	}

	public static void setCryptKey(String cryptKey) {
		setKey(cryptKey);
	}

	public static String encrypt(String text) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(Charset.forName("UTF-8")));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static String encode(String text) {
		return encrypt(text);
	}

	public static String decrypt(String text) {
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(data, Charset.forName("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A new Cipher is made on every call, because a Cipher keeps state and must not be shared
	 * between threads. A key that is not 16, 24 or 32 bytes makes init throw, and the callers turn
	 * that into null.
	 */
	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes(Charset.forName("US-ASCII")), "AES"));
		return cipher;
	}
}
