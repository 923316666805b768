/*
 * Stand-in for the ad SDK (a service that is not rebuilt): its interstitial ad provider, showing
 * a placeholder in place of the ad.
 */
package com.dalroria.adimpl;

public class AdInterstitialProvideImpl extends PlaceholderProvide {

    public AdInterstitialProvideImpl() {
        super("Interstitial ad", 0xFF2E7D32);
    }
}
