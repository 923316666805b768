/*
 * A small holder used in three ways: b_2(int) carries any object in its field b (the converter
 * wrapper on the server context); b() hands out the shared holder whose b is the executor that
 * starts and stops the HTTP server; b_2(activity, 16) observes the region select screen's result,
 * handing the chosen region back to the caller and closing the screen.
 */
package com.yanzhenjie.andserver.util;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.jalvotra.usbcamerapro.bean.CameraRegion;

import java.util.concurrent.Executors;

public final class b_2 implements Observer<Object> {
    private static b_2 executorHolder;

    public final int a;
    public Object b;
    public Activity activity;

    public b_2(int a) {
        this.a = a;
    }

    public b_2(Activity activity, int a) {
        this.activity = activity;
        this.a = a;
    }

    public static synchronized b_2 b() {
        if (executorHolder == null) {
            executorHolder = new b_2(0);
            executorHolder.b = Executors.newCachedThreadPool();
        }
        return executorHolder;
    }

    @Override
    public void onChanged(Object value) {
        if (a == 16 && value instanceof CameraRegion) {
            Intent data = new Intent();
            ((CameraRegion) value).putInto(data);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
