/*
 * Takes the application's shared ConsentInfo when built, initializes the ads SDK at most once
 * after consent allows ads, and adds and loads a banner view sized in dp.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import consent.IndexedValue;

import consentinfo.ConsentComponents;
import consentinfo.ConsentInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The process-wide ad helper: initializes the ads SDK at most once, and only while the consent
 * info allows ads, and loads the banner.
 */
public final class AdMobHelper {

    public static final IndexedValue lock = new IndexedValue(0);
    public static AdMobHelper instance;

    public final ConsentInfo consentInfo;
    public final AtomicBoolean initialized = new AtomicBoolean();

    public AdMobHelper(Context context) {
        this.consentInfo = ConsentComponents.from(context).provider.provide();
    }

    public void initialize(Activity activity) {
        // canRequestAds is checked first, so a call made before consent leaves the flag unset and
        // a later call can still initialize; compareAndSet lets only the first qualifying call
        // through.
        if (consentInfo.canRequestAds() && initialized.compareAndSet(false, true)) {
            MobileAds.initialize(activity);
        }
    }

    public void loadBanner(ViewGroup layout, int widthDp) {
        AdView adView = new AdView(layout.getContext());
        layout.addView(adView);
        adView.loadAd(widthDp);
    }
}
