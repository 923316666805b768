/*
 * The first adapter of the server: it answers no route itself, but splits a multipart/form-data
 * body into the request's parameters and, for parts with a file name, files saved in the server's
 * upload folder, before the route adapters see the request.
 */
package multipart;

import adapter.Adapter;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Request;

public final class MultipartAdapter implements Adapter {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    public MultipartAdapter(Context context) {
    }

    @Override
    public Adapter.Handler getHandler(Request request) throws IOException {
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || !type.startsWith("multipart/form-data")) {
            return null;
        }
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the body.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        int start = body.indexOf(boundary);
        while (start >= 0) {
            int headEnd = body.indexOf("\r\n\r\n", start);
            int next = body.indexOf("\r\n" + boundary, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = body.substring(start, headEnd);
            Matcher name = NAME.matcher(head);
            Matcher fileName = FILE_NAME.matcher(head);
            if (name.find()) {
                if (fileName.find()) {
                    File dir = request.server.uploadConfig.cacheDir;
                    dir.mkdirs();
                    File file = new File(dir, System.nanoTime() + "_" + new File(fileName.group(1)).getName());
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(request.body, headEnd + 4, next - headEnd - 4);
                    }
                    request.files.put(name.group(1), file);
                } else {
                    request.params.put(name.group(1), new String(request.body, headEnd + 4,
                            next - headEnd - 4, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
        return null;
    }
}
