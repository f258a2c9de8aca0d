/*
 * Sends HTTP requests over HttpURLConnection, either synchronously through request and execute or
 * asynchronously on a shared cached thread pool. Every path first builds an HttpRequestRecord with
 * record, and send then fills in its status code and body. The asynchronous paths wrap send in an
 * Exchange and hand it to run, which reports the filled record or the failure to the callback.
 */
package com.fentalix.sdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's HttpClient, over ConnectionFactory.DEFAULT. A request with a body is a POST, without
 * one a GET. The asynchronous calls run on a worker thread and answer there through the callback.
 */
public class HttpClientImpl implements HttpClient {

	public static final HttpClient INSTANCE = new HttpClientImpl();

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final String BOUNDARY = "----fentalix-boundary";

	private HttpClientImpl() {
	}

	@Override
	public boolean execute(HttpRequest request) {
		// Failures are logged inside request rather than thrown, so a failed request still returns
		// here and its record decides the result.
		HttpRequestRecord record = request(request.url, request.headers, request.postBody);
		request.code = record.statusCode;
		request.result = record.result;
		return record.isSuccess();
	}

	@Override
	public void requestAsyncWithHeaders(String urlStr, Map<String, String> headers, Map<String, String> params,
			HttpCallback callback) {
		// Params become a URL-encoded form: {a: "x y", b: null} gives a=x+y&b=null. With null
		// params the body is empty text but not null, so the request is still sent as a POST.
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
			}
		}
		requestAsync(urlStr, headers, form.toString(), callback);
	}

	@Override
	public HttpRequestRecord request(String urlStr, Map<String, String> headers, String body) {
		// Exceptions are logged and swallowed; the record keeps whatever send had already filled
		// in.
		HttpRequestRecord record = record(urlStr, headers, body);
		try {
			send(record, body == null ? null : body.getBytes(StandardCharsets.UTF_8), null);
		} catch (Exception e) {
			Logger.error("request failed " + urlStr + " " + e);
		}
		return record;
	}

	@Override
	public void requestAsync(final String urlStr, final Map<String, String> headers, final String body,
			final HttpCallback cb) {
		// The record is built on the calling thread, and send runs on a worker thread.
		final HttpRequestRecord record = record(urlStr, headers, body);
		run(record, cb, new Exchange() {
			@Override
			public void run() throws Exception {
				send(record, body == null ? null : body.getBytes(StandardCharsets.UTF_8), null);
			}
		});
	}

	@Override
	public void uploadFiles(String urlStr, final String fieldName, final File[] files, HttpCallback cb) {
		final HttpRequestRecord record = record(urlStr, null, null);
		run(record, cb, new Exchange() {
			@Override
			public void run() throws Exception {
				// The whole multipart body, every file included, is built in memory before
				// sending; an unreadable file or a null array throws here and reaches cb.onError.
				ByteArrayOutputStream form = new ByteArrayOutputStream();
				for (File file : files) {
					form.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fieldName
							+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
							.getBytes(StandardCharsets.UTF_8));
					form.write(Files.readAllBytes(file.toPath()));
					form.write("\r\n".getBytes(StandardCharsets.UTF_8));
				}
				form.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
				send(record, form.toByteArray(), "multipart/form-data; boundary=" + BOUNDARY);
			}
		});
	}

	private interface Exchange {
		void run() throws Exception;
	}

	private static void run(final HttpRequestRecord record, final HttpCallback cb, final Exchange exchange) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Exactly one callback fires: onError when the exchange throws, passing the status
				// code set so far, or onResponse for any completed exchange, including 4xx and 5xx
				// answers.
				try {
					exchange.run();
				} catch (Exception e) {
					if (cb != null)
						cb.onError(record.toRequest(), record.statusCode, e);
					return;
				}
				if (cb != null)
					cb.onResponse(record);
			}
		});
	}

	private static HttpRequestRecord record(String urlStr, Map<String, String> headers, String body) {
		HttpRequestRecord record = new HttpRequestRecord();
		record.url = urlStr;
		record.headers = headers;
		record.postBody = body;
		// Preset from the body; send sets POST again whenever it writes bytes.
		record.method = body == null ? "GET" : "POST";
		return record;
	}

	private static void send(HttpRequestRecord record, byte[] body, String contentType) throws Exception {
		HttpURLConnection connection = ConnectionFactory.DEFAULT.openConnection(new URL(record.url));
		try {
			// Connecting times out after 15 s and reading after 30 s, each throwing to the caller.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (record.headers != null) {
				for (Map.Entry<String, String> header : record.headers.entrySet())
					connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				record.method = "POST";
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				if (contentType != null)
					connection.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body);
				}
			}
			record.statusCode = connection.getResponseCode();
			// For status 400 and above getInputStream throws, so the error stream is read instead;
			// when that stream is null, result stays null.
			InputStream in = record.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				try (InputStream stream = in) {
					record.result = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
		} finally {
			connection.disconnect();
		}
	}
}
