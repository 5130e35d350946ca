// Not an SDK: the one switch shared by the Alipay (com.alipay.sdk.app.PayTask) and WeChat Pay (IWXAPI with PayReq)
// stand-ins, and their call to the merchant's notify URL. Billing answers unpaid; only test code sets paid = true.
package standin;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Billing {
	public static volatile boolean paid = false;

	/** POSTs the form to the notify URL, as the provider does after a payment; returns the HTTP status, or -1. */
	public static int notify(String notifyUrl, Map<String, String> form) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> field : form.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			connection.disconnect();
			return status;
		} catch (Exception e) {
			Log.e("Billing", "notify " + notifyUrl + " failed", e);
			return -1;
		}
	}
}
