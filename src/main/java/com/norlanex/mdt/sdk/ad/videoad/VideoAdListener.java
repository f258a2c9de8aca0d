/*
 * An empty listener type, declaring no callbacks at all.
 */
package com.norlanex.mdt.sdk.ad.videoad;

public interface VideoAdListener {
}
