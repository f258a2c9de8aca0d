/*
 * Declares no methods, so it serves only as a type marker.
 */
package com.norlanex.mdt.sdk.ad.bannerad;

public interface IBannerEvent {
}
