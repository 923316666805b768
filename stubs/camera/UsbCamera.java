/*
 * Stand-in for the USB camera device (no UVC hardware is reachable here). It makes a moving test
 * picture as JPEG frames, a 440 Hz tone as 16-bit mono PCM at 16 kHz, saves photos and records
 * frames to an MJPEG file in the app's files folder.
 */
package camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class UsbCamera {
    public static final int SAMPLE_RATE = 16000;
    private static UsbCamera instance;

    private final File folder;
    private long frameCount;
    private long sampleCount;
    private OutputStream recordingOut;

    private UsbCamera(Context context) {
        folder = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
    }

    public static synchronized UsbCamera get(Context context) {
        if (instance == null) {
            instance = new UsbCamera(context.getApplicationContext());
        }
        return instance;
    }

    /** The next 640x480 JPEG frame; while recording it is also appended to the recording. */
    public synchronized byte[] nextFrame() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(20, 40, 90));
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(40 + frameCount * 8 % 560, 240, 40, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
        canvas.drawText("frame " + frameCount++, 20, 50, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        bitmap.recycle();
        if (recordingOut != null) {
            recordingOut.write(jpeg.toByteArray());
        }
        return jpeg.toByteArray();
    }

    /** The next 20 ms of microphone sound. */
    public synchronized byte[] nextAudio() {
        byte[] pcm = new byte[SAMPLE_RATE / 50 * 2];
        for (int i = 0; i < pcm.length; i += 2) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * sampleCount++ / SAMPLE_RATE));
            pcm[i] = (byte) sample;
            pcm[i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    public synchronized File takePhoto() throws IOException {
        File photo = new File(folder, "photo_" + System.currentTimeMillis() + ".jpg");
        byte[] frame = nextFrame();
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(frame);
        }
        return photo;
    }

    /** Starts a recording and returns its file, or stops the running one and returns null. */
    public synchronized File toggleRecording() throws IOException {
        if (recordingOut != null) {
            recordingOut.close();
            recordingOut = null;
            return null;
        }
        File recording = new File(folder, "video_" + System.currentTimeMillis() + ".mjpeg");
        recordingOut = new FileOutputStream(recording);
        return recording;
    }
}
