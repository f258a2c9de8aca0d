/*
 * Fires tracking URLs as bodiless GET requests and stores each answer's status code on its model.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Sends ad tracking requests through the SDK's HttpClient and records their answers.
 */
public class AdapterRequestHandler {

	final Context context;

	public AdapterRequestHandler(Context context) {
		this.context = context;
	}

	public void send(AdUrlModel model) {
		// Null models and empty URLs are skipped without any request.
		if (model == null || TextUtils.isEmpty(model.url))
			return;
		HttpClientImpl.INSTANCE.requestAsync(model.url, null, null, new ForwardingCallback(this, model));
	}

	public void reportResult(Context context, AdUrlModel model, int code, HttpRequestRecord record) {
		// Overwrites the model's initial -1.
		model.code = code;
		Logger.debug("tracked " + model.url + " -> " + code);
	}
}
