/*
 * Delivers messages on the given looper to a loader held weakly, so queued messages do not keep
 * the loader alive; once the loader is collected, its messages are dropped.
 */
package com.fentalix.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands each message to its loader while the loader is still alive.
 */
public class WeakMessageHandler extends Handler {

	private final WeakReference<BaseAdLoader> loaderRef;

	public WeakMessageHandler(BaseAdLoader loader, Looper looper) {
		super(looper);
		loaderRef = new WeakReference<BaseAdLoader>(loader);
	}

	@Override
	public void handleMessage(Message msg) {
		BaseAdLoader loader = loaderRef.get();
		if (loader != null)
			loader.handleMessage(msg);
	}
}
