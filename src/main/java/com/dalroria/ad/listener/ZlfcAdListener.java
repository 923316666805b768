/*
 * Callbacks an ad implementation raises for loading, failure, showing, clicks and closing, plus
 * reward-video completion and reward results.
 */
package com.dalroria.ad.listener;

import android.os.Bundle;

public interface ZlfcAdListener {

    // 广告加载
    void onAdLoaded();
    // 广告加载失败
    void onAdFailed(int code, String message);
    // 广告关闭
    void onAdDismissed();
    // 广告展示
    void onAdExposure();
    // 广告点击
    void onAdClicked();

    // 激励广告
    // 激励视频播放完毕
    void onVideoComplete();

    // 激励视频校验
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    /**
     * Reports reward delivery with a validity flag, a numeric reward type and extra values.
     */
    void onRewardArrived(boolean rewardValid, int rewardType, Bundle extraInfo);
}
