/*
 * Holds the listener type of the AAC encoders.
 */
package com.serenegiant.usb.encoder.biz;

public final class AACEncodeConsumer {
    private AACEncodeConsumer() {
    }

    /**
     * Receives each encoded frame as an ADTS packet with its time in milliseconds; a time of -1
     * marks the two-byte AudioSpecificConfig sent before the frames.
     */
    public interface OnAACEncodeResultListener {
        void onEncodeResult(byte[] data, int offset, int length, long timestamp);
    }
}
