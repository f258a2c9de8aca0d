/*
 * An empty interface: implementers gain a type and take on no methods.
 */
package com.norlanex.mdt.sdk.ad.interactivead;

public interface IInteractiveEvent {
}
