/*
 * No methods are declared here; it only names a listener type.
 */
package com.norlanex.mdt.sdk.ad.interactivead;

public interface InteractiveAdListener {
}
