/*
 * Builds a multipart/form-data body in memory on top of Request, which supplies the POST method,
 * the uncached text reply and delivery to the listener. Each text param becomes its own part, the
 * file follows as the last part, and a closing delimiter ends the body. getBodyContentType
 * announces the same boundary string that getBody writes, so the two must stay in step.
 */
package cn.melvirio.convenient2trip.utils;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

/** A multipart/form-data POST: the text params and one file part; the reply is read as Request reads it. */
public class MultipartRequest extends Request {

	/**
	 * Fixed once per class load and shared by every instance.
	 */
	private static final String BOUNDARY = "----MultipartBoundary" + System.currentTimeMillis();
	private static final String LINE_END = "\r\n";

	private String mFilePartName;
	private File mFile;
	private Map<String, String> mParams;

	public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
			String filePartName, File file, Map<String, String> params) {
		super(url, listener, errorListener, params);
		mFilePartName = filePartName;
		mFile = file;
		mParams = params;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// With no params and no file, the body is only the closing delimiter.
			if (mParams != null) {
				for (Map.Entry<String, String> entry : mParams.entrySet()) {
					write(bos, "--" + BOUNDARY + LINE_END);
					write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
					write(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
					write(bos, entry.getValue() + LINE_END);
				}
			}
			if (mFile != null) {
				// Guessed from the file name's extension; an unknown extension falls back to
				// application/octet-stream below.
				String type = URLConnection.guessContentTypeFromName(mFile.getName());
				write(bos, "--" + BOUNDARY + LINE_END);
				write(bos, "Content-Disposition: form-data; name=\"" + mFilePartName + "\"; filename=\""
						+ mFile.getName() + "\"" + LINE_END);
				write(bos, "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END + LINE_END);
				// The whole file is copied into the in-memory body; a missing or unreadable file
				// surfaces as the RuntimeException below.
				InputStream in = new FileInputStream(mFile);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				write(bos, LINE_END);
			}
			write(bos, "--" + BOUNDARY + "--" + LINE_END);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return bos.toByteArray();
	}

	private static void write(ByteArrayOutputStream bos, String s) throws IOException {
		bos.write(s.getBytes("UTF-8"));
	}
}
