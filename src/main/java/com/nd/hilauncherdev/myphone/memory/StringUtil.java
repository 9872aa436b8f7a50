/*
 * Returns the key followed by the encoded form of a string, with null or empty input giving just
 * the key.
 */
package com.nd.hilauncherdev.myphone.memory;

public class StringUtil {

	public static String appendEncoded(String str, String key) {
		String value = str == null ? "" : str;
		value = encode(value);
		return key + value;
	}

	public static String encode(String str) {
		if (str == null || "".equals(str)) {
			return "";
		}
		return EncodeUtil.encode(str) + "";
	}

}
