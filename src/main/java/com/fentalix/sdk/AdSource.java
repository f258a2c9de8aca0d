/*
 * AdSourceManager.initSources marks every value pending at the start of a load.
 */
package com.fentalix.sdk;

/**
 * Where a native ad comes from.
 */
public enum AdSource {
	INMOBI
}
