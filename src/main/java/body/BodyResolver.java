/*
 * The root path's action: the control page, shipped as the plain asset remote_camera.html.
 */
package body;

import com.blankj.utilcode.util.k_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import server.Response;

public final class BodyResolver {
    public final int a;

    public BodyResolver(int a) {
        this.a = a;
    }

    public Response controlPage() throws IOException {
        try (InputStream in = k_2.a().getAssets().open("remote_camera.html")) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                page.write(buffer, 0, count);
            }
            return new Response(200, "text/html; charset=utf-8", page.toByteArray());
        }
    }
}
