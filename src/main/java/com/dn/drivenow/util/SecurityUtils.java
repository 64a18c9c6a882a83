/*
 * Encrypts text to Base64 and decrypts it back with DES, using a key built from the UTF-8 bytes of
 * a seed string. Both methods return null for a null argument or when any step throws, such as a
 * seed shorter than the 8 bytes DESKeySpec needs. Text can only be decrypted with the same seed it
 * was encrypted with.
 */
package com.dn.drivenow.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SecurityUtils {
	/**
	 * Base64 flags used both to encode the ciphertext and to decode it, so a value must be
	 * decrypted under a mode compatible with the one it was encrypted under.
	 */
	public int base64Mode = Base64.DEFAULT;

	public String decrypt(String seedValue, String ciphertext) {

		try {
			if (seedValue == null || ciphertext == null)
				return null;

			byte[] rawEncrypted;

			rawEncrypted = Base64.decode(ciphertext, base64Mode);

			DESKeySpec keySpec = new DESKeySpec(seedValue.getBytes("UTF8"));

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

			SecretKey key = keyFactory.generateSecret(keySpec);

			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.DECRYPT_MODE, key);

			byte[] raw = cipher.doFinal(rawEncrypted);

			return new String(raw);
		}
		catch (Exception e) {
			return null;
		}
	}

	public String encrypt(String seedValue, String cleartext) {

		try {
			if (seedValue == null || cleartext == null)
				return null;

			DESKeySpec keySpec = new DESKeySpec(seedValue.getBytes("UTF8"));

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

			SecretKey key = keyFactory.generateSecret(keySpec);

			byte[] clearTextBytes = cleartext.getBytes("UTF8");

			// Cipher is not thread safe
			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.ENCRYPT_MODE, key);

			String encrypted = Base64.encodeToString(cipher.doFinal(clearTextBytes), base64Mode);

			return encrypted;
		}
		catch (Exception e) {
			return null;
		}
	}

}
