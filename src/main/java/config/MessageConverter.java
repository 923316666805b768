/*
 * Turns what a handler returns into an HTTP answer: a Response is sent as it is, a Map becomes a
 * JSON object, anything else is sent as plain text.
 */
package config;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import server.Response;

public final class MessageConverter {
    public Response convert(int status, Object value) {
        if (value instanceof Response) {
            return (Response) value;
        }
        if (value instanceof Map) {
            return new Response(status, "application/json; charset=utf-8",
                    new JSONObject((Map<?, ?>) value).toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Response(status, "text/plain; charset=utf-8",
                String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }
}
