/*
 * Declares the single hook that sets up an ad SDK from a Context.
 */
package com.dalroria.ad;

import android.content.Context;

// 抽象类 初始化广告sdk
public abstract class AdInitProvide {
    public abstract void init(Context context);
}
