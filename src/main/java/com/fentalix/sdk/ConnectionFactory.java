/*
 * Opens HTTP connections, with or without a proxy, through an interface; DEFAULT provides the
 * implementation.
 */
package com.fentalix.sdk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

interface ConnectionFactory {
	public static final ConnectionFactory DEFAULT = new ConnectionFactoryImpl();
	HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException;
	HttpURLConnection openConnection(URL url) throws IOException;
}
