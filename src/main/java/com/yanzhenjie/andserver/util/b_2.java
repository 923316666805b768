/*
 * A small holder used in two ways: b_2(int) carries any object in its field b (the converter
 * wrapper on the server context); b_2(activity, 16) observes the region select screen's result,
 * handing the chosen region back to the caller and closing the screen.
 */
package com.yanzhenjie.andserver.util;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.jalvotra.usbcamerapro.bean.CameraRegion;

public final class b_2 implements Observer<Object> {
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
