/*
 * AdapterRequestHandler.send requests url, and reportResult writes code.
 */
package com.fentalix.sdk;

/**
 * One ad tracking URL and the status code its request answered with (-1 until then).
 */
public class AdUrlModel {

	public final String url;
	public int code = -1;

	public AdUrlModel(String url) {
		this.url = url;
	}
}
