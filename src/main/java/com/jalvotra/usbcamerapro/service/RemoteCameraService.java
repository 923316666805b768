/*
 * Runs the remote camera streaming endpoints for as long as the service exists. onCreate reads the
 * saved push configuration and picks the listen port. It then builds an MJPEG server, a PCM audio
 * server only when audio is enabled, and an HttpServer set up through ServerSettings, and starts
 * them. onDestroy stops each server in turn and posts a stop event. The static instance is set
 * only after the servers are built and is cleared on failure and on destroy. enqueueAudio feeds
 * frames into the audio server's queue while it runs.
 */
package com.jalvotra.usbcamerapro.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import bus.MessageBus;

import callback.ServerStateListener;

import com.blankj.utilcode.util.Utils;
import com.jalvotra.usbcamerapro.bean.MessageEvent;
import com.jalvotra.usbcamerapro.bean.WifiPushConfig;
import com.jalvotra.usbcamerapro.utils.NumberUtils;
import com.yanzhenjie.andserver.util.Executors;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import net.NetworkUtils;

import server.HttpServer;
import server.ServerSettings;

import streaming.MjpegServer;
import streaming.PcmAudioServer;

import tasks.ServerLifecycleTask;

public class RemoteCameraService extends Service {
    public static RemoteCameraService instance;

    /**
     * onDestroy cancels the notification with this id, so the code that posts it must use the same
     * value.
     */
    public final int notificationId = 101;

    public String host = "";

    public WifiPushConfig pushConfig;

    public MjpegServer mjpegServer;

    public PcmAudioServer pcmAudioServer;

    public HttpServer server;

    public RemoteCameraService service;

    private static final int MAX_QUEUED_AUDIO = 50;

    public final void enqueueAudio(byte[] audioData) {
        // A frame is dropped when there is no audio server, when it is not running, or when the
        // data is null or empty.
        if (pcmAudioServer != null && pcmAudioServer.running && audioData != null && audioData.length > 0) {
            // Frames queue up while the audio server catches up; only once MAX_QUEUED_AUDIO frames
            // wait does a new frame replace the oldest, so the stream does not fall further behind.
            if (pcmAudioServer.audioQueue.size() >= MAX_QUEUED_AUDIO) {
                pcmAudioServer.audioQueue.poll(); // drop the oldest frame
            }
            pcmAudioServer.audioQueue.offer(audioData);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so it runs only as a started service.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        service = this;
        // load the runtime push configuration
        pushConfig = new WifiPushConfig().get();
        String port = pushConfig.getPort();
        // A non-numeric port falls back to 8888. For example, "9000" gives 9000, while "abc" logs
        // a warning and uses 8888.
        int listenPort = NumberUtils.isNumeric(port) ? Integer.parseInt(port.trim()) : 8888;
        if (!NumberUtils.isNumeric(port)) {
            Log.w("RemoteCameraService", "invalid remote camera port, using default");
        }

        // create and start servers
        try {
            mjpegServer = new MjpegServer(Utils.getApp());
            // create PCM audio server only when audio push is enabled
            if (pushConfig.isAudio()) {
                pcmAudioServer = new PcmAudioServer(Utils.getApp());
            }

            // build the remote camera server
            ServerSettings config = new ServerSettings();
            config.context = this;
            config.serverId = "default";
            config.host = host = NetworkUtils.getLocalAddress();
            config.port = listenPort;
            // Ten seconds is 10000 ms, far below Integer.MAX_VALUE, so the min only guards the
            // narrowing cast.
            config.timeout = (int) Math.min(TimeUnit.SECONDS.toMillis(10), Integer.MAX_VALUE); // server timeout
            config.listener = new ServerStateListener(this, 21);

            server = new HttpServer(config);
            // instance is set once the server object exists and is cleared again in the catch
            // below if any step fails.
            instance = this;
            // The start task is queued only when server.running is false. onDestroy tests the same
            // field the other way before queuing the stop task.
            if (!server.running) {
                Executors.getInstance().execute(new ServerLifecycleTask(server, 0));
            }
        } catch (Exception e) {
            Log.e("RemoteCameraService", "initialize remote camera service failed", e);
            instance = null;
            // Returning after stopSelf skips the start steps below, so no stream server is started
            // after a failed setup.
            stopSelf();
            return;
        }

        // start the MJPEG server
        try {
            // Start failures of the two stream servers are only logged, and the service keeps
            // running with whichever servers started.
            mjpegServer.start();
        } catch (Exception e) {
            Log.e("RemoteCameraService", "start MJPEG server failed", e);
        }

        // start the PCM audio server
        try {
            if (pcmAudioServer != null) {
                pcmAudioServer.start();
            }
        } catch (Exception e) {
            Log.e("RemoteCameraService", "start PCM server failed", e);
        }
    }

    @Override
    public final void onDestroy() {
        // cancel the notification
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }

        // stop the remote camera server
        if (server != null) {
            try {
                // The shutdown runs on the shared executor, so server is set to null at once while
                // the queued task still works on the object it was given.
                if (server.running) {
                    Executors.getInstance().execute(new ServerLifecycleTask(server, 1));
                }
            } catch (Exception e) {
                Log.e("RemoteCameraService", "shutdown remote camera server failed", e);
            }
            server = null;
        }

        // stop the MJPEG server
        if (mjpegServer != null) {
            try {
                // running is cleared before the threads are interrupted. Closing the socket
                // afterwards makes any blocking call on it fail.
                mjpegServer.running = false;
                if (mjpegServer.serverThread != null) {
                    mjpegServer.serverThread.interrupt();
                    mjpegServer.serverThread = null;
                }
                if (mjpegServer.streamThread != null) {
                    mjpegServer.streamThread.interrupt();
                    mjpegServer.streamThread = null;
                }
                ServerSocket serverSocket = mjpegServer.serverSocket;
                if (serverSocket != null && !serverSocket.isClosed()) {
                    try {
                        mjpegServer.serverSocket.close();
                    } catch (IOException e) {
                        Log.e("MjpegServer", "close MJPEG server socket failed", e);
                    }
                }
            } catch (Exception e) {
                Log.e("RemoteCameraService", "stop MJPEG server failed", e);
            }
            mjpegServer = null;
        }

        // stop the PCM audio server
        if (pcmAudioServer != null) {
            try {
                // Both flags are cleared before the thread is interrupted. Closing the connection
                // has its own try, so a failure there is logged under the audio server's tag.
                pcmAudioServer.capturing = false;
                pcmAudioServer.running = false;
                if (pcmAudioServer.serverThread != null) {
                    pcmAudioServer.serverThread.interrupt();
                    pcmAudioServer.serverThread = null;
                }
                try {
                    pcmAudioServer.connection.close();
                } catch (Exception e) {
                    Log.e("PcmAudioServer", "stop pcm audio server failed", e);
                }
            } catch (Exception e) {
                Log.e("RemoteCameraService", "stop PCM server failed", e);
            }
            pcmAudioServer = null;
        }

        // instance is cleared before the stop event is posted, so receivers of the event no longer
        // see a running service.
        instance = null;
        super.onDestroy();
        MessageBus.getDefault().post(new MessageEvent("event_onwifipushstop", null));
    }
}
