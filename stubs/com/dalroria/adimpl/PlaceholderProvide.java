/*
 * Stand-in for the ad SDK (a service that is not rebuilt): what its splash, interstitial and
 * reward providers share. loadAd puts a plain placeholder, a labelled solid block, into the
 * container and raises the listener's loaded, exposure and dismissed callbacks; onDestroy takes
 * the placeholder out again.
 */
package com.dalroria.adimpl;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalroria.ad.provide.BaseProvide;

abstract class PlaceholderProvide extends BaseProvide {

    private final String label;
    private final int color;
    private TextView placeholder;

    PlaceholderProvide(String label, int color) {
        this.label = label;
        this.color = color;
    }

    @Override
    public void loadAd() {
        placeholder = new TextView(activity);
        placeholder.setText(label);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(color);
        placeholder.setGravity(Gravity.CENTER);
        adContain.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashAdListener.onAdLoaded();
        splashAdListener.onAdExposure();
        shown();
        splashAdListener.onAdDismissed();
    }

    /**
     * Runs after the placeholder is shown and before it is dismissed.
     */
    void shown() {
    }

    @Override
    public void onDestroy() {
        if (placeholder != null) {
            adContain.removeView(placeholder);
            placeholder = null;
        }
    }
}
