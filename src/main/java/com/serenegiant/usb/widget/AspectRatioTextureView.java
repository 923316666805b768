/*
 * Fits a TextureView to a requested width/height ratio in one of two ways: by default onMeasure
 * shrinks the view itself, while in full-viewport mode the view keeps its size and onLayout
 * computes a letterboxed preview size. Touch input becomes one-finger panning and two-finger pinch
 * zoom between MIN_ZOOM and MAX_ZOOM. A ScaleGestureDetector receives only single-pointer events
 * until a second finger joins; after that the pinch is tracked here by pointer id. Zoom, pan and
 * fitted size all end in applyPreviewTransform, which clamps the pan, sets the view transform,
 * updates previewBounds for click hit-testing and runs the optional listener. Nothing is applied
 * until layout has given the view a nonzero size.
 */
package com.serenegiant.usb.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.ViewConfiguration;

import gesture.ScaleGestureListener;

/**
 * A  {@link TextureView} that can be adjusted to a specified aspect ratio.
 * and enables pinch-to-zoom / pan on the preview
 */
public class AspectRatioTextureView extends TextureView
		implements IAspectRatioView2 {

	private static final float MIN_ZOOM = 1.0f;
	private static final float MAX_ZOOM = 3.0f;

	/**
	 * Requested width/height ratio; any value not above 0, including the initial -1, turns off
	 * fitting in both onMeasure and onLayout.
	 */
	private double mRequestedAspect = -1.0;
	/**
	 * When false, onMeasure shrinks the view to the ratio; when true, the view keeps its measured
	 * size and only the drawn preview is fitted.
	 */
	private boolean useFullPreviewViewport;

	private final Matrix previewTransform = new Matrix();
	private final RectF previewBounds = new RectF();
	private float zoom = MIN_ZOOM;
	private float panX, panY;
	/**
	 * Preview size at zoom 1, recomputed in each onLayout; it equals the view size unless
	 * full-viewport fitting narrowed one axis.
	 */
	private int fittedPreviewWidth;
	private int fittedPreviewHeight;
	private Runnable onPreviewTransformChanged;

	private final ScaleGestureDetector scaleDetector;
	private final int touchSlop;
	/** set when a gesture turned into a drag/pinch so ACTION_UP won't also fire the listener's click */
	public boolean gestureMoved;
	private float lastTouchX, lastTouchY;
	/**
	 * Midpoint and span from the previous pinch event, so each move scales by the change since the
	 * last event rather than since the pinch began.
	 */
	private float pinchFocusX, pinchFocusY, pinchSpan;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	/** second finger driving the active pinch; INVALID until one is down */
	private int secondPointerId = MotionEvent.INVALID_POINTER_ID;

	public AspectRatioTextureView(final Context context) {
		this(context, null, 0);
	}

	public AspectRatioTextureView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioTextureView(final Context context, final AttributeSet attrs,
			final int defStyle) {

		super(context, attrs, defStyle);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Sets the requested aspect ratio from a width and a height.
	 */
    @Override
    public void setAspectRatio(final int width, final int height) {
		// Example: 1280 x 720 gives 1.777..., the same ratio as 16 x 9, so passing either pair
		// relays out only once.
		setAspectRatio((double) width / height);
    }

	/**
	 * Sets the requested aspect ratio (width / height).
	 *
	 * @param aspectRatio The width / height ratio to use.
	 */
	@Override
	public void setAspectRatio(final double aspectRatio) {
		if (aspectRatio < 0) {
			throw new IllegalArgumentException();
		}
		// Relayout is requested only on a real change, so repeated calls with the same ratio cost
		// nothing.
		if (mRequestedAspect != aspectRatio) {
			mRequestedAspect = aspectRatio;
			requestLayout();
		}
	}

	/**
	 * 固定比率でのプレビュー表示の有効化/無効化
	 * @param use
	 */
	public void setUseFullPreviewViewport(final boolean use) {
		if (useFullPreviewViewport != use) {
			useFullPreviewViewport = use;
			requestLayout();
		}
	}

	/**
	 * 現在の縦横比を取得
	 * @return
	 */
	@Override
	public double getAspectRatio() {
		return mRequestedAspect;
	}

	public int getFittedPreviewWidth() {
		return fittedPreviewWidth;
	}

	public int getFittedPreviewHeight() {
		return fittedPreviewHeight;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int origWidth;
		int origHeight;
		if (!useFullPreviewViewport && (mRequestedAspect > 0)) {
			origWidth = MeasureSpec.getSize(widthMeasureSpec);
			origHeight = MeasureSpec.getSize(heightMeasureSpec);

			final int widthPadding = getPaddingLeft() + getPaddingRight();
			final int heightPadding = getPaddingTop() + getPaddingBottom();

			final int correctedWidth = origWidth - widthPadding;
			final int correctedHeight = origHeight - heightPadding;

			final double providedAspect = (double) correctedWidth / correctedHeight;
			// A positive delta means the requested shape is wider than the space offered, so the
			// height is cut; otherwise the width is cut. Example: 1000 x 1000 inner space with
			// 16/9 gives delta 0.778, so height becomes 562 plus padding.
			final double delta = mRequestedAspect / providedAspect - 1.0;
			// Differences within 1% leave the parent's specs untouched, which avoids rounding
			// jitter.
			if (Math.abs(delta) > 0.01) {
				if (delta > 0) {
					origHeight = (int) (correctedWidth / mRequestedAspect)
						+ heightPadding;
				} else {
					origWidth = (int) (correctedHeight * mRequestedAspect)
						+ widthPadding;
				}
				// EXACTLY forces super.onMeasure to adopt the computed size instead of re-deriving
				// it.
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(origWidth, MeasureSpec.EXACTLY);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(origHeight, MeasureSpec.EXACTLY);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onLayout(final boolean changed, final int left, final int top,
			final int right, final int bottom) {

		super.onLayout(changed, left, top, right, bottom);

		final int viewWidth = getWidth();
		final int viewHeight = getHeight();
		fittedPreviewWidth = viewWidth;
		fittedPreviewHeight = viewHeight;

		if (useFullPreviewViewport && (mRequestedAspect > 0) && viewWidth > 0 && viewHeight > 0) {
			final double providedAspect = (double) viewWidth / viewHeight;
			// Example: a 1920 x 1080 view with a 4/3 ratio is wider than requested, so the fitted
			// width becomes 1080 * 1.333 = 1440 and the height stays 1080.
			if (providedAspect > mRequestedAspect) {
				fittedPreviewWidth = Math.max(1, (int) (viewHeight * mRequestedAspect));
			} else {
				fittedPreviewHeight = Math.max(1, (int) (viewWidth / mRequestedAspect));
			}
		}

		// Run on every layout so the pan clamp and matrix follow the new fitted size.
		applyPreviewTransform();
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		// keep the zoomed image visually anchored when the preview rect size changes (rotation, resize)
		panX = oldw > 0 ? panX * w / oldw : 0f;
		panY = oldh > 0 ? panY * h / oldh : 0f;
	}

	/**
	 * handles pinch-to-zoom, panning and click detection
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			gestureMoved = false;
			hadMultiplePointers = false;
			secondPointerId = MotionEvent.INVALID_POINTER_ID;
			// A new gesture starts with the first finger as the pan baseline and no pinch partner.
			trackPointer(event, 0);
		}
		// the detector only sees single-finger gestures; once a second finger has joined it is
		// not fed again until the next ACTION_DOWN
		if (!hadMultiplePointers && event.getPointerCount() == 1) {
			scaleDetector.onTouchEvent(event);
		}
		switch (action) {
			case MotionEvent.ACTION_UP:
				// A tap counts as a click only if it never moved past slop or pinched; in
				// full-viewport mode, taps on the letterbox outside previewBounds are ignored.
				if (!gestureMoved
					&& (!useFullPreviewViewport || previewBounds.contains(event.getX(), event.getY()))) {
					performClick();
				}
			// ACTION_UP falls through here so the active pointer is cleared after a release as
			// well as after a cancel.
			case MotionEvent.ACTION_CANCEL:
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				break;
			case MotionEvent.ACTION_POINTER_DOWN: {
				gestureMoved = true;
				if (!hadMultiplePointers) {
					hadMultiplePointers = true;
					// cancel the detector's gesture, the pinch is tracked here from now on
					final MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					scaleDetector.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (event.getPointerCount() == 2) {
					// With exactly two pointers, 1 - actionIndex is the other finger: if the new
					// finger has index 1, the existing one at index 0 stays primary.
					startPinch(event, 1 - event.getActionIndex(), event.getActionIndex());
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
				// rebase onto the remaining pointer(s) by pointer id
				rebasePointers(event);
				break;
			case MotionEvent.ACTION_MOVE:
				// An active pinch takes priority; panning happens only with one pointer and no
				// detector scale in progress.
				if (secondPointerId != MotionEvent.INVALID_POINTER_ID) {
					updatePinch(event);
				} else if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
					panWithPointer(event);
				}
				break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private void startPinch(final MotionEvent event, final int primary, final int secondary) {
		trackPointer(event, primary);
		secondPointerId = event.getPointerId(secondary);
		pinchSpan = getPinchSpan(event, primary, secondary);
		pinchFocusX = (event.getX(primary) + event.getX(secondary)) * 0.5f;
		pinchFocusY = (event.getY(primary) + event.getY(secondary)) * 0.5f;
	}

	private void updatePinch(final MotionEvent event) {
		final int first = event.findPointerIndex(activePointerId);
		final int second = event.findPointerIndex(secondPointerId);
		// A pointer missing from this event skips the update rather than reading a wrong index.
		if (first < 0 || second < 0) return;
		final float span = getPinchSpan(event, first, second);
		final float focusX = (event.getX(first) + event.getX(second)) * 0.5f;
		final float focusY = (event.getY(first) + event.getY(second)) * 0.5f;
		// scale relative to the previous span and move the previous focus to the new one
		scaleAroundFocus(span / pinchSpan, pinchFocusX, pinchFocusY, focusX, focusY);
		pinchSpan = span;
		pinchFocusX = focusX;
		pinchFocusY = focusY;
	}

	private void panWithPointer(final MotionEvent event) {
		final int index = event.findPointerIndex(activePointerId);
		if (index < 0) return;
		final float dx = event.getX(index) - lastTouchX, dy = event.getY(index) - lastTouchY;
		// Before the first real movement, drags shorter than touchSlop are ignored so small jitter
		// still counts as a tap.
		if (!gestureMoved && (dx * dx + dy * dy) < touchSlop * touchSlop) return;
		gestureMoved = true;
		// The baseline moves even at 1x, so a later zoom-in does not turn the accumulated drag
		// into a sudden jump.
		trackPointer(event, index);
		if (zoom == MIN_ZOOM) return; // no pan at 1x
		panX += dx;
		panY += dy;
		applyPreviewTransform();
	}

	/** Makes the pointer at index the active one and stores its position as the new baseline. */
	private void trackPointer(final MotionEvent event, final int index) {
		activePointerId = event.getPointerId(index);
		lastTouchX = event.getX(index);
		lastTouchY = event.getY(index);
	}

	/** Current two-finger span, floored at touchSlop so the span never drops towards 0. */
	private float getPinchSpan(final MotionEvent event, final int a, final int b) {
		// Flooring at touchSlop keeps span / pinchSpan in updatePinch away from division by a
		// near-zero span when fingers meet.
		return Math.max(touchSlop, (float) Math.hypot(
			event.getX(a) - event.getX(b), event.getY(a) - event.getY(b)));
	}

	/** Scales the preview by factor (clamped to MIN_ZOOM..MAX_ZOOM) and moves the content under focus to newFocus. */
	public final void scaleAroundFocus(final float factor,
		final float focusX, final float focusY, final float newFocusX, final float newFocusY) {

		// At a zoom limit s becomes 1, so the pinch still pans by the focus movement but no longer
		// scales.
		final float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
		final float s = newZoom / zoom;
		final float cx = getWidth() * 0.5f;
		final float cy = getHeight() * 0.5f;
		// Keeps the content under the old focus under the new focus. Example: width 1000 (cx 500),
		// pan 0, focus and new focus 700, zoom 1 to 2: panX = 200 - 200 * 2 = -200, before
		// clamping.
		panX = newFocusX - cx - (focusX - cx - panX) * s;
		panY = newFocusY - cy - (focusY - cy - panY) * s;
		zoom = newZoom;
		applyPreviewTransform();
	}

	private final float clampPan(final float pan, final int size, final int frame, final float scaled) {
		float panRange;
		// Example with size 1000 and frame 750: at scaled 750 the range is 0; at scaled 900 it is
		// min(100, 150) / 2 = 50; at scaled 1500 free is -500 and the range is 250.
		final float free = size - scaled;
		if (free >= 0f) {
			panRange = Math.min(free, Math.abs(frame - scaled)) * 0.5f;
		} else {
			panRange = -free * 0.5f;
		}
		return Math.max(-panRange, Math.min(panRange, pan));
	}

	/**
	 * Set on ACTION_POINTER_DOWN so later single-finger events are no longer fed to the
	 * ScaleGestureDetector; ACTION_DOWN (new gesture) resets it to false.
	 */
	private boolean hadMultiplePointers;

	private void rebasePointers(final MotionEvent event) {
		// During ACTION_POINTER_UP the lifting pointer is still counted in the event, so a count
		// of 2 means one finger will remain.
		final int removed = event.getActionIndex();
		final int removedId = event.getPointerId(removed);
		// Lifting a finger that is not part of the tracked pair changes nothing.
		if (removedId == activePointerId || removedId == secondPointerId) {
			final int survivor;
			if (removedId == activePointerId) {
				// primary lifted, the second pointer becomes the new primary
				survivor = secondPointerId;
			} else {
				// second pointer lifted, keep the primary
				survivor = activePointerId;
			}
			final int i = event.findPointerIndex(survivor);
			if (event.getPointerCount() == 2) {
				// one finger remains: track it so the next move pans from its current position
				trackPointer(event, i);
				secondPointerId = MotionEvent.INVALID_POINTER_ID;
			} else {
				// two or more fingers remain, pick another pointer as the new second one
				for (int k = 0; k < event.getPointerCount(); k++) {
					// With three or more fingers, the first index that is neither the lifted one
					// nor the survivor becomes the new pinch partner.
					if (k != removed && k != i) {
						startPinch(event, i, k);
						return;
					}
				}
			}
		}
	}

	public void setOnPreviewTransformChangedListener(final Runnable listener) {
		// The listener runs on every transform update, including each pan or pinch move.
		onPreviewTransformChanged = listener;
	}

	public void setQuickScaleEnabled(final boolean enabled) {
		// Passed straight to the detector that handles single-finger gestures.
		scaleDetector.setQuickScaleEnabled(enabled);
	}

	public void resetZoomAndPan() {
		zoom = MIN_ZOOM;
		panX = 0f;
		panY = 0f;
		applyPreviewTransform();
	}

	private void applyPreviewTransform() {
		final int viewWidth = getWidth();
		final int viewHeight = getHeight();
		// Before the first layout there is no size to scale against, so state is kept but not
		// applied.
		if (viewWidth <= 0 || viewHeight <= 0) return;
		final float scaledWidth = fittedPreviewWidth * zoom;
		final float scaledHeight = fittedPreviewHeight * zoom;
		// Clamping here means every caller's pan is corrected before it is shown, including pan
		// values rescaled in onSizeChanged.
		panX = clampPan(panX, viewWidth, fittedPreviewWidth, scaledWidth);
		panY = clampPan(panY, viewHeight, fittedPreviewHeight, scaledHeight);
		final float left = (viewWidth - scaledWidth) * 0.5f + panX;
		final float top = (viewHeight - scaledHeight) * 0.5f + panY;
		previewBounds.set(left, top, left + scaledWidth, top + scaledHeight);
		// TextureView content fills the view by default, so scaling by scaled/view size and then
		// translating to left/top places it at previewBounds.
		previewTransform.setScale(scaledWidth / viewWidth, scaledHeight / viewHeight);
		previewTransform.postTranslate(left, top);
		// opaque only while the preview covers the whole view
		setOpaque(scaledWidth >= viewWidth && scaledHeight >= viewHeight);
		setTransform(previewTransform);
		if (onPreviewTransformChanged != null) {
			onPreviewTransformChanged.run();
		}
	}

}
