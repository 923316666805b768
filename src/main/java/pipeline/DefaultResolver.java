/*
 * The default argument resolver: takes the parameters from the query string and, for a
 * form-encoded body, from the body, URL-decoded (a body value wins over a query value).
 */
package pipeline;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import server.Request;

public final class DefaultResolver implements ArgumentResolver {
    public final int kind;

    public DefaultResolver(int kind) {
        this.kind = kind;
    }

    @Override
    public void resolve(Request request) {
        putAll(request, request.query);
        String type = request.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            putAll(request, new String(request.body, StandardCharsets.UTF_8));
        }
    }

    private static void putAll(Request request, String encoded) {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            request.params.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
