package com.dalroria.ad.listener;

import android.content.Context;

/**
 * 广告相关操作回调 用于提供信息给广告插件
 */
public interface ZlfcAdCallback {

    /**
     * 初始化广告
     * @param context 上下文
     * @param channel 渠道名称
     */
    void init(Context context, String channel);

}
