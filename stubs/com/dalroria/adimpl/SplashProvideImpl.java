/*
 * Stand-in for the ad SDK (a service that is not rebuilt): its splash ad provider, showing a
 * placeholder in place of the ad.
 */
package com.dalroria.adimpl;

public class SplashProvideImpl extends PlaceholderProvide {

    public SplashProvideImpl() {
        super("Splash ad", 0xFF1565C0);
    }
}
