/*
 * Uploads by HTTP POST with AsyncHttpClient in three forms: a bitmap turned into PNG and then
 * Base64 text under "filedata", a file read from a path under "filedata", or RequestParams the
 * caller builds. Each form reports through uploadInterface: the response text on success, and on
 * failure the failure content followed by a long toast. Only uploadFile forwards progress. An
 * exception while the request is being built is printed, and no callback fires for that call.
 */
package cn.melvirio.convenient2trip.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Myupload {
	public static void reg(final Context cont, Bitmap photodata, String url,
			final uploadInterface uploads) {

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// PNG is lossless, so the quality value of 100 is ignored.
			photodata.compress(Bitmap.CompressFormat.PNG, 100, baos);

			// Closing a ByteArrayOutputStream has no effect, and toByteArray still works
			// afterwards.
			baos.close();

			byte[] buffer = baos.toByteArray();

			// Base64.DEFAULT breaks the output into lines, so the server must accept embedded
			// newlines.
			String photo = Base64.encodeToString(buffer, 0, buffer.length,

			Base64.DEFAULT);

			RequestParams params = new RequestParams();

			// The image goes out as a text field, not as a file part.
			params.put("filedata", photo);

			AsyncHttpClient client = new AsyncHttpClient();

			// onFailure shows a Toast, so call this from the UI thread.
			client.post(url, params, new AsyncHttpResponseHandler() {

				public void onSuccess(int arg0, String arg1) {

					uploads.uploadSuccesss(arg1);

				};

				public void onFailure(java.lang.Throwable arg0, String arg1) {
					Log.e("error", "" + arg1);
					arg0.printStackTrace();
					uploads.error(arg1);
					Toast.makeText(cont, "更新失败", Toast.LENGTH_LONG).show();

				};

			});

		} catch (Exception e) {

			// A null bitmap, for example, fails here, and uploads never hears about it.
			e.printStackTrace();

		}

	}

	public static void reg(final Context cont, String filepath, String url,
			final uploadInterface uploads) {

		try {
			RequestParams params = new RequestParams();

			// RequestParams.put with a File throws FileNotFoundException for a missing path; the
			// catch below absorbs it.
			params.put("filedata", new File(filepath));

			AsyncHttpClient client = new AsyncHttpClient();

			client.post(url, params, new AsyncHttpResponseHandler() {

				public void onSuccess(int arg0, String arg1) {

					uploads.uploadSuccesss(arg1);

				};

				public void onFailure(java.lang.Throwable arg0, String arg1) {
					Log.e("error", "" + arg1);
					arg0.printStackTrace();
					uploads.error(arg1);
					Toast.makeText(cont, "更新失败", Toast.LENGTH_LONG).show();
				};

			});

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * progress is called only by uploadFile; the two reg overloads never call it.
	 */
	public interface uploadInterface {
		public void uploadSuccesss(String putinfo);

		public void error(String putinfo);

		public void progress(int bytesWritten, int totalSize);
	}

	public static void uploadFile(final Context cont, String url,
			RequestParams params, final uploadInterface uploads) {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {

				public void onSuccess(int arg0, String arg1) {
					uploads.uploadSuccesss(arg1);
				};

				public void onFailure(Throwable error, String content) {
					error.printStackTrace();
					Log.e("error", "" + content);
					uploads.error(content);
					Toast.makeText(cont, "更新失败", Toast.LENGTH_LONG).show();
				};

				// The super call keeps the handler's default progress handling before the value is
				// passed on.
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					uploads.progress(bytesWritten, totalSize);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
