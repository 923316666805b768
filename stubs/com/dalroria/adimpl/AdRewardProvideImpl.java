/*
 * Stand-in for the ad SDK (a service that is not rebuilt): its reward video provider, showing a
 * placeholder in place of the video, which counts as watched to the end, so the reward is granted.
 */
package com.dalroria.adimpl;

import android.os.Bundle;

public class AdRewardProvideImpl extends PlaceholderProvide {

    public AdRewardProvideImpl() {
        super("Reward video", 0xFF6A1B9A);
    }

    @Override
    void shown() {
        splashAdListener.onVideoComplete();
        splashAdListener.onRewardVerify(true, 1, "reward", 0, null);
        splashAdListener.onRewardArrived(true, 0, new Bundle());
    }
}
