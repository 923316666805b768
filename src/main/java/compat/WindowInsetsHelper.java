/*
 * Hands out the androidx controller for a window's system bars, through which the privacy screen
 * sets its status bar icons.
 */
package compat;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static WindowInsetsControllerCompat getInsetsController(Window window, View view) {
        return WindowCompat.getInsetsController(window, view);
    }
}
