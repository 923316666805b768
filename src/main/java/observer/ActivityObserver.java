/*
 * Observes the region preview screen's state (15) and shows each message as a toast.
 */
package observer;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import toast.ToastHelper;

public final class ActivityObserver implements Observer<String> {
    public final Activity activity;
    public final int kind;

    public ActivityObserver(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.show(message);
        }
    }
}
