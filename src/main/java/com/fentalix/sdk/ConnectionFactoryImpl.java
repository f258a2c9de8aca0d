/*
 * Opens URL connections, with or without a proxy, cast to HttpURLConnection; a URL whose scheme
 * gives another connection type, such as file, throws ClassCastException.
 */
package com.fentalix.sdk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

class ConnectionFactoryImpl implements ConnectionFactory {

	@Override
	public HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException {
		return (HttpURLConnection) url.openConnection(proxy);
	}

	@Override
	public HttpURLConnection openConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}
}
