/*
 * One HTTP/1.1 request read from a socket: the method, the path without its query, the raw query,
 * the headers (names in lower case), the body (read by Content-Length), and the parameters and
 * uploaded files that the resolver and the multipart adapter fill in. server is the context of the
 * server that received it.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Request {
    public String method;
    public String path;
    public String query = "";
    public final Map<String, String> headers = new HashMap<>();
    public byte[] body = new byte[0];
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, File> files = new HashMap<>();
    public ServerContext server;

    public String param(String name) {
        return params.get(name);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** Reads the next request, or returns null when the peer closed the stream first. */
    public static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line: " + line);
        }
        Request request = new Request();
        request.method = parts[0].toUpperCase();
        int queryStart = parts[1].indexOf('?');
        request.path = queryStart < 0 ? parts[1] : parts[1].substring(0, queryStart);
        if (queryStart >= 0) {
            request.query = parts[1].substring(queryStart + 1);
        }
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                request.headers.put(line.substring(0, colon).trim().toLowerCase(),
                        line.substring(colon + 1).trim());
            }
        }
        String length = request.header("Content-Length");
        if (length != null) {
            request.body = new byte[Integer.parseInt(length)];
            int read = 0;
            while (read < request.body.length) {
                int count = in.read(request.body, read, request.body.length - read);
                if (count < 0) {
                    throw new IOException("body ended early");
                }
                read += count;
            }
        }
        return request;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1.name());
    }
}
