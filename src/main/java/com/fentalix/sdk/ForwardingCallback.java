/*
 * HTTP callback that reports each non-null response, with its status code, to the request handler
 * for its URL request; errors and null responses are ignored.
 */
package com.fentalix.sdk;

class ForwardingCallback implements HttpCallback {
	
	final AdapterRequestHandler manager;
	final AdUrlModel request;

	ForwardingCallback(AdapterRequestHandler manager, AdUrlModel request) {
		super();
		this.manager = manager;
		this.request = request;
	}

	@Override
	public void onResponse(HttpRequestRecord response) {
		if(response != null) {
			manager.reportResult(manager.context, request, response.statusCode, response);
		}
	}

	@Override
	public void onError(HttpRequest httpRequest, int result, Exception e) {
	}

}
