/*
 * Uses a fresh connection per call and reads the whole reply into memory; the finally block
 * disconnects it even when a step throws.
 */
package com.jalvirex.android.invest.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain form posts whose reply is read as text.
 */
public class HttpHelper {

	/**
	 * POSTs query ("k=v&...") to url and returns the reply decoded with charset.
	 */
	public static String getURLContent(String url, String query, String charset) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 15 s to connect and 30 s per read; running past either throws an IOException to the
			// caller.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			OutputStream out = conn.getOutputStream();
			// Written as given, so callers must URL-encode values; the charset matches the
			// Content-Type header.
			out.write(query.getBytes(charset));
			out.close();
			// Status 400 or above returns the error body as text instead of throwing; with no
			// error body the result is "".
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while (in != null && (n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			if (in != null) {
				in.close();
			}
			return new String(buf.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}
}
