/*
 * Gives the app's context: a() is the running App.
 */
package com.blankj.utilcode.util;

import android.content.Context;

import com.jalvotra.usbcamerapro.App;

public final class k_2 {
    private k_2() {
    }

    public static Context a() {
        return App.instance;
    }
}
