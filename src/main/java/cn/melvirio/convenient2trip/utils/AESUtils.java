/*
 * Encrypts text with AES in ECB mode and PKCS5 padding under a fixed built-in key and returns
 * Base64 without line breaks. Any failure, null input included, is printed and yields an empty
 * string.
 */
package cn.melvirio.convenient2trip.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

	private static final String KEY = "Convenient2Trip!";

	/** AES/ECB/PKCS5Padding with KEY, as Base64 text. */
	public static String encode(String content) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
			return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
