/*
 * One HTTP answer: status, content type, body and an optional Location; write sends it with the
 * server's name and closes the exchange (Connection: close).
 */
package server;

import info.ServerInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The reason phrase follows the status band. Below 300 it is " OK", 300 to 399 is " Found" and 400
 * or more is " Error". So the 302 redirect from ValueResolver.ipCamera goes out as "HTTP/1.1 302
 * Found", and a 404 as "HTTP/1.1 404 Error".
 */
public final class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public String location;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public void write(OutputStream out) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status)
                .append(status < 300 ? " OK" : status < 400 ? " Found" : " Error").append("\r\n")
                .append("Server: ").append(ServerInfo.NAME).append("\r\n")
                .append("Content-Type: ").append(contentType).append("\r\n")
                .append("Content-Length: ").append(body.length).append("\r\n")
                .append("Connection: close\r\n");
        // location stays null unless a caller sets it, as the redirect in ValueResolver does, so
        // ordinary answers carry no Location header.
        if (location != null) {
            head.append("Location: ").append(location).append("\r\n");
        }
        // The extra CRLF ends the header block. ISO-8859-1 writes each char as one byte, so the
        // header bytes match the text exactly.
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
