/*
 * Maps a stored float setting to one of three recording quality levels. From the level it derives
 * an output size, capped by the level's bounds with both sides even, and a target bit rate from
 * bits per pixel per frame.
 */
package com.serenegiant.usb.encoder;

public enum RecordingQuality {
    STANDARD(0.5f, 854, 480, 0.16f),
    HIGH(2.5f, 1280, 720, 0.20f),
    ULTRA(5.0f, 0, 0, 0.27f);

    private final float storedValue;
    private final int maxWidth;
    private final int maxHeight;
    private final float bitsPerPixelPerFrame;

    RecordingQuality(float storedValue, int maxWidth, int maxHeight, float bitsPerPixelPerFrame) {
        this.storedValue = storedValue;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.bitsPerPixelPerFrame = bitsPerPixelPerFrame;
    }

    public static RecordingQuality fromStoredValue(float value) {
        // Thresholds: 5.0 or more is ULTRA, from 2.5 up to 5.0 is HIGH, and anything lower,
        // negatives included, is STANDARD.
        if (value >= ULTRA.storedValue) return ULTRA;
        if (value >= HIGH.storedValue) return HIGH;
        return STANDARD;
    }

    public int[] fitSize(int sourceWidth, int sourceHeight) {
        // ULTRA keeps the source size and only clears the low bit so each side is even; its zero
        // bounds are never read.
        if (this == ULTRA) {
            return new int[]{sourceWidth & ~1, sourceHeight & ~1};
        }
        // Bounds swap for portrait sources. Example: STANDARD with 1920x1080 gives scale 480/1080
        // = 0.444, so 853.3 becomes 427*2 = 854 and the height stays 480; scale is capped at 1 so
        // small sources are not upscaled.
        int boundWidth = sourceWidth >= sourceHeight ? maxWidth : maxHeight;
        int boundHeight = sourceWidth >= sourceHeight ? maxHeight : maxWidth;
        double scale = Math.min(1.0d, Math.min(boundWidth / (double) sourceWidth, boundHeight / (double) sourceHeight));
        int width = Math.max(2, ((int) Math.round(sourceWidth * scale / 2.0d)) * 2);
        int height = Math.max(2, ((int) Math.round(sourceHeight * scale / 2.0d)) * 2);
        return new int[]{width, height};
    }

    public float getStoredValue() {
        return storedValue;
    }

    public int targetBitRate(int width, int height, int fps) {
        // Example: HIGH at 1280x720 and 30 fps gives 0.20*1280*720*30 = 5,529,600.
        return Math.round(bitsPerPixelPerFrame * width * height * fps);
    }
}
