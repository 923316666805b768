/*
 * Checks AspectRatioTextureView's measuring and touch handling under Robolectric. layout runs
 * measure and layout with exact specs. transform reads horizontal scale and both translations from
 * the view's transform matrix. touch builds a MotionEvent with one pointer per x,y pair and passes
 * it straight to onTouchEvent. The tests cover the measured size for a ratio, letterboxing in
 * full-viewport mode with taps beside the preview dropped, and pinch zoom and pan kept within
 * bounds.
 */
package com.serenegiant.usb.widget;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioTextureViewTest {
    private final AspectRatioTextureView view = new AspectRatioTextureView(RuntimeEnvironment.getApplication());
    private int clicks;

    private void layout(int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setOnClickListener(v -> clicks++);
    }

    private float[] transform() {
        float[] values = new float[9];
        view.getTransform(new Matrix()).getValues(values);
        return new float[]{values[Matrix.MSCALE_X], values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    private void touch(int action, float... xy) {
        // xy holds x,y pairs, pointer i at 2i and 2i+1, and each pointer id equals its index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void fitsRequestedRatio() {
        assertThrows(IllegalArgumentException.class, () -> view.setAspectRatio(-1.0));
        view.setAspectRatio(16, 9);
        layout(1000, 1000);
        assertEquals(1000, view.getMeasuredWidth());
        // 1000 / (16/9) = 562.5, truncated to 562, while the width stays at the exact 1000.
        assertEquals(562, view.getMeasuredHeight());
    }

    @Test
    public void fullViewportLetterboxesAndIgnoresTapsOutsidePreview() {
        view.setUseFullPreviewViewport(true);
        view.setAspectRatio(4.0 / 3);
        layout(1920, 1080);
        assertEquals(1920, view.getWidth());
        // The 4:3 preview is fitted to the 1080 height, so it is 1440 wide. It is drawn at
        // 1440/1920 = 0.75 horizontal scale and centred with (1920 - 1440) / 2 = 240 on each side.
        assertEquals(1440, view.getFittedPreviewWidth());
        assertEquals(1080, view.getFittedPreviewHeight());
        assertEquals(0.75f, transform()[0], 1e-4);
        assertEquals(240f, transform()[1], 1e-3);
        // x 100 falls in the left 240-pixel bar beside the preview, so no click.
        touch(MotionEvent.ACTION_DOWN, 100, 500);
        touch(MotionEvent.ACTION_UP, 100, 500);
        assertEquals(0, clicks);
        touch(MotionEvent.ACTION_DOWN, 960, 500);
        touch(MotionEvent.ACTION_UP, 960, 500);
        assertEquals(1, clicks);
    }

    @Test
    public void pinchZoomAndPanStayWithinBounds() {
        layout(1000, 1000);
        touch(MotionEvent.ACTION_DOWN, 450, 500);
        // The pointer index is shifted into the action to mark the second finger; the two fingers
        // start 100 apart.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 450, 500, 550, 500);
        touch(MotionEvent.ACTION_MOVE, 0, 500, 1000, 500);
        touch(MotionEvent.ACTION_MOVE, -1000, 500, 2000, 500);
        // zoom stops at 3x
        assertEquals(3f, transform()[0], 1e-4);
        // Lifting one finger leaves one pointer, so the following moves pan rather than zoom.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -1000, 500, 2000, 500);
        touch(MotionEvent.ACTION_MOVE, 1000, 500);
        // At 3x the 1000-wide content is 3000 wide, so translation may range from -2000 to 0; this
        // large drag right and down ends at 0, 0.
        touch(MotionEvent.ACTION_MOVE, 4000, 4000);
        // panned as far as the enlarged preview still covers the view
        assertEquals(0f, transform()[1], 1e-3);
        assertEquals(0f, transform()[2], 1e-3);
        touch(MotionEvent.ACTION_UP, 4000, 4000);
        assertEquals(0, clicks);
        // A factor of 0.01 would shrink below 1x; the scale stops at 1 and the translation returns
        // to 0.
        view.scaleAroundFocus(0.01f, 500, 500, 500, 500);
        assertEquals(1f, transform()[0], 1e-4);
        assertEquals(0f, transform()[1], 1e-3);
    }
}
