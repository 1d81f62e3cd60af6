package com.evvolia.util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.app.Activity;

/**
 * Posts a purchase record to the data analysis server at the system property "billlog.url", on
 * its own thread; without the property nothing is sent. Failures are ignored. (ConnUtil is not
 * used: its shared static request state must not overlap with a ranking request.)
 */
public class BillLog {

	public static void sendLog(Activity act, String gameId, String payId, int price, int billCode, boolean isTest) {
		final String url = System.getProperty("billlog.url");
		// An empty property also means nothing is sent.
		if (url == null || url.length() == 0) return;

		final String body;
		try {
			// String.valueOf turns a null id into the text "null" instead of failing. Any encoding
			// failure drops the record.
			body = "gameId=" + URLEncoder.encode(String.valueOf(gameId), "UTF-8")
					+ "&payId=" + URLEncoder.encode(String.valueOf(payId), "UTF-8")
					+ "&price=" + price
					+ "&billCode=" + billCode
					+ "&isTest=" + (isTest ? 1 : 0)
					+ "&package=" + URLEncoder.encode(act.getPackageName(), "UTF-8");
		} catch (Exception e) {
			return;
		}

		// The post runs off the caller's thread, so a slow server never blocks the game. Connect
		// and read are each capped at 5 seconds.
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream os = conn.getOutputStream();
					os.write(body.getBytes("UTF-8"));
					os.close();
					// Reading the response code completes the request. The response itself is
					// ignored.
					conn.getResponseCode();
				} catch (Exception e) {
				} finally {
					// Disconnects on failure too.
					if (conn != null) conn.disconnect();
				}
			}
		}).start();
	}
}
