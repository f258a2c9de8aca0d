package com.fentalix.sdk;

/**
 * A provider of ads, listed per key in SdkState.providers.
 */
public interface AdProvider {
}
