/*
 * Argument checks for the registers: c throws IllegalArgumentException with the given message when
 * the object is null.
 */
package com.yanzhenjie.andserver.util;

public final class a_2 {
    private a_2() {
    }

    public static void c(String message, Object object) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
