/*
 * Sends the URL-encoded form over HttpURLConnection and turns the JSON answer into T with the
 * shared Gson. Callers add parameters and listeners, then call SendRequest or SendRequestAsync.
 * Each listener hears exactly one of network error, error or finished, on the sending thread.
 */
package com.syvarex.bagu.helpers;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvarex.bagu.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One request to the service: its parameters are posted as a form to the service's address (the
 * service_url setting) followed by the given path, and the JSON answer is read as T.
 */
public class ServiceRequest<T> {
	String url;
	boolean isPost;
	Type type;
	/**
	 * Holds name=value pairs joined by &. It is the query string for GET and the body for POST.
	 */
	StringBuilder params = new StringBuilder();
	List<ServiceRequestEventListener<T>> listeners = new ArrayList<ServiceRequestEventListener<T>>();

	public ServiceRequest(Context context, String url, boolean isPost, Type type) {
		this.url = context.getString(R.string.service_url) + url;
		this.isPost = isPost;
		this.type = type;
	}

	public void AddParam(String name, String value) {
		try {
			// The & goes only between pairs, so adding a=1 then b=2 gives a=1&b=2.
			if (params.length() > 0)
				params.append('&');
			// Both parts are encoded, so a space becomes + and an & inside a value cannot split
			// the pair.
			params.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void addServiceEventListener(ServiceRequestEventListener<T> listener) {
		listeners.add(listener);
	}

	public void SendRequestAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SendRequest();
			}
		}).start();
	}

	/** Sends the request on this thread and tells the listeners how it ended. */
	@SuppressWarnings("unchecked")
	public void SendRequest() {
		String resultStr;
		int status;
		try {
			// GET appends the parameters after ?, even when there are none.
			HttpURLConnection connection = (HttpURLConnection) new URL(isPost ? url : url + "?" + params).openConnection();
			// Allows 15 seconds to connect and 30 to read. A timeout arrives as an IOException and
			// takes the network error path.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (isPost) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(params.toString().getBytes("UTF-8"));
				}
			}
			status = connection.getResponseCode();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Status 400 and above has its body in the error stream, which can be null; the loop
			// checks for that.
			try (InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream()) {
				byte[] buffer = new byte[8192];
				for (int n; in != null && (n = in.read(buffer)) > 0;)
					body.write(buffer, 0, n);
			}
			resultStr = body.toString("UTF-8");
		} catch (IOException e) {
			for (ServiceRequestEventListener<T> listener : listeners)
				listener.OnHttpRequestNetworkError();
			return;
		}
		T result;
		try {
			// Any status other than 200, even another 2xx, counts as an error answer.
			if (status != HttpURLConnection.HTTP_OK)
				throw new IllegalStateException("HTTP " + status);
			JsonElement json = JsonParser.parseString(resultStr);
			JsonObject answer = json.getAsJsonObject();
			// Dropping content lets a failure's error object parse into T without clashing with
			// the success content type. A missing success field or a non-object answer throws and
			// ends as an error.
			if (answer.get("success").getAsInt() != 1)
				answer.remove("content");
			result = (T) JSONConverter.gson.fromJson(json, type);
		} catch (RuntimeException e) {
			for (ServiceRequestEventListener<T> listener : listeners)
				listener.OnHttpRequestError();
			return;
		}
		for (ServiceRequestEventListener<T> listener : listeners)
			listener.OnHttpRequestFinished(result, resultStr);
	}
}
