/*
 * Drives the region select and region preview screens on a 200x100 red PNG in a temporary folder,
 * feeding touch events straight into the views and reading results through Robolectric's shadows.
 * Select tests check that confirming with no selection only shows a message, that a drag is mapped
 * from view to image pixels and returned as the activity result, and that the selection stays
 * inside the image and at least minSize wide. Preview tests check the dimming around the region
 * and that confirm returns it; an unreadable image closes either screen with a load-failed toast.
 */
package com.jalvotra.usbcamerapro.mvvm.region;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalvotra.usbcamerapro.R;
import com.jalvotra.usbcamerapro.bean.CameraRegion;
import com.jalvotra.usbcamerapro.widget.RegionOverlayView;
import com.jalvotra.usbcamerapro.widget.RegionSelectView;
import com.serenegiant.usb.widget.AspectRatioTextureView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import databinding.RegionPreviewBinding;
import databinding.RegionSelectBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegionScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String writeImage() throws Exception {
        // A 2:1 image in a square view fills the width and leaves empty bands above and below,
        // which every coordinate check below relies on.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static RegionSelectActivity select(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionSelectActivity.class)
                .putExtra("region_select_image_path", path);
        return Robolectric.buildActivity(RegionSelectActivity.class, intent).setup().get();
    }

    /** The preview screen on the image at path, with the image's middle quarter as the region. */
    private static RegionPreviewActivity preview(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionPreviewActivity.class)
                .putExtra("region_preview_image_path", path);
        region(0.25f, 0.25f, 0.75f, 0.75f).putInto(intent);
        return Robolectric.buildActivity(RegionPreviewActivity.class, intent).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static RegionSelectView laidOut(RegionSelectActivity activity) {
        RegionSelectView view = ((RegionSelectBinding) activity.binding).regionView;
        // a 200x100 image fitted in 400x400 is drawn at (0, 100, 400, 300)
        view.layout(0, 0, 400, 400);
        return view;
    }

    @Test
    public void selectDragThenConfirmReturnsRegionInsideImage() throws Exception {
        RegionSelectActivity activity = select(writeImage());
        RegionSelectView view = laidOut(activity);
        ((RegionSelectBinding) activity.binding).confirmButton.performClick();
        // The first confirm has no selection, so the screen shows the empty-selection message as a
        // toast and stays open.
        assertEquals(activity.getString(R.string.region_select_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // View points (100, 150) to (300, 250), minus the image's offset (0, 100) and divided by
        // the scale of 2, give image pixels (50, 25) to (150, 75), the values checked below; 75
        // over the height of 100 gives the normalized bottom 0.75.
        drag(view, 100, 150, 300, 250);
        ((RegionSelectBinding) activity.binding).confirmButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CameraRegion region = CameraRegion.fromIntent(shadowOf(activity).getResultIntent());
        assertEquals(200, region.getImageWidth());
        assertEquals(50, region.getLeft());
        assertEquals(25, region.getTop());
        assertEquals(150, region.getRight());
        assertEquals(75, region.getBottom());
        assertEquals(0.75f, region.getNormalizedBottom(), 1e-4);
    }

    @Test
    public void selectBackLeavesWithoutRegion() throws Exception {
        RegionSelectActivity activity = select(writeImage());
        drag(laidOut(activity), 100, 150, 300, 250);
        ((RegionSelectBinding) activity.binding).backButton.performClick();
        assertTrue(activity.isFinishing());
        // Back finishes without a result intent, even though a region had been dragged.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void missingOrUnreadableImageIsReported() throws Exception {
        File notAnImage = folder.newFile("notes.png");
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        // Covers a null path, a path to no file and a file whose bytes are text; toasts are reset
        // each round so the latest toast belongs to that path.
        for (String path : new String[]{null, folder.getRoot() + "/missing.png", notAnImage.getPath()}) {
            ShadowToast.reset();
            RegionSelectActivity activity = select(path);
            assertTrue(path, activity.isFinishing());
            assertEquals(activity.getString(R.string.region_preview_load_failed), ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        RegionPreviewActivity preview = preview(notAnImage.getPath());
        assertTrue(preview.isFinishing());
        assertEquals(preview.getString(R.string.region_preview_load_failed), ShadowToast.getTextOfLatestToast());
    }

    private static CameraRegion region(float left, float top, float right, float bottom) {
        CameraRegion region = new CameraRegion();
        region.setImageWidth(200);
        region.setImageHeight(100);
        region.setNormalizedLeft(left);
        region.setNormalizedTop(top);
        region.setNormalizedRight(right);
        region.setNormalizedBottom(bottom);
        region.setLeft(Math.round(left * 200));
        region.setTop(Math.round(top * 100));
        region.setRight(Math.round(right * 200));
        region.setBottom(Math.round(bottom * 100));
        // Pixel bounds are rounded from the normalized ones against 200x100, so 0.25 to 0.75 gives
        // left 50, top 25, right 150 and bottom 75.
        region.ensureIdentity();
        return region;
    }

    private static Bitmap draw(View view, int width, int height) {
        view.layout(0, 0, width, height);
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void previewDimsAroundRegionAndConfirmReturnsIt() throws Exception {
        RegionPreviewActivity activity = preview(writeImage());
        RegionPreviewBinding binding = (RegionPreviewBinding) activity.binding;
        assertEquals(50, binding.regionView.region.getLeft());
        Bitmap shot = draw(binding.regionView, 400, 400);
        // In the 400x400 view the region covers x 100 to 300 and y 150 to 250. So (200, 200) lies
        // inside and stays pure red, while (20, 120) lies on the image but outside the region and
        // comes out dimmed, with some red left but less than full.
        assertEquals(Color.RED, shot.getPixel(200, 200));
        int outside = shot.getPixel(20, 120);
        assertTrue(Color.red(outside) < 200 && Color.red(outside) > 0);
        binding.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(150, CameraRegion.fromIntent(shadowOf(activity).getResultIntent()).getRight());
    }

    @Test
    public void selectionStaysInsideImageAndAtLeastMinSize() throws Exception {
        RegionSelectView view = laidOut(select(writeImage()));
        // dragged past the image: clamped to its edges
        drag(view, 100, 150, 500, 390);
        // Dragged to (500, 390), the corner stops at the image's right and bottom edges, 400 and
        // 300, leaving a rect of 100 to 400 by 150 to 300.
        assertEquals(400, view.selectionRect.right, 0.01);
        assertEquals(300, view.selectionRect.bottom, 0.01);
        // moved past the left edge: keeps its size
        drag(view, 250, 220, 0, 220);
        assertEquals(0, view.selectionRect.left, 0.01);
        assertEquals(300, view.selectionRect.width(), 0.01);
        // bottom-right corner dragged too close to the left edge: grows back to minSize
        drag(view, 300, 300, 30, 200);
        // The rect is now 0 to 300 by 150 to 300. Pulling its bottom-right corner to (30, 200)
        // would leave a width of 30, so the width comes out as minSize, while the height becomes
        // 200 - 150 = 50.
        assertEquals(view.minSize, view.selectionRect.width(), 0.01);
        assertEquals(50, view.selectionRect.height(), 0.01);
        // dragged up and to the left: ordered, and gives a region
        view.selectionRect.setEmpty();
        // With the selection emptied, the drag draws a new one whose ends are put in order, giving
        // left 100, which maps to image x (100 - 0) / 2 = 50.
        drag(view, 300, 250, 100, 150);
        assertEquals(100, view.selectionRect.left, 0.01);
        assertEquals(50, view.getSelectedRegion().getLeft());
        // a tap with no drag leaves no region
        view.selectionRect.setEmpty();
        drag(view, 100, 150, 100, 150);
        assertNull(view.getSelectedRegion());
    }

    @Test
    public void overlayDimsTextureOutsideRegion() {
        AspectRatioTextureView texture = new AspectRatioTextureView(RuntimeEnvironment.getApplication());
        texture.layout(0, 0, 400, 200);
        RegionOverlayView overlay = new RegionOverlayView(RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, overlay.getVisibility());
        overlay.cameraTexture = texture;
        overlay.setRegion(region(0.25f, 0.25f, 0.75f, 0.75f));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        Bitmap shot = draw(overlay, 400, 200);
        // For a 400x200 texture the region 0.25 to 0.75 covers x 100 to 300 and y 50 to 150. Its
        // centre stays fully transparent, while points above it and to its right get the dim alpha
        // 0x99.
        assertEquals(0, Color.alpha(shot.getPixel(200, 100)));
        assertEquals(0x99, Color.alpha(shot.getPixel(20, 20)));
        assertEquals(0x99, Color.alpha(shot.getPixel(380, 100)));
        overlay.setRegion(null);
        assertEquals(View.GONE, overlay.getVisibility());
        // Clearing the region hides the overlay but leaves its texture reference in place.
        assertSame(texture, overlay.cameraTexture);
    }
}
