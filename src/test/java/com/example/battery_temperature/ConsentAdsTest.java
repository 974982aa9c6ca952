/*
 * Checks that MainActivity gathers consent before it starts ads, running under Robolectric. Each
 * test begins from cleared static state and reaches a finished consent run through
 * startAndFinishConsent before it asserts, so consent results, the ad helper and the banner are
 * all in place.
 */
package com.example.battery_temperature;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import common.ConsentErrorListener;
import consent.ConsentTask;
import consent.IndexedValue;
import consentinfo.ConsentComponents;
import consentinfo.ConsentInfo;
import core.AdMobHelper;
import core.ConsentGatheringListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {

    @Before
    public void newProcess() {
        // Both fields are static, so without this the last test's helper and count would carry
        // into the next test.
        AdMobHelper.instance = null;
        MobileAds.initializations = 0;
    }

    private static MainActivity startAndFinishConsent() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // get() blocks until a no-op task on the consent executor has run; idling the main looper
        // afterwards runs callbacks posted there in the meantime.
        ConsentComponents.from(activity).executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startRunsConsentUpdateThenInitializesAds() throws Exception {
        MainActivity activity = startAndFinishConsent();
        ConsentInfo info = activity.consentInformation;
        // The activity holds the same ConsentInfo object that the application-level provider
        // gives, so the two share it.
        assertSame(ConsentComponents.from(RuntimeEnvironment.getApplication()).provider.provide(), info);
        assertEquals(ConsentInfo.NOT_REQUIRED, info.consentStatus);
        assertFalse(info.updateRequested);
        assertEquals(1, MobileAds.initializations);
    }

    @Test
    public void adHelperIsOnePerProcessAndInitializesOnceOnlyWithConsent() throws Exception {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // A helper made from a plain Activity, with no consent run, must not initialize the SDK:
        // the count stays 0.
        new AdMobHelper(plain).initialize(plain);
        assertEquals(0, MobileAds.initializations);
        MainActivity first = startAndFinishConsent();
        // A second MainActivity gets the same helper, and the count is still 1 after both starts.
        assertSame(first.adMobHelper, startAndFinishConsent().adMobHelper);
        assertEquals(1, MobileAds.initializations);
    }

    @Test
    public void bannerLoadsOnceForLayoutWidthAfterFirstLayout() throws Exception {
        MainActivity activity = startAndFinishConsent();
        ViewGroup layout = activity.findViewById(R.id.LinearLayout);
        int count = layout.getChildCount();
        AdView banner = (AdView) layout.getChildAt(count - 1);
        // The banner is loaded for the layout width in dp, truncated: 1080 px at density 2.625
        // gives (int) 411.43 = 411.
        assertEquals((int) (layout.getWidth() / activity.getResources().getDisplayMetrics().density), banner.loadedWidth);
        // A further layout pass must not add a second banner, so the child count stays the same.
        layout.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, layout.getChildCount());
    }

    @Test
    public void failedUpdateIsLogged() throws Exception {
        MainActivity activity = startAndFinishConsent();
        // Run directly with a null first argument, the task is expected to report exactly one
        // failure under ConsentErrorListener's log tag.
        new ConsentTask(null, activity, new IndexedValue(17), new ConsentGatheringListener(activity),
                new ConsentErrorListener(), 5, false).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("ConsentErrorListener").size());
    }
}
