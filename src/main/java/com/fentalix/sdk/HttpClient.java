/*
 * HTTP client contract covering prepared requests, synchronous and asynchronous calls with headers
 * and a body or parameters, and multi-file uploads, with results returned as records or through
 * callbacks.
 */
package com.fentalix.sdk;

import java.io.File;
import java.util.Map;

public interface HttpClient {
	
	boolean execute(HttpRequest request);
	
	void requestAsyncWithHeaders(String urlStr, Map<String, String> headers,
			Map<String, String> params, HttpCallback callback);
	
	HttpRequestRecord request(String urlStr, Map<String, String> headers, String body);
	
	void requestAsync(String urlStr, Map<String, String> headers, String body, HttpCallback cb);
	
	void uploadFiles(String urlStr, String fieldName, File[] files, HttpCallback cb);

}
