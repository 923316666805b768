/*
 * Shows a short toast from anywhere through the application context.
 */
package toast;

import android.widget.Toast;

import com.jalvotra.usbcamerapro.App;

public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(String message) {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
    }
}
