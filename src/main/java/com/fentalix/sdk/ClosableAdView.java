/*
 * WebAdView implements close; ViewKeyListener and CloseViewTask call it.
 */
package com.fentalix.sdk;

/**
 * An ad view that the back key closes.
 */
abstract class ClosableAdView {

	abstract void close();
}
