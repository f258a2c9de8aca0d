/*
 * An empty marker interface that requires nothing from its implementers.
 */
package com.norlanex.mdt.sdk.ad.interstitialAd;

public interface IInterstitialEvent {
}
