/*
 * Serves the camera's sound as raw 16-bit mono PCM at 16 kHz over HTTP on a free port of the
 * service's address, to one listener at a time. While a listener is connected (capturing) the
 * camera's sound goes through RemoteCameraService.enqueueAudio into audioQueue, and serverThread
 * sends each queued frame to the connection.
 */
package streaming;

import android.content.Context;

import camera.UsbCamera;

import com.jalvotra.usbcamerapro.service.RemoteCameraService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.NetworkUtils;

public final class PcmAudioServer {
    public volatile boolean running;
    /**
     * true only while a listener's stream is open. The finally block in serve clears it after
     * every connection.
     */
    public volatile boolean capturing;
    public Thread serverThread;
    public ServerSocket serverSocket;
    public Socket connection;
    /**
     * Filled through RemoteCameraService.enqueueAudio and drained one frame per pass in stream.
     */
    public final Queue<byte[]> audioQueue = new ConcurrentLinkedQueue<>();

    private final Context context;

    public PcmAudioServer(Context context) {
        this.context = context;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket();
        // Port 0 picks a free port. checkAudio reports it to clients through
        // serverSocket.getLocalPort().
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(NetworkUtils.getLocalAddress()), 0));
        running = true;
        serverThread = new Thread(this::serve, "pcm-audio-server");
        serverThread.setDaemon(true);
        serverThread.start();
    }

    private void serve() {
        while (running) {
            try {
                // stream blocks until this listener is done, so a second listener is not accepted
                // until the first one ends.
                connection = serverSocket.accept();
                stream(connection);
            } catch (IOException | InterruptedException e) {
                // A failed connection while the socket is still open only ends that listener, and
                // the loop accepts the next one. A closed socket or running false ends the thread.
                if (!running || serverSocket.isClosed()) {
                    return;
                }
            } finally {
                capturing = false;
            }
        }
    }

    private void stream(Socket socket) throws IOException, InterruptedException {
        try (OutputStream out = socket.getOutputStream()) {
            out.write(("HTTP/1.1 200 OK\r\nCache-Control: no-cache\r\nConnection: close\r\n"
                    + "Content-Type: audio/L16;rate=" + UsbCamera.SAMPLE_RATE + ";channels=1\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            capturing = true;
            // Clearing drops sound queued before this listener connected, so it starts from
            // current audio.
            audioQueue.clear();
            while (running && capturing) {
                RemoteCameraService service = RemoteCameraService.instance;
                if (service != null) {
                    // Each pass pulls the next audio from the camera into the queue. With no
                    // service instance, only frames already queued are sent.
                    service.enqueueAudio(UsbCamera.get(context).nextAudio());
                }
                byte[] pcm = audioQueue.poll();
                if (pcm != null) {
                    out.write(pcm);
                    out.flush();
                }
                // The loop ends when running or capturing turns false, or when a write throws
                // after the listener closes.
                Thread.sleep(20);
            }
        }
    }
}
