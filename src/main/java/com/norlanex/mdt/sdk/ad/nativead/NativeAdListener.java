/*
 * No methods: implementing it commits a class to nothing.
 */
package com.norlanex.mdt.sdk.ad.nativead;

public interface NativeAdListener {
}
