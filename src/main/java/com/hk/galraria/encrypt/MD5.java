/*
 * Hashes a string's UTF-8 bytes with MD5 and returns them as hex text.
 */
package com.hk.galraria.encrypt;

import java.security.MessageDigest;

/**
 * MD5 摘要，32 位小写十六进制
 */
public class MD5 {

	public static String getMD5(String sSource) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sSource.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking makes a negative byte such as -1 into 255, printed as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, null input included, is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
