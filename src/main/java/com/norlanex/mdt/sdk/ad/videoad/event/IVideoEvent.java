/*
 * A marker interface with no methods to implement.
 */
package com.norlanex.mdt.sdk.ad.videoad.event;

public interface IVideoEvent {
}
