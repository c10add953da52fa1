/*
 * Makes a blocking HTTP request through HttpURLConnection and reads the whole body as UTF-8 text.
 * The three-argument call does the work, and the two-argument form passes no pairs. Any method
 * value other than POST leaves the connection at its default GET. An IOException is logged and
 * turned into null, so callers must test for null; this includes a timeout and an error status for
 * which getInputStream throws.
 */
package com.seldedex.kuizlib.tool;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Plain HTTP calls: method 1 is a GET, method 2 a POST of the pairs as a form. Answers the
 * response body, or null when the server gives none.
 */
public class MyHttpClient {
	public static final int GET = 1;
	public static final int POST = 2;

	public String makeServiceCall(String url, int method) {
		return makeServiceCall(url, method, null);
	}

	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting may wait up to 15 s and each read up to 10 s. Past either limit an
			// IOException ends the call with null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(10000);
			if (method == POST) {
				// Each pair becomes name=value, with both sides URL-encoded in UTF-8, and pairs
				// are joined by '&'. For example, [(a,"x y"),(b,null)] gives "a=x+y&b=". A null
				// list sends an empty body.
				StringBuilder form = new StringBuilder();
				if (params != null) {
					for (NameValuePair pair : params) {
						if (form.length() > 0) {
							form.append('&');
						}
						form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
						if (pair.getValue() != null) {
							form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
						}
					}
				}
				// The method and doOutput must be set before getOutputStream, which opens the
				// connection; setting them afterwards throws.
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// For a POST this reads the answer to the body just written. For a GET this call is
			// what opens the connection.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// Copies in 4 KB chunks until read returns -1, so the whole body is held in memory
			// before it is decoded.
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.e("MyHttpClient", "no answer from " + url, e);
			return null;
		}
	}
}
