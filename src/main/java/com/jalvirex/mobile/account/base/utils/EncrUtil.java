/*
 * Hashes a random value joined to a key into one MD5 hex string; a null part counts as empty.
 */
package com.jalvirex.mobile.account.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class EncrUtil {

	/** 随机数与密钥拼接后的 MD5（32 位小写十六进制） */
	public static String encode(String random, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					((random == null ? "" : random) + (key == null ? "" : key)).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0–255 per byte, so each byte becomes exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
