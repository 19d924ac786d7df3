/*
 * Wraps one shared OkHttpClient in static calls. Each call builds a request, adds the session
 * cookie and binds the call to its HttpRequest so it can be cancelled. It then runs the call on
 * the calling thread and records any new session id from the reply. String calls read the whole
 * body, while download hands back the open body for streaming.
 */
package com.taltatia.lib.http;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Blocking HTTP calls, made from a request's callback on a worker thread. The server's session is
 * the JSESSIONID cookie: it is kept in sessionId and sent back with every call. A body is returned
 * whatever the status.
 */
public final class HttpHelper {
	/**
	 * Shared across threads and volatile, so a cookie caught on one worker is seen by the next
	 * call on another. It is null until the server sets one, and tests reset it to null.
	 */
	public static volatile String sessionId;

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final MediaType FILE = MediaType.parse("application/octet-stream");
	/**
	 * One client for the whole process, so every call shares its connection pool and the timeouts
	 * set below.
	 */
	private static final OkHttpClient client = new OkHttpClient();

	static {
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
		client.setWriteTimeout(60, TimeUnit.SECONDS);
	}

	private HttpHelper() {
	}

	public static String get(HttpRequest request, String url) throws IOException {
		return send(request, new Request.Builder().url(url).get());
	}

	/**
	 * A post with an empty JSON body.
	 */
	public static String post(HttpRequest request, String url) throws IOException {
		// The overload without a body sends "{}", not an empty body.
		return post(request, url, "{}");
	}

	public static String post(HttpRequest request, String url, String json) throws IOException {
		return send(request, new Request.Builder().url(url).post(RequestBody.create(JSON, json)));
	}

	public static String postJson(HttpRequest request, String url, String json) throws IOException {
		return post(request, url, json);
	}

	public static String upload(HttpRequest request, String url, String path) throws IOException {
		return uploadFiles(request, url, new String[] { path });
	}

	/**
	 * Sends the files as multipart parts named "file", in the given order.
	 */
	public static String uploadFiles(HttpRequest request, String url, String[] paths)
			throws IOException {
		MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
		for (String path : paths) {
			File file = new File(path);
			// OkHttp reads each file from disk while the body is written, so a missing path
			// surfaces as an IOException from the call.
			body.addFormDataPart("file", file.getName(), RequestBody.create(FILE, file));
		}
		return send(request, new Request.Builder().url(url).post(body.build()));
	}

	public static ResponseBody download(String url) throws IOException {
		// No HttpRequest is passed, so a download can't be cancelled by tag. The caller owns the
		// returned body and must close it.
		return call(null, new Request.Builder().url(url).get()).body();
	}

	private static String send(HttpRequest request, Request.Builder builder) throws IOException {
		// string() reads the whole body and closes it, whatever the status code.
		return call(request, builder).body().string();
	}

	private static Response call(HttpRequest request, Request.Builder builder) throws IOException {
		// Read once, so the null check and the header use the same value even if another thread
		// replaces it meanwhile.
		String session = sessionId;
		if (session != null) {
			builder.header("Cookie", "JSESSIONID=" + session);
		}
		Request built = builder.build();
		Call call = client.newCall(built);
		if (request != null) {
			// Bound before execute, so a cancel from another thread can stop the call in flight;
			// setCall cancels at once if the request was already cancelled.
			request.setCall(call, built.urlString());
		}
		Response response = call.execute();
		// Only cookies named JSESSIONID are read; with several of them, the last one wins.
		for (String cookie : response.headers("Set-Cookie")) {
			if (cookie.startsWith("JSESSIONID=")) {
				int end = cookie.indexOf(';');
				// For "JSESSIONID=abc; Path=/" the ';' is at 14, so substring(11, 14) gives "abc".
				// With no ';', the rest of the header is taken.
				sessionId = cookie.substring("JSESSIONID=".length(), end < 0 ? cookie.length() : end);
			}
		}
		return response;
	}
}
