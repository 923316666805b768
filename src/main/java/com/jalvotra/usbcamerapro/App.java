/*
 * The application: keeps itself in the static instance and hands itself to Utils (as the utility
 * library's own provider would), tells whether the night mode is on, and sets up the ad codes and
 * channel (the manifest's "channel" meta-data) before running the ad SDK's init provider, which the
 * ad manager leaves null for a channel that hides ads.
 */
package com.jalvotra.usbcamerapro;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.blankj.utilcode.util.Utils;
import com.dalroria.ad.AdInitProvide;
import com.dalroria.ad.ZlfcAdManager;

import java.util.HashMap;

public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        String channel = "myapp";
        try {
            channel = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("channel", channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ZlfcAdManager.initParams(new HashMap<>(), channel);
        AdInitProvide adInitProvide = ZlfcAdManager.getAdInitProvide();
        if (adInitProvide != null) {
            adInitProvide.init(this);
        }
    }

    public boolean isDarkMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
