/*
 * Base for each ad kind: setParams stores the activity, container and listener, which subclasses
 * read as protected fields.
 */
package com.dalroria.ad.provide;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalroria.ad.listener.ZlfcAdListener;

// 抽象类 广告展示类
public abstract class BaseProvide {

    // 广告点击监听
    protected ZlfcAdListener splashAdListener;
    // 广告视图容器
    protected ViewGroup adContain;
    // 活动页面
    protected Activity activity;

    /**
     * All three fields stay null until this runs.
     */
    public void setParams(Activity activity, ViewGroup container, ZlfcAdListener splashAdListener) {
        this.adContain = container;
        this.activity = activity;
        this.splashAdListener = splashAdListener;
    }

    public abstract void loadAd();

    public abstract void onDestroy();

}
