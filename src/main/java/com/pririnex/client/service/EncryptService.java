/*
 * Derives a 16-byte key as the MD5 of the key string, which makes it AES-128, and builds a fresh
 * cipher on every call. encrypt turns UTF-8 text into padded AES blocks and then Base64; decrypt
 * reverses both steps, so a wrong key or damaged input usually ends in an exception from Base64
 * decoding or unpadding.
 */
package com.pririnex.client.service;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the dictionary's protected fields: AES under the MD5 of the key, in Base64. The
 * same text always gives the same cipher text, so a stored field can be matched by encrypting
 * what is looked for.
 */
public class EncryptService {

	static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "AES"));
		return cipher;
	}

	public static String encrypt(String key, String text) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(data);
	}

	public static String decrypt(String key, String text) throws Exception {
		byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text));
		return new String(data, StandardCharsets.UTF_8);
	}
}
