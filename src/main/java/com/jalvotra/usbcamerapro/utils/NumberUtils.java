/*
 * Number checks: isNumeric tells whether the text, trimmed, is a whole number of digits that fits
 * an int, so that Integer.parseInt takes it.
 */
package com.jalvotra.usbcamerapro.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static boolean isNumeric(String text) {
        if (text == null || !text.trim().matches("\\d+")) {
            return false;
        }
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
