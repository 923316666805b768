/*
 * Stand-in for the ad SDK (a service that is not rebuilt): its init provider, which the ad manager
 * builds by class name. It only notes the app's ad id; there is no SDK to set up.
 */
package com.dalroria.adimpl;

import android.content.Context;
import android.util.Log;

import com.dalroria.ad.AdInitProvide;
import com.dalroria.ad.ZlfcAdManager;

public class AdInitProvideImpl extends AdInitProvide {

    public AdInitProvideImpl() {
    }

    @Override
    public void init(Context context) {
        Log.i("AdInitProvideImpl", "ad SDK stand-in, app id "
                + ZlfcAdManager.getCode(ZlfcAdManager.AdCodeType.APP_ID));
    }
}
