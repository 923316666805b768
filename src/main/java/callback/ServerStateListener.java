/*
 * Told by the HTTP server how it fares: once started it posts the service's notification (the id
 * that onDestroy cancels) with the server's address; a failure is logged and stops the service.
 */
package callback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jalvotra.usbcamerapro.R;
import com.jalvotra.usbcamerapro.service.RemoteCameraService;

/**
 * Reacts to the HTTP server's lifecycle callbacks: onStarted shows the given address in an ongoing
 * notification under the service's notificationId, onStopped only writes a log line, and
 * onException logs the error and asks the service to stop.
 */
public final class ServerStateListener {
    private static final String CHANNEL_ID = "remote_camera";

    public final RemoteCameraService service;
    public final int kind;

    public ServerStateListener(RemoteCameraService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    public void onStarted(String address) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android 8.0 a notification must name a channel, so the low-importance channel is
        // created first; the older builder without a channel is used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.remote_camera_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        // Posting under the service's own id replaces an earlier notification instead of adding a
        // second one, and setOngoing keeps the user from swiping it away.
        manager.notify(service.notificationId, builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(service.getString(R.string.remote_camera_running))
                .setContentText(address)
                .setOngoing(true)
                .build());
    }

    public void onStopped() {
        Log.i("RemoteCameraService", "remote camera server stopped");
    }

    public void onException(Exception e) {
        Log.e("RemoteCameraService", "remote camera server failed", e);
        // A failure stops the service rather than retrying the server.
        service.stopSelf();
    }
}
