/*
 * Dims a live camera texture everywhere except a CameraRegion, whose edges are stored as fractions
 * of the frame, and outlines that region with a border and corner marks. setRegion stores the
 * region, shows or hides the view and invalidates it. onDraw draws nothing until the public
 * cameraTexture field is set. Each draw maps the whole frame and the region through the texture's
 * transform, shifts both by the texture's offset inside this view and clips them. It then paints
 * the mask bands, the border and eight corner strokes.
 */
package com.jalvotra.usbcamerapro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalvotra.usbcamerapro.bean.CameraRegion;
import com.serenegiant.usb.widget.AspectRatioTextureView;

public class RegionOverlayView extends View {
    /**
     * Translucent black fill (alpha 0x99) for the bands around the region; cornerPaint draws the
     * thicker marks at each region corner.
     */
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch objects reused by every onDraw so that drawing allocates nothing; their contents
     * mean something only during one draw pass.
     */
    public final Matrix transformMatrix = new Matrix();
    public final RectF viewRect = new RectF();
    public final RectF regionRect = new RectF();
    public final int[] viewLocation = new int[2];
    public final int[] textureLocation = new int[2];
    public CameraRegion region;
    public AspectRatioTextureView cameraTexture;
    public float cornerSize;

    public RegionOverlayView(Context context) {
        super(context);
        init();
    }

    public RegionOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegionOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. The view starts GONE, so nothing shows until setRegion
     * gets a non-null region; stroke widths and cornerSize are given in dp and converted to pixels
     * for this display.
     */
    public final void init() {
        setWillNotDraw(false);
        setVisibility(GONE);
        maskPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
        borderPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeCap(Paint.Cap.SQUARE);
        cornerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics()));
        cornerPaint.setColor(Color.WHITE);
        cornerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
    }

    public void setRegion(CameraRegion region) {
        this.region = region;
        setVisibility(region == null ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (region == null || cameraTexture == null) {
            return;
        }
        int textureWidth = cameraTexture.getWidth();
        int textureHeight = cameraTexture.getHeight();
        viewRect.set(0, 0, textureWidth, textureHeight);
        // Region in untransformed texture pixels, e.g. a left edge of 0.25 on a 1280-wide texture
        // gives x = 320.
        regionRect.set(region.getNormalizedLeft() * textureWidth, region.getNormalizedTop() * textureHeight,
                region.getNormalizedRight() * textureWidth, region.getNormalizedBottom() * textureHeight);
        // Apply the texture's transform, then move both rects into this view's coordinates
        cameraTexture.getTransform(transformMatrix);
        transformMatrix.mapRect(viewRect);
        transformMatrix.mapRect(regionRect);
        // Clips the mapped frame to the texture's own size; if the transform moves it wholly
        // outside, nothing is drawn.
        if (!viewRect.intersect(0, 0, textureWidth, textureHeight)) {
            return;
        }
        // Screen positions give the texture's offset within this view, e.g. this view at screen y
        // 100 and the texture at y 160 give dy = 60, so both rects move down 60 px.
        getLocationOnScreen(viewLocation);
        cameraTexture.getLocationOnScreen(textureLocation);
        float dx = textureLocation[0] - viewLocation[0];
        float dy = textureLocation[1] - viewLocation[1];
        viewRect.offset(dx, dy);
        regionRect.offset(dx, dy);
        if (!viewRect.intersect(0, 0, getWidth(), getHeight())) {
            return;
        }
        // intersect also trims regionRect to the visible frame; when the region lies wholly
        // outside it, the entire frame is dimmed.
        if (!regionRect.intersect(viewRect)) {
            canvas.drawRect(viewRect, maskPaint);
            return;
        }
        // The top and bottom bands span the full width, and the side bands cover only the region's
        // height, so no area is dimmed twice.
        canvas.drawRect(viewRect.left, viewRect.top, viewRect.right, regionRect.top, maskPaint);
        canvas.drawRect(viewRect.left, regionRect.bottom, viewRect.right, viewRect.bottom, maskPaint);
        canvas.drawRect(viewRect.left, regionRect.top, regionRect.left, regionRect.bottom, maskPaint);
        canvas.drawRect(regionRect.right, regionRect.top, viewRect.right, regionRect.bottom, maskPaint);
        canvas.drawRect(regionRect, borderPaint);
        // Corner arms are cornerSize long but never more than a third of the shorter side, e.g. a
        // 36 px cornerSize on a 60x90 region gives 20 px arms.
        float corner = Math.min(cornerSize, Math.min(regionRect.width(), regionRect.height()) / 3);
        canvas.drawLine(regionRect.left, regionRect.top, regionRect.left + corner, regionRect.top, cornerPaint);
        canvas.drawLine(regionRect.left, regionRect.top, regionRect.left, regionRect.top + corner, cornerPaint);
        canvas.drawLine(regionRect.right, regionRect.top, regionRect.right - corner, regionRect.top, cornerPaint);
        canvas.drawLine(regionRect.right, regionRect.top, regionRect.right, regionRect.top + corner, cornerPaint);
        canvas.drawLine(regionRect.left, regionRect.bottom, regionRect.left + corner, regionRect.bottom, cornerPaint);
        canvas.drawLine(regionRect.left, regionRect.bottom, regionRect.left, regionRect.bottom - corner, cornerPaint);
        canvas.drawLine(regionRect.right, regionRect.bottom, regionRect.right - corner, regionRect.bottom, cornerPaint);
        canvas.drawLine(regionRect.right, regionRect.bottom, regionRect.right, regionRect.bottom - corner, cornerPaint);
    }
}
