/*
 * Serves the camera picture as an MJPEG stream (multipart/x-mixed-replace of JPEG parts) on a free
 * port of the service's address. streamThread takes about ten frames a second from the camera and
 * serverThread accepts viewers, each fed the latest frame on its own thread until it goes away.
 */
package streaming;

import android.content.Context;
import android.util.Log;

import camera.UsbCamera;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import net.NetworkUtils;

public final class MjpegServer {
    /**
     * The same boundary token goes in the response's Content-Type header and in the "--frame" line
     * before every JPEG part, so both uses must stay equal.
     */
    private static final String BOUNDARY = "frame";

    public volatile boolean running;
    public Thread serverThread;
    public Thread streamThread;
    public ServerSocket serverSocket;

    private final Context context;
    /**
     * The capture thread writes this and every viewer thread reads it; volatile makes each viewer
     * see the latest array.
     */
    private volatile byte[] frame;

    public MjpegServer(Context context) {
        this.context = context;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        // Port 0 lets the system pick a free port. Callers build the stream URL from
        // serverSocket.getLocalPort(), as ipCamera does.
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(NetworkUtils.getLocalAddress()), 0));
        // running must be true before the threads start, or both loops would see false and end at
        // once.
        running = true;
        streamThread = new Thread(this::capture, "mjpeg-stream");
        serverThread = new Thread(this::accept, "mjpeg-server");
        streamThread.setDaemon(true);
        serverThread.setDaemon(true);
        streamThread.start();
        serverThread.start();
    }

    private void capture() {
        while (running) {
            try {
                frame = UsbCamera.get(context).nextFrame();
                // The 100 ms pause, plus the time nextFrame takes, gives about ten frames a
                // second. A failed read is logged and the loop keeps the last good frame and tries
                // again.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                Log.e("MjpegServer", "read camera frame failed", e);
            }
        }
    }

    private void accept() {
        while (running) {
            try {
                Socket viewer = serverSocket.accept();
                Thread sender = new Thread(() -> send(viewer), "mjpeg-viewer");
                sender.setDaemon(true);
                sender.start();
            } catch (IOException e) {
                // accept throws once serverSocket is closed, which ends this thread.
                return;
            }
        }
    }

    private void send(Socket viewer) {
        try (Socket socket = viewer; OutputStream out = socket.getOutputStream()) {
            out.write(("HTTP/1.1 200 OK\r\nCache-Control: no-cache\r\nConnection: close\r\n"
                    + "Content-Type: multipart/x-mixed-replace; boundary=" + BOUNDARY + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            // sent remembers the last array written to this viewer, so a frame is never repeated
            // to it.
            byte[] sent = null;
            while (running) {
                byte[] jpeg = frame;
                // The comparison is by reference, so a part is written only after capture stores a
                // different array object.
                if (jpeg != null && jpeg != sent) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: "
                            + jpeg.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(jpeg);
                    // The CRLF after the JPEG bytes separates the part from the next boundary
                    // line.
                    out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    sent = jpeg;
                }
                // Checking every 20 ms is about 50 checks a second against roughly ten new frames,
                // so a viewer lags a fresh frame by at most about 20 ms plus write time.
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException e) {
            // the viewer went away or the server stopped
        }
    }
}
