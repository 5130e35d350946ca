/*
 * Encodes a bitmap as PNG bytes; when asked, it recycles the bitmap after compress has read it, so
 * the caller must not draw it again.
 */
package cn.melvirio.convenient2trip.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

	/**
	 * 位图转PNG字节，needRecycle为true时回收位图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
