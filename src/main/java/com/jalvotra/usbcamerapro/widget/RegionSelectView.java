/*
 * Lets the user drag out, move and resize a rectangular selection over a bitmap drawn fitted and
 * centred in the view, and turns that selection into a CameraRegion. bitmapRect holds where the
 * bitmap sits in view pixels and is recomputed on setBitmap, on size changes and, if still empty,
 * in onDraw; selectionRect uses the same pixels. On ACTION_DOWN, onTouchEvent picks a drag mode
 * from where the finger lands, and each ACTION_MOVE rebuilds the selection from startRect.
 * normalizeSelection keeps the selection inside the bitmap and at least minSize per side.
 */
package com.jalvotra.usbcamerapro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jalvotra.usbcamerapro.bean.CameraRegion;

public class RegionSelectView extends View {
    /**
     * Drag modes chosen by getMode on ACTION_DOWN; in MODE_NONE an ACTION_MOVE changes nothing.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_NEW = 1;
    private static final int MODE_MOVE = 2;
    private static final int MODE_RESIZE_TL = 3;
    private static final int MODE_RESIZE_TR = 4;
    private static final int MODE_RESIZE_BL = 5;
    private static final int MODE_RESIZE_BR = 6;

    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Where the fitted bitmap is drawn, in view pixels; empty when there is no bitmap or the view
     * has no size yet.
     */
    public final RectF bitmapRect = new RectF();
    public final RectF selectionRect = new RectF();
    /**
     * Ordered copy of the selection taken on ACTION_DOWN. Each ACTION_MOVE rebuilds the selection
     * from it and from the finger's total travel since touchStartX/Y, and the resize modes keep
     * its opposite corner fixed.
     */
    public final RectF startRect = new RectF();
    public Bitmap bitmap;
    /**
     * Pixel values set from dp in init: the smallest allowed selection side, the corner hit radius
     * and the corner mark length.
     */
    public float minSize;
    public float touchSlop;
    public float cornerSize;
    public float touchStartX;
    public float touchStartY;
    public int dragMode = MODE_NONE;
    /**
     * True only while a gesture is in progress; it draws two lines each way that split the
     * selection into thirds.
     */
    public boolean showGrid;

    public RegionSelectView(Context context) {
        super(context);
        init();
    }

    public RegionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegionSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setBackgroundColor(Color.BLACK);
        maskPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(1.5f));
        borderPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(dpToPx(4));
        cornerPaint.setStrokeCap(Paint.Cap.SQUARE);
        cornerPaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dpToPx(1));
        gridPaint.setColor(0x99FFFFFF);
        minSize = dpToPx(48);
        touchSlop = dpToPx(28);
        cornerSize = dpToPx(22);
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * A new bitmap drops any old selection, whose pixels referred to the previous layout; before
     * the first layout bitmapRect stays empty here and onDraw fills it later.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        selectionRect.setEmpty();
        updateBitmapRect(getWidth(), getHeight());
        requestLayout();
        invalidate();
    }

    /**
     * Returns null when there is no bitmap, or when the selection is empty or less than minSize
     * screen pixels wide or tall.
     */
    public CameraRegion getSelectedRegion() {
        if (bitmap == null) {
            return null;
        }
        RectF normalized = getNormalizedSelectionRect();
        if (selectionRect.isEmpty() || normalized.width() < minSize || normalized.height() < minSize || bitmapRect.isEmpty()) {
            return null;
        }
        RectF effectiveRect = getNormalizedSelectionRect();
        CameraRegion region = new CameraRegion();
        region.setImageWidth(bitmap.getWidth());
        region.setImageHeight(bitmap.getHeight());
        // Edges become fractions of the drawn bitmap, clamped to 0..1, then bitmap pixels; e.g.
        // with bitmapRect at left 0 and 1080 wide for a 1280-wide bitmap, a selection left of 270
        // gives 0.25 and pixel 320.
        float normalizedLeft = clamp((effectiveRect.left - bitmapRect.left) / bitmapRect.width(), 0f, 1f);
        float normalizedTop = clamp((effectiveRect.top - bitmapRect.top) / bitmapRect.height(), 0f, 1f);
        float normalizedRight = clamp((effectiveRect.right - bitmapRect.left) / bitmapRect.width(), 0f, 1f);
        float normalizedBottom = clamp((effectiveRect.bottom - bitmapRect.top) / bitmapRect.height(), 0f, 1f);
        region.setNormalizedLeft(normalizedLeft);
        region.setNormalizedTop(normalizedTop);
        region.setNormalizedRight(normalizedRight);
        region.setNormalizedBottom(normalizedBottom);
        region.setLeft(Math.round(normalizedLeft * bitmap.getWidth()));
        region.setTop(Math.round(normalizedTop * bitmap.getHeight()));
        region.setRight(Math.round(normalizedRight * bitmap.getWidth()));
        region.setBottom(Math.round(normalizedBottom * bitmap.getHeight()));
        region.ensureIdentity();
        return region;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps bitmapRect matched to the new size; selectionRect is not rescaled here and keeps
        // its previous view pixels.
        updateBitmapRect(w, h);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Covers a bitmap set before the first layout, when setBitmap could only produce an empty
        // bitmapRect.
        if (bitmapRect.isEmpty()) {
            updateBitmapRect(getWidth(), getHeight());
        }
        canvas.drawBitmap(bitmap, null, bitmapRect, bitmapPaint);
        if (selectionRect.isEmpty()) {
            return;
        }
        RectF displayRect = getNormalizedSelectionRect();
        // Strips above and below span the bitmap width, and the side strips cover only the
        // selection's height, so no area is dimmed twice.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, displayRect.top, maskPaint);
        canvas.drawRect(bitmapRect.left, displayRect.bottom, bitmapRect.right, bitmapRect.bottom, maskPaint);
        canvas.drawRect(bitmapRect.left, displayRect.top, displayRect.left, displayRect.bottom, maskPaint);
        canvas.drawRect(displayRect.right, displayRect.top, bitmapRect.right, displayRect.bottom, maskPaint);
        if (showGrid) {
            float cellWidth = displayRect.width() / 3;
            float cellHeight = displayRect.height() / 3;
            canvas.drawLine(displayRect.left + cellWidth, displayRect.top, displayRect.left + cellWidth, displayRect.bottom, gridPaint);
            canvas.drawLine(displayRect.left + cellWidth * 2, displayRect.top, displayRect.left + cellWidth * 2, displayRect.bottom, gridPaint);
            canvas.drawLine(displayRect.left, displayRect.top + cellHeight, displayRect.right, displayRect.top + cellHeight, gridPaint);
            canvas.drawLine(displayRect.left, displayRect.top + cellHeight * 2, displayRect.right, displayRect.top + cellHeight * 2, gridPaint);
        }
        canvas.drawRect(displayRect, borderPaint);
        // Marks are cornerSize long unless a third of the shorter side is smaller, e.g. 44 px
        // marks on a 96x120 selection become 32 px.
        float corner = Math.min(cornerSize, Math.min(displayRect.width(), displayRect.height()) / 3);
        canvas.drawLine(displayRect.left, displayRect.top, displayRect.left + corner, displayRect.top, cornerPaint);
        canvas.drawLine(displayRect.left, displayRect.top, displayRect.left, displayRect.top + corner, cornerPaint);
        canvas.drawLine(displayRect.right, displayRect.top, displayRect.right - corner, displayRect.top, cornerPaint);
        canvas.drawLine(displayRect.right, displayRect.top, displayRect.right, displayRect.top + corner, cornerPaint);
        canvas.drawLine(displayRect.left, displayRect.bottom, displayRect.left + corner, displayRect.bottom, cornerPaint);
        canvas.drawLine(displayRect.left, displayRect.bottom, displayRect.left, displayRect.bottom - corner, cornerPaint);
        canvas.drawLine(displayRect.right, displayRect.bottom, displayRect.right - corner, displayRect.bottom, cornerPaint);
        canvas.drawLine(displayRect.right, displayRect.bottom, displayRect.right, displayRect.bottom - corner, cornerPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of that gesture is not delivered to this
        // view.
        if (bitmap == null || bitmapRect.isEmpty()) {
            return false;
        }
        // Touch points are clamped to the bitmap, so a finger dragged past an edge pins the
        // selection to that edge.
        float x = clamp(event.getX(), bitmapRect.left, bitmapRect.right);
        float y = clamp(event.getY(), bitmapRect.top, bitmapRect.bottom);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = getMode(x, y);
                touchStartX = x;
                touchStartY = y;
                // Snapshot of the selection and the finger position; a new selection starts as a
                // zero-size rectangle at the finger.
                startRect.set(getNormalizedSelectionRect());
                showGrid = true;
                if (dragMode == MODE_NEW) {
                    selectionRect.set(x, y, x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MODE_MOVE) {
                    // Move the whole selection, keeping it inside the bitmap
                    selectionRect.set(startRect);
                    selectionRect.offset(x - touchStartX, y - touchStartY);
                    // Each overshoot is pushed back by exactly its amount, so a moved selection
                    // keeps its size.
                    if (selectionRect.left < bitmapRect.left) {
                        selectionRect.offset(bitmapRect.left - selectionRect.left, 0);
                    }
                    if (selectionRect.right > bitmapRect.right) {
                        selectionRect.offset(bitmapRect.right - selectionRect.right, 0);
                    }
                    if (selectionRect.top < bitmapRect.top) {
                        selectionRect.offset(0, bitmapRect.top - selectionRect.top);
                    }
                    if (selectionRect.bottom > bitmapRect.bottom) {
                        selectionRect.offset(0, bitmapRect.bottom - selectionRect.bottom);
                    }
                } else if (dragMode == MODE_NEW) {
                    // The start point stays fixed and the finger sets the opposite corner.
                    selectionRect.set(touchStartX, touchStartY, x, y);
                    normalizeSelection();
                } else if (dragMode == MODE_RESIZE_TL) {
                    // Each resize mode moves only the dragged corner to the finger and keeps the
                    // diagonally opposite corner of startRect fixed.
                    selectionRect.set(x, y, startRect.right, startRect.bottom);
                    normalizeSelection();
                } else if (dragMode == MODE_RESIZE_TR) {
                    selectionRect.set(startRect.left, y, x, startRect.bottom);
                    normalizeSelection();
                } else if (dragMode == MODE_RESIZE_BL) {
                    selectionRect.set(x, startRect.top, startRect.right, y);
                    normalizeSelection();
                } else if (dragMode == MODE_RESIZE_BR) {
                    selectionRect.set(startRect.left, startRect.top, x, y);
                    normalizeSelection();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no drag leaves a zero-size selection, which onDraw skips and
                // getSelectedRegion rejects.
                normalizeSelection();
                showGrid = false;
                dragMode = MODE_NONE;
                invalidate();
                return true;
        }
        return true;
    }

    /**
     * Corners are tested first, from top-left to bottom-right, so a touch within touchSlop of a
     * corner resizes even inside the rectangle. Any other touch inside moves the selection, and a
     * touch outside starts a new one.
     */
    private int getMode(float x, float y) {
        if (selectionRect.isEmpty()) {
            return MODE_NEW;
        }
        RectF display = getNormalizedSelectionRect();
        if (isNear(x, y, display.left, display.top)) {
            return MODE_RESIZE_TL;
        }
        if (isNear(x, y, display.right, display.top)) {
            return MODE_RESIZE_TR;
        }
        if (isNear(x, y, display.left, display.bottom)) {
            return MODE_RESIZE_BL;
        }
        if (isNear(x, y, display.right, display.bottom)) {
            return MODE_RESIZE_BR;
        }
        if (display.contains(x, y)) {
            return MODE_MOVE;
        }
        return MODE_NEW;
    }

    /**
     * A square hit zone 2 * touchSlop wide, centred on the target point.
     */
    public final boolean isNear(float x, float y, float targetX, float targetY) {
        return Math.abs(x - targetX) <= touchSlop && Math.abs(y - targetY) <= touchSlop;
    }

    // Clamps the selection to the bitmap and enforces the minimum size
    public final void normalizeSelection() {
        // A selection dragged up or to the left is reversed; only its ordered copy shows whether
        // it has zero size, which is left untouched.
        RectF rect = getNormalizedSelectionRect();
        if (rect.isEmpty()) {
            return;
        }
        rect.left = clamp(rect.left, bitmapRect.left, bitmapRect.right);
        rect.right = clamp(rect.right, bitmapRect.left, bitmapRect.right);
        rect.top = clamp(rect.top, bitmapRect.top, bitmapRect.bottom);
        rect.bottom = clamp(rect.bottom, bitmapRect.top, bitmapRect.bottom);
        // A side that is too short grows away from the nearer bitmap edge, capped by the far edge;
        // e.g. with a minSize of 96 px, a 50 px-wide selection at x 100, left of centre, gets
        // right = 196.
        if (rect.width() < minSize) {
            if (rect.centerX() < bitmapRect.centerX()) {
                rect.right = Math.min(bitmapRect.right, rect.left + minSize);
            } else {
                rect.left = Math.max(bitmapRect.left, rect.right - minSize);
            }
        }
        if (rect.height() < minSize) {
            if (rect.centerY() < bitmapRect.centerY()) {
                rect.bottom = Math.min(bitmapRect.bottom, rect.top + minSize);
            } else {
                rect.top = Math.max(bitmapRect.top, rect.bottom - minSize);
            }
        }
        selectionRect.set(rect);
    }

    /**
     * Returns a new ordered copy with left <= right and top <= bottom; callers may change it
     * without affecting selectionRect.
     */
    public final RectF getNormalizedSelectionRect() {
        return new RectF(Math.min(selectionRect.left, selectionRect.right), Math.min(selectionRect.top, selectionRect.bottom),
                Math.max(selectionRect.left, selectionRect.right), Math.max(selectionRect.top, selectionRect.bottom));
    }

    /**
     * Fits the bitmap inside the view at its own aspect ratio and centres it, e.g. a 1280x720
     * bitmap in a 1080x1920 view gets scale 0.84375 and top 656.25.
     */
    public final void updateBitmapRect(int viewWidth, int viewHeight) {
        if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            bitmapRect.setEmpty();
            return;
        }
        float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
        float drawWidth = bitmap.getWidth() * scale;
        float drawHeight = bitmap.getHeight() * scale;
        float left = (viewWidth - drawWidth) / 2;
        float top = (viewHeight - drawHeight) / 2;
        bitmapRect.set(left, top, left + drawWidth, top + drawHeight);
    }

    /**
     * Expects min <= max; otherwise the result is always min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
