/*
 * The camera routes' actions, on the running RemoteCameraService: /tackphoto saves a picture,
 * /recordvideo starts or stops a recording, /ipcamera redirects to the MJPEG stream, /login checks
 * the password, /checkLogin tells whether a password is set and /checkAudio whether audio is
 * pushed and where. Each answers a map with "code" 0 on success and 1 with "msg" on failure.
 */
package value;

import camera.UsbCamera;

import com.jalvotra.usbcamerapro.service.RemoteCameraService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import server.Request;
import server.Response;

public final class ValueResolver {
    public final int kind;

    public ValueResolver(int kind) {
        this.kind = kind;
    }

    /**
     * On success the map holds code 0 and the saved file's absolute path. An IOException or
     * RuntimeException becomes code 1 with the exception's message.
     */
    public Object tackPhoto() {
        try {
            return ok("path", UsbCamera.get(RemoteCameraService.instance).takePhoto().getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            return error("take photo failed: " + e.getMessage());
        }
    }

    public Object recordVideo() {
        try {
            // A non-null file is reported as recording true with its path. A null result gives
            // recording false and no path.
            File recording = UsbCamera.get(RemoteCameraService.instance).toggleRecording();
            Map<String, Object> result = ok("recording", recording != null);
            if (recording != null) {
                result.put("path", recording.getAbsolutePath());
            }
            return result;
        } catch (IOException | RuntimeException e) {
            return error("record video failed: " + e.getMessage());
        }
    }

    public Object ipCamera() {
        RemoteCameraService service = RemoteCameraService.instance;
        // A redirect is given only while the service's MJPEG server exists and is running.
        // Otherwise the answer is an error map.
        if (service == null || service.mjpegServer == null || !service.mjpegServer.running) {
            return error("the video stream is not running");
        }
        Response redirect = new Response(302, "text/plain", new byte[0]);
        redirect.location = "http://" + service.host + ":" + service.mjpegServer.serverSocket.getLocalPort() + "/";
        return redirect;
    }

    public Object login(Request request) {
        RemoteCameraService service = RemoteCameraService.instance;
        String password = request.param("password");
        // A missing password parameter is compared as "", so when the configured password is
        // empty, a login without the parameter succeeds.
        if (service == null || !service.pushConfig.getPassword().equals(password == null ? "" : password)) {
            return error("wrong password");
        }
        return ok("msg", "login success");
    }

    public Object checkLogin() {
        RemoteCameraService service = RemoteCameraService.instance;
        // needLogin is true only when the configured password is non-empty.
        return service == null ? error("service stopped")
                : ok("needLogin", !service.pushConfig.getPassword().isEmpty());
    }

    public Object checkAudio() {
        RemoteCameraService service = RemoteCameraService.instance;
        if (service == null) {
            return error("service stopped");
        }
        Map<String, Object> result = ok("audio", service.pushConfig.isAudio());
        // "audio" always reflects pushConfig. "url" is added only while the PCM server runs, using
        // its chosen port.
        if (service.pcmAudioServer != null && service.pcmAudioServer.running) {
            result.put("url", "http://" + service.host + ":"
                    + service.pcmAudioServer.serverSocket.getLocalPort() + "/");
        }
        return result;
    }

    /**
     * Holds code 0 plus one named value. Callers such as recordVideo and checkAudio add further
     * entries to the returned map.
     */
    private static Map<String, Object> ok(String name, Object value) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", 0);
        result.put(name, value);
        return result;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", 1);
        result.put("msg", message);
        return result;
    }
}
