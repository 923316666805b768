/*
 * Checks ZlfcAdManager's static ad switches. With the channel set at app start, ads show, and each
 * of the splash, interstitial and reward providers puts one view in its container, reports its
 * callbacks and removes the view on destroy. The channel "huawei" turns every provider off. The
 * tests also check that ad codes are read back from the map given to initParams, and the fixed
 * answers of DataBinderMapperImpl's lookups.
 */
package com.dalroria.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalroria.ad.listener.ZlfcAdListener;
import com.dalroria.ad.provide.BaseProvide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZlfcAdManagerTest {
    @After
    public void reset() {
        // ZlfcAdManager is reached through static calls and keeps what setChannel and initParams
        // set, so each test ends by restoring an empty code map and the string "myapp" for the
        // tests that follow.
        ZlfcAdManager.initParams(new HashMap<>(), "myapp");
    }

    @Test
    public void showingChannelLoadsEachProviderAndCallsBack() {
        // App.onCreate set the manifest's channel, which shows ads
        assertFalse(ZlfcAdManager.isAdHide());
        assertNotNull(ZlfcAdManager.getAdInitProvide());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (BaseProvide provide : new BaseProvide[]{ZlfcAdManager.getSplashProvide(),
                ZlfcAdManager.getInterstitialProvide(), ZlfcAdManager.getRewardProvide()}) {
            List<String> calls = new ArrayList<>();
            // A dynamic proxy stands in for the listener and records the name of every method
            // called on it, so the test can check which callbacks fired without a hand-written
            // listener.
            ZlfcAdListener listener = (ZlfcAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ZlfcAdListener.class}, (proxy, method, args) -> calls.add(method.getName()));
            FrameLayout container = new FrameLayout(activity);
            provide.setParams(activity, container, listener);
            provide.loadAd();
            // Loading adds exactly one view to the container; onDestroy must take it out again,
            // leaving zero children.
            assertEquals(1, container.getChildCount());
            assertTrue(calls.containsAll(Arrays.asList("onAdLoaded", "onAdExposure", "onAdDismissed")));
            provide.onDestroy();
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void huaweiHidesEveryAd() {
        ZlfcAdManager.setChannel("huawei");
        assertTrue(ZlfcAdManager.isAdHide());
        assertNull(ZlfcAdManager.getAdInitProvide());
        assertNull(ZlfcAdManager.getSplashProvide());
        assertNull(ZlfcAdManager.getInterstitialProvide());
        assertNull(ZlfcAdManager.getRewardProvide());
    }

    @Test
    public void codesComeFromInitParams() {
        assertNull(ZlfcAdManager.getCode(ZlfcAdManager.AdCodeType.SPLASH));
        Map<ZlfcAdManager.AdCodeType, String> codes = new HashMap<>();
        codes.put(ZlfcAdManager.AdCodeType.SPLASH, "s1");
        ZlfcAdManager.initParams(codes, "other");
        assertEquals("s1", ZlfcAdManager.getCode(ZlfcAdManager.AdCodeType.SPLASH));
        assertNull(ZlfcAdManager.getCode(ZlfcAdManager.AdCodeType.REWARD));
        assertNull(ZlfcAdManager.getCode(null));
    }

    @Test
    public void mapperLookups() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // Null and unknown layout tags both give 0, and only BR id 0 has a name. Layout id 1 gives
        // no binder for either the array overload or the single-view overload.
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertNull(mapper.convertBrIdToString(1));
        assertNull(mapper.getDataBinder(null, new View[0], 1));
        assertNull(mapper.getDataBinder(null, new View(Robolectric.buildActivity(Activity.class).get()), 1));
        assertTrue(mapper.collectDependencies().get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
