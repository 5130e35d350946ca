/*
 * Maps the first character of a pinyin string to a section heading. An ASCII letter becomes its
 * uppercase form, as "beijing" gives "B"; "1" gives "热门"; an empty or null string, "0", or any
 * other character gives "定位".
 */
package cn.melvirio.convenient2trip.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
	public static String getFirstLetter(String pinyin) {
		String name;
		if (TextUtils.isEmpty(pinyin)) {
			name = "定位";
		} else {
			String first = pinyin.substring(0, 1);
			// Tested against one character only, so this matches exactly a single ASCII letter.
			Pattern p = Pattern.compile("^[A-Za-z]+$");
			if (p.matcher(first).matches()) {
				name = first.toUpperCase();
			} else if("0".equals(first)){
				name = "定位";
			}else if("1".equals(first)){
				name = "热门";
			}else{
				name = "定位";
			}
		}
		return name;
	}
}
