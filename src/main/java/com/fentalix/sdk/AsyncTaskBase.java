/*
 * Lets subclasses run doWork on a shared cached thread pool and get a Future for its result.
 */
package com.fentalix.sdk;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the subclass's work off the calling thread, then flushAndClose, whatever the work did.
 */
public abstract class AsyncTaskBase<V> {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	protected AsyncTaskBase() {
	}

	protected abstract V doWork() throws Exception;

	protected void flushAndClose() throws Exception {
	}

	public Future<V> execute() {
		return EXECUTOR.submit(new Callable<V>() {
			@Override
			public V call() throws Exception {
				try {
					return doWork();
				} finally {
					flushAndClose();
				}
			}
		});
	}
}
