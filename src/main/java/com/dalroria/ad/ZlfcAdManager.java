/*
 * Holds the app's ad ids and channel name in static fields and hands out ad implementations that
 * are loaded by class name at run time. initParams or setChannel sets the channel, and getCode
 * reads ids by AdCodeType. Each get...Provide method first asks isAdHide, then builds the named
 * class through its public no-argument constructor. Any failure is printed and turned into null,
 * so callers must check for null.
 */
package com.dalroria.ad;

import com.dalroria.ad.provide.BaseProvide;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ZlfcAdManager {
    /**
     * Starts empty, so getCode returns null for every type until initParams replaces the map.
     */
    private static Map<AdCodeType, String> codeMap = new HashMap<>();
    /**
     * Default channel; in this class only the value "huawei" changes behaviour, by hiding ads.
     */
    private static String mChannel = "myapp";
    public enum AdCodeType {
        APP_ID("app_id"),
        SPLASH("splash"), INTERSTITIAL("interstitial"), LANDSCAPE_INTERSTITIAL("landscape_interstitial"),
        REWARD("reward"), TOKEN("token"), UNIQUEID("uniqueid");
        /**
         * String form of each type, e.g. REWARD gives "reward"; getCode does not use it, since it
         * keys on the enum itself.
         */
        private final String key;
        AdCodeType(String key) {
            this.key = key;
        }
        public String getKey() {
            return key;
        }
    }

    public static void setChannel(String channel){
        mChannel = channel;
    }

    // 是否隐藏广告
    public static boolean isAdHide(){
        // 华为
        if ("huawei".equals(mChannel)) return true;
        // Any other channel, including null, shows ads.
        return false;
    }

    public static void initParams(Map<AdCodeType, String> codeMap, String channel){
        // The caller's map object itself is stored, so later changes to it show through getCode.
        ZlfcAdManager.codeMap = codeMap;
        ZlfcAdManager.mChannel = channel;
    }

    public static String getCode(AdCodeType type) {
        if (type == null) return null;
        return codeMap.get(type);
    }

    public static AdInitProvide getAdInitProvide(){
        try {
            // This is checked before any reflection, so a hidden channel never loads the class and
            // gets null at once.
            if (isAdHide()) return null;
            // A missing class, no public no-arg constructor, or a class of another type
            // (ClassCastException) all end in the catch below.
            Class<?> adInitProvideClazz = Class.forName("com.dalroria.adimpl.AdInitProvideImpl");
            Constructor<?> constructor = adInitProvideClazz.getConstructor();
            return (AdInitProvide) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BaseProvide getSplashProvide(){
        try {
            if (isAdHide()) return null;
            Class<?> adInitProvideClazz = Class.forName("com.dalroria.adimpl.SplashProvideImpl");
            Constructor<?> constructor = adInitProvideClazz.getConstructor();
            return (BaseProvide) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BaseProvide getInterstitialProvide(){
        try {
            if (isAdHide()) return null;
            Class<?> adInitProvideClazz = Class.forName("com.dalroria.adimpl.AdInterstitialProvideImpl");
            Constructor<?> constructor = adInitProvideClazz.getConstructor();
            return (BaseProvide) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BaseProvide getRewardProvide(){
        try {
            if (isAdHide()) return null;
            Class<?> adInitProvideClazz = Class.forName("com.dalroria.adimpl.AdRewardProvideImpl");
            Constructor<?> constructor = adInitProvideClazz.getConstructor();
            return (BaseProvide) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
