/*
 * Runs before a handler: a route whose conditions the request does not meet (a missing or wrong
 * tm/key signature) is answered with a 403 error instead of running its handler.
 */
package pipeline;

import adapter.Adapter;

import java.util.HashMap;
import java.util.Map;

import mapping.RequestInfo;

import server.Request;
import server.Response;

public final class Interceptor {
    public final int kind;

    public Interceptor(int kind) {
        this.kind = kind;
    }

    /** Returns the answer that stops the request, or null to let the handler run. */
    public Response intercept(Request request, Adapter.Handler handler) {
        RequestInfo info = handler.getInfo();
        if (info.conditions == null || info.conditions.matches(request)) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("code", 1);
        result.put("msg", "invalid signature");
        return request.server.converter.convert(403, result);
    }
}
