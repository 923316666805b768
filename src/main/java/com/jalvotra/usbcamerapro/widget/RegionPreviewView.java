/*
 * Draws a still bitmap fitted and centred on black and, when a valid CameraRegion is set, dims
 * everything outside that region and outlines it with a border and corner marks. setBitmap and
 * setRegion only store their argument and invalidate, so they may be called in either order. Each
 * onDraw recomputes the fitted image rectangle from the current view and bitmap sizes, then maps
 * the region's normalized edges into it.
 */
package com.jalvotra.usbcamerapro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalvotra.usbcamerapro.bean.CameraRegion;

public class RegionPreviewView extends View {
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();
    public final RectF regionRect = new RectF();
    public float cornerSize;
    /**
     * May be null or recycled; onDraw then paints only the black background.
     */
    public Bitmap bitmap;
    public CameraRegion region;

    public RegionPreviewView(Context context) {
        super(context);
        init();
    }

    public RegionPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegionPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setWillNotDraw(false);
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

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setRegion(CameraRegion region) {
        this.region = region;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        // Drawing a recycled bitmap throws, so the check comes before any drawing; a zero-sized
        // view has nothing to show.
        if (bitmap == null || bitmap.isRecycled() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float imageWidth = bitmap.getWidth();
        float imageHeight = bitmap.getHeight();
        // Fit the bitmap inside the view, centered
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        // For a 1080x1920 view and a 1280x720 bitmap, scale = min(0.84375, 2.67) = 0.84375, giving
        // a 1080x607.5 image at left 0 and top (1920 - 607.5) / 2 = 656.25.
        float drawWidth = imageWidth * scale;
        float drawHeight = imageHeight * scale;
        float left = (viewWidth - drawWidth) / 2;
        float top = (viewHeight - drawHeight) / 2;
        dstRect.set(left, top, left + drawWidth, top + drawHeight);
        // The source covers the whole bitmap, so the image is only scaled, never cropped.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
        // The image stays visible without a region; isValid decides whether the mask is drawn.
        if (region == null || !region.isValid()) {
            return;
        }
        // Normalized edges become view pixels inside dstRect; in the example above, a top edge of
        // 0.5 maps to 656.25 + 607.5 * 0.5 = 960.
        regionRect.set(
                dstRect.left + dstRect.width() * region.getNormalizedLeft(),
                dstRect.top + dstRect.height() * region.getNormalizedTop(),
                dstRect.left + dstRect.width() * region.getNormalizedRight(),
                dstRect.top + dstRect.height() * region.getNormalizedBottom()
        );
        // intersect trims the region to the image; a region entirely outside it leaves the image
        // undimmed.
        if (!regionRect.intersect(dstRect)) {
            return;
        }
        // Four bands that do not overlap: full-width strips above and below the region, and side
        // strips only between its top and bottom.
        canvas.drawRect(dstRect.left, dstRect.top, dstRect.right, regionRect.top, maskPaint);
        canvas.drawRect(dstRect.left, regionRect.bottom, dstRect.right, dstRect.bottom, maskPaint);
        canvas.drawRect(dstRect.left, regionRect.top, regionRect.left, regionRect.bottom, maskPaint);
        canvas.drawRect(regionRect.right, regionRect.top, dstRect.right, regionRect.bottom, maskPaint);
        canvas.drawRect(regionRect, borderPaint);
        // Corner arms shrink to a third of the region's shorter side when that is under
        // cornerSize, so arms from neighbouring corners never meet.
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
