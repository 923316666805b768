/*
 * The condition a camera route puts on its requests: once marked required, the request must be
 * signed, carrying "tm" and the "key" that QueryMapSignaturePolicy makes for that tm (no token).
 */
package condition;

import com.jalvotra.usbcamerapro.bean.QueryMapSignaturePolicy;

import server.Request;

public final class ConditionMatcher {
    public final int kind;
    private boolean required;

    public ConditionMatcher(int kind) {
        this.kind = kind;
    }

    public void markRequired() {
        required = true;
    }

    public boolean matches(Request request) {
        if (!required) {
            return true;
        }
        String tm = request.param("tm");
        String key = request.param("key");
        try {
            return key != null
                    && key.equals(QueryMapSignaturePolicy.generateTmKey(null, Long.parseLong(tm)).get("key"));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
