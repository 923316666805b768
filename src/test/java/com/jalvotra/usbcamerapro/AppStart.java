/*
 * The app's start on this machine (Robolectric in place of a device): launches the launcher
 * activity, saves what it shows to target/privacy.png, starts the remote camera service and keeps
 * it serving until the process is killed. With -Dimage=/path/to/picture it also opens the region
 * select and region preview screens on that picture (target/region.png, target/preview.png). Run
 * it with the README's start command.
 */
package com.jalvotra.usbcamerapro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalvotra.usbcamerapro.bean.CameraRegion;
import com.jalvotra.usbcamerapro.mvvm.region.RegionPreviewActivity;
import com.jalvotra.usbcamerapro.mvvm.region.RegionSelectActivity;
import com.jalvotra.usbcamerapro.service.RemoteCameraService;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes the snapshots real drawn pixels, and PAUSED looper mode runs main-thread
 * work only when the main looper is idled, which is why both loops below call idle().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is whatever the manifest's launch intent names; it is loaded by
        // class name and taken through Robolectric's full setup.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        snapshot(launcher, "target/privacy.png");
        String image = System.getProperty("image");
        if (image != null) {
            Intent select = new Intent(app, RegionSelectActivity.class).putExtra("region_select_image_path", image);
            snapshot(Robolectric.buildActivity(RegionSelectActivity.class, select).setup().get(), "target/region.png");
            // the preview screen, with the picture's middle quarter as the region
            Intent preview = new Intent(app, RegionPreviewActivity.class).putExtra("region_preview_image_path", image);
            CameraRegion region = new CameraRegion();
            // With inJustDecodeBounds set, decodeFile reads only the picture's width and height
            // into the options and decodes no pixels; for a 200x100 picture the normalized bounds
            // 0.25 to 0.75 mark x 50 to 150 and y 25 to 75.
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image, size);
            region.setImageWidth(size.outWidth);
            region.setImageHeight(size.outHeight);
            region.setNormalizedLeft(0.25f);
            region.setNormalizedTop(0.25f);
            region.setNormalizedRight(0.75f);
            region.setNormalizedBottom(0.75f);
            region.putInto(preview);
            snapshot(Robolectric.buildActivity(RegionPreviewActivity.class, preview).setup().get(), "target/preview.png");
        }
        Robolectric.buildService(RemoteCameraService.class).create();
        // Polls every 100 ms, idling the main looper each time, until the service instance exists
        // and its server reports running; only then are the host, port and MJPEG port known and
        // printed.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            RemoteCameraService service = RemoteCameraService.instance;
            if (service != null && service.server != null && service.server.running) {
                System.out.println("remote camera: http://" + service.host + ":" + service.pushConfig.getPort() + "/"
                        + " (MJPEG on port " + service.mjpegServer.serverSocket.getLocalPort() + ")");
                break;
            }
            Thread.sleep(100);
        }
        // Never ends, so the process keeps serving; idling every 200 ms lets work the service
        // posts to the main thread go on running.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
    }

    private static void snapshot(Activity activity, String path) throws IOException {
        View view = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at an exact 1080x1920, so each picture has the
        // same phone-sized frame whatever the activity's own window size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a missing target directory
        // makes FileOutputStream throw; PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
