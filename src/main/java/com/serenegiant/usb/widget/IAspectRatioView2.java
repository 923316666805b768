/*
 * A view that fits itself to a requested width/height ratio.
 */
package com.serenegiant.usb.widget;

public interface IAspectRatioView2 {
    void setAspectRatio(int width, int height);

    void setAspectRatio(double aspectRatio);

    double getAspectRatio();
}
