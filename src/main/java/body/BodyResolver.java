/*
 * The root path's action: the control page, shipped as the plain asset remote_camera.html. The
 * page's SIGNATURE placeholder becomes a fresh "tm=...&key=..." pair, which the camera routes need.
 */
package body;

import com.blankj.utilcode.util.Utils;
import com.jalvotra.usbcamerapro.bean.QueryMapSignaturePolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import server.Response;

public final class BodyResolver {
    public final int kind;

    public BodyResolver(int kind) {
        this.kind = kind;
    }

    public Response controlPage() throws IOException {
        try (InputStream in = Utils.getApp().getAssets().open("remote_camera.html")) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                page.write(buffer, 0, count);
            }
            Map<String, String> signature = QueryMapSignaturePolicy.generateTmKey(null, System.currentTimeMillis());
            String html = page.toString("UTF-8").replace("SIGNATURE",
                    "tm=" + signature.get("tm") + "&key=" + signature.get("key"));
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
