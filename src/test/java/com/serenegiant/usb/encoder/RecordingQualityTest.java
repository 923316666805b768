/*
 * Checks RecordingQuality. A stored float picks the level: STANDARD below 2.5, HIGH from 2.5 and
 * ULTRA for 5. Each level also shrinks a source size to fit and derives a target bit rate.
 */
package com.serenegiant.usb.encoder;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class RecordingQualityTest {
    @Test
    public void storedValueSelectsLevel() {
        assertEquals(RecordingQuality.STANDARD, RecordingQuality.fromStoredValue(-1f));
        assertEquals(RecordingQuality.STANDARD, RecordingQuality.fromStoredValue(2.4f));
        assertEquals(RecordingQuality.HIGH, RecordingQuality.fromStoredValue(2.5f));
        assertEquals(RecordingQuality.ULTRA, RecordingQuality.fromStoredValue(5f));
    }

    @Test
    public void eachLevelFitsSizeAndBitRate() {
        // Orientation and ratio are kept, so portrait 1080x1920 becomes 480x854, and a size
        // already within the level, such as 640x360, is returned unchanged.
        assertArrayEquals(new int[]{854, 480}, RecordingQuality.STANDARD.fitSize(1920, 1080));
        assertArrayEquals(new int[]{480, 854}, RecordingQuality.STANDARD.fitSize(1080, 1920));
        assertArrayEquals(new int[]{640, 360}, RecordingQuality.STANDARD.fitSize(640, 360));
        assertArrayEquals(new int[]{1280, 720}, RecordingQuality.HIGH.fitSize(1920, 1080));
        assertArrayEquals(new int[]{1920, 1080}, RecordingQuality.ULTRA.fitSize(1921, 1081));
        // Only HIGH is matched exactly, 1280*720*30*0.2 = 5529600; STANDARD and ULTRA allow a
        // delta of 2000 and 20000.
        assertEquals(1966080, RecordingQuality.STANDARD.targetBitRate(854, 480, 30), 2000);
        assertEquals(5529600, RecordingQuality.HIGH.targetBitRate(1280, 720, 30));
        assertEquals(16796160, RecordingQuality.ULTRA.targetBitRate(1920, 1080, 30), 20000);
    }
}
