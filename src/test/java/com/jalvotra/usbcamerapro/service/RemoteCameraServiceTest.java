/*
 * Starts RemoteCameraService with a port and password stored in shared preferences, waits for its
 * server, and talks to it over plain sockets. The first test checks the signed routes of the web
 * server, the redirect to the MJPEG server and the first JPEG of its stream, and the audio queue.
 * It also checks that destroying the service posts a stop event, removes its notification and
 * clears the static instance. The second test checks that a port that is not a number falls back
 * to 8888.
 */
package com.jalvotra.usbcamerapro.service;

import android.app.NotificationManager;
import android.content.Context;

import com.jalvotra.usbcamerapro.bean.MessageEvent;
import com.jalvotra.usbcamerapro.bean.WifiPushConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bus.MessageBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteCameraServiceTest {
    private ServiceController<RemoteCameraService> controller;

    @After
    public void stop() {
        // The main test destroys the service itself, after which the instance is null, so
        // destroying it again is skipped.
        if (controller != null && RemoteCameraService.instance != null) {
            controller.destroy();
        }
    }

    private RemoteCameraService start(String port, String password) throws Exception {
        // commit writes synchronously, so both values are stored before the service is created.
        RuntimeEnvironment.getApplication().getSharedPreferences(WifiPushConfig.class.getName(), Context.MODE_PRIVATE)
                .edit().putString("port", port).putString("password", password).commit();
        controller = Robolectric.buildService(RemoteCameraService.class).create();
        RemoteCameraService service = controller.get();
        // The server may not be running as soon as create returns, so this waits up to 100 × 50 ms
        // = 5 s for it.
        for (int i = 0; i < 100 && (service.server == null || !service.server.running); i++) {
            Thread.sleep(50);
        }
        assertTrue("server started", service.server.running);
        return service;
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed again at once so the
        // service can bind that number.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Sends one request and returns the whole answer, head and body. */
    private static String get(String host, int port, String target, int limit) throws Exception {
        try (Socket socket = new Socket(host, port)) {
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            out.write(("GET " + target + " HTTP/1.1\r\nHost: " + host + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Reads until the limit is reached, the peer closes (read returns -1) or the 5 s
            // timeout throws; the limit is how the endless MJPEG stream is cut after 20000 bytes.
            while (answer.size() < limit && (count = in.read(buffer)) > 0) {
                answer.write(buffer, 0, count);
            }
            // ISO-8859-1 maps each byte to the char of the same value, so charAt below yields raw
            // byte values.
            return answer.toString("ISO-8859-1");
        }
    }

    @Test
    public void servesRoutesStreamsAndStops() throws Exception {
        int port = freePort();
        RemoteCameraService service = start(String.valueOf(port), "secret");
        String host = service.host;
        String page = get(host, port, "/", Integer.MAX_VALUE);
        assertTrue(page, page.startsWith("HTTP/1.1 200"));
        // The page embeds a signature made of tm digits and a 32-character lowercase hex key, and
        // the routes below are called with it appended.
        Matcher signed = Pattern.compile("tm=\\d+&key=[0-9a-f]{32}").matcher(page);
        assertTrue(signed.find());
        String sig = signed.group();

        // Without tm and key, or with a key that does not match, login gets 403 even with the
        // right password. With the signature, a wrong password gives code 1, and the right one, on
        // the path with a trailing slash, gives code 0.
        assertTrue(get(host, port, "/login?password=secret", Integer.MAX_VALUE).startsWith("HTTP/1.1 403"));
        assertTrue(get(host, port, "/login?password=secret&tm=1&key=00", Integer.MAX_VALUE).startsWith("HTTP/1.1 403"));
        assertTrue(get(host, port, "/login?password=wrong&" + sig, Integer.MAX_VALUE).contains("\"code\":1"));
        assertTrue(get(host, port, "/login/?password=secret&" + sig, Integer.MAX_VALUE).contains("\"code\":0"));
        assertTrue(get(host, port, "/checkLogin?" + sig, Integer.MAX_VALUE).contains("\"needLogin\":true"));
        String audio = get(host, port, "/checkAudio/?" + sig, Integer.MAX_VALUE);
        assertTrue(audio, audio.contains(":" + service.pcmAudioServer.serverSocket.getLocalPort()));
        assertTrue(get(host, port, "/tackphoto?" + sig, Integer.MAX_VALUE).contains("photo_"));
        String redirect = get(host, port, "/ipcamera?" + sig, Integer.MAX_VALUE);
        int mjpegPort = service.mjpegServer.serverSocket.getLocalPort();
        assertTrue(redirect, redirect.startsWith("HTTP/1.1 302") && redirect.contains("Location: http://" + host + ":" + mjpegPort + "/"));
        assertTrue(get(host, port, "/nothing?" + sig, Integer.MAX_VALUE).startsWith("HTTP/1.1 404"));

        String stream = get(host, mjpegPort, "/", 20000);
        assertTrue(stream.contains("multipart/x-mixed-replace"));
        int part = stream.indexOf("Content-Type: image/jpeg");
        assertTrue(part > 0);
        int body = stream.indexOf("\r\n\r\n", part) + 4;
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the first part's body begins a JPEG.
        assertEquals(0xFF, stream.charAt(body));
        assertEquals(0xD8, stream.charAt(body + 1));

        // audio frames that arrive faster than they are sent all wait their turn
        service.enqueueAudio(new byte[] {1});
        service.enqueueAudio(new byte[] {2});
        assertEquals(2, service.pcmAudioServer.audioQueue.size());

        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(101));
        List<Object> events = new ArrayList<>();
        Consumer<Object> subscriber = events::add;
        // The subscriber is registered only around destroy, so the first event it sees comes from
        // stopping the service.
        MessageBus.getDefault().register(subscriber);
        controller.destroy();
        MessageBus.getDefault().unregister(subscriber);
        assertEquals("event_onwifipushstop", ((MessageEvent) events.get(0)).message);
        assertNull(shadowOf(notifications).getNotification(101));
        assertNull(RemoteCameraService.instance);
    }

    @Test
    public void nonNumericPortFallsBackTo8888() throws Exception {
        RemoteCameraService service = start("abc", "");
        // "abc" is not a number, so the server listens on 8888.
        assertTrue(get(service.host, 8888, "/", Integer.MAX_VALUE).startsWith("HTTP/1.1 200"));
    }
}
