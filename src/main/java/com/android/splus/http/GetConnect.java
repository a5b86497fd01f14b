/*
 * Opens a connection to the given URL with the inherited connect and read timeout, reads the whole
 * body into memory, and decodes it as UTF-8. The connection is disconnected whether reading
 * succeeds or throws.
 */
package com.android.splus.http;

import com.android.splus.http.imp.HttpConnectAbs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL and returns the reply's body.
 */
public class GetConnect extends HttpConnectAbs {

	/**
	 * The URL and connection are stored in inherited fields, so they keep this request's values
	 * after it returns. Any IOException reaches the caller, including one from getInputStream on
	 * an error status.
	 */
	@Override
	public String toRequestWithGet(String url) throws IOException {
		Url = new URL(url);
		httpURLConnection = (HttpURLConnection) Url.openConnection();
		httpURLConnection.setConnectTimeout(TIME_OUT);
		httpURLConnection.setReadTimeout(TIME_OUT);
		try {
			InputStream in = httpURLConnection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at end of stream, and each chunk is written with its real length n.
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			httpURLConnection.disconnect();
		}
	}
}
