/*
 * Handles the region select screen's state events (18): each message is shown as a toast.
 */
package handler;

import android.app.Activity;

import androidx.lifecycle.Observer;

import observer.ActivityObserver;

public final class ActivityEventHandler implements Observer<String> {
    public final ActivityObserver observer;

    public ActivityEventHandler(Activity activity, int kind) {
        observer = new ActivityObserver(activity, kind);
    }

    @Override
    public void onChanged(String message) {
        observer.onChanged(message);
    }
}
