/*
 * Each doCommunicate call builds the JSON envelope on the caller's thread and starts a new thread
 * that posts it and parses the reply. It then queues setResultJsonData on the activity's main
 * thread. An Exception raised on the way, whether a timeout, an error status or a reply that is
 * not a JSON object, ends as a null result, so the activity is told of the failure rather than the
 * thread throwing.
 */
package com.pelvomex.xiaoniuc.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvomex.xiaoniuc.R;
import com.pelvomex.xiaoniuc.activity.NiuBaseActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends {"head":{"code":..},"body":..} to the app's server (the setting server_url) off the main
 * thread, and hands the answer to the activity's setResultJsonData on the main thread: null when
 * there is no answer or it isn't JSON.
 */
public class NiuAsyncHttp {
	private int _nCode;
	private NiuBaseActivity _activity;

	public NiuAsyncHttp(int nCode, NiuBaseActivity activity) {
		_nCode = nCode;
		_activity = activity;
	}

	public void doCommunicate(Object body) {
		JsonObject head = new JsonObject();
		head.addProperty("code", _nCode);
		final JsonObject message = new JsonObject();
		message.add("head", head);
		// Gson turns the body's fields or map entries, such as a NiuDataParser's data map, into a
		// JSON tree.
		message.add("body", new Gson().toJsonTree(body));
		final String strUrl = _activity.getString(R.string.server_url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonObject result = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(strUrl).openConnection();
					// Milliseconds: 10 s to connect and 30 s for each read.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(30000);
					// Enabling output turns the request into a POST.
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(message.toString().getBytes(StandardCharsets.UTF_8));
					}
					// getInputStream throws on an error status, which the catch turns into null.
					try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
						result = JsonParser.parseReader(in).getAsJsonObject();
					}
				} catch (Exception e) {
					result = null;
				}
				final JsonObject resultData = result;
				_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_activity.setResultJsonData(resultData);
					}
				});
			}
		}).start();
	}
}
