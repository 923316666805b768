/*
 * Builds the two query parameters "tm" and "key". The key is the lowercase hex MD5 of KEY_PREFIX,
 * the token (null treated as empty) and the timestamp, joined as text.
 */
package com.jalvotra.usbcamerapro.bean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public final class QueryMapSignaturePolicy {
    private static final String KEY_PREFIX = "YOUR_SIGNING_PREFIX";

    private QueryMapSignaturePolicy() {
    }

    public static Map<String, String> generateTmKey(String token, long tm) {
        Map<String, String> params = new HashMap<>();
        params.put("tm", String.valueOf(tm));
        // For token null and tm 100, the hashed text is KEY_PREFIX followed directly by "100".
        params.put("key", md5(KEY_PREFIX + safeValue(token) + tm));
        return params;
    }

    private static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte item : bytes) {
                // Masking makes the byte unsigned, and the leading zero keeps two hex digits per
                // byte. So 0x0A becomes "0a", and a digest gives 32 characters.
                int value = item & 0xFF;
                if (value < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(value));
            }
            return builder.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    private static String safeValue(String value) {
        return value == null ? "" : value;
    }
}
