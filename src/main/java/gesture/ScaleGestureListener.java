/*
 * The single-finger scale gestures (such as quick scale) of an AspectRatioTextureView: each step
 * zooms the preview around the gesture's focus, and a started gesture is no longer a click.
 */
package gesture;

import android.view.ScaleGestureDetector;

import com.serenegiant.usb.widget.AspectRatioTextureView;

public final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final AspectRatioTextureView view;

    public ScaleGestureListener(AspectRatioTextureView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.gestureMoved = true;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float x = detector.getFocusX();
        float y = detector.getFocusY();
        view.scaleAroundFocus(detector.getScaleFactor(), x, y, x, y);
        return true;
    }
}
