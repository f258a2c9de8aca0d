/*
 * HttpClientImpl calls exactly one of the two per request, on its worker thread.
 */
package com.fentalix.sdk;

/**
 * Hears how an asynchronous request ended: a response of any status, or an error with no response.
 */
public interface HttpCallback {

	void onResponse(HttpRequestRecord response);

	void onError(HttpRequest httpRequest, int result, Exception e);
}
