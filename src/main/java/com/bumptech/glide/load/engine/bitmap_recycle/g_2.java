/*
 * The HTTP server's settings: a the port, b the socket timeout in ms, c the host address to bind,
 * d the state listener, e the Android context and f the server id that picks the registers'
 * entries.
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.content.Context;

import callback.ServerStateListener;

public final class g_2 {
    public int a;
    public int b;
    public String c;
    public ServerStateListener d;
    public Context e;
    public String f;
}
