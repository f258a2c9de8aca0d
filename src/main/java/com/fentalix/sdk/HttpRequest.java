/*
 * HttpClientImpl.execute reads url, headers and postBody, and writes back code and result.
 */
package com.fentalix.sdk;

import java.util.Map;

/**
 * One HTTP request and, once sent, its status code and body.
 */
public class HttpRequest {
	public String url;
	public String method;
	public Map<String, String> headers;
	public String postBody;
	public long createTime;
	public int code = -1;
	public String result;
}
