package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here; an ads service is not rebuilt): counts
 * its initializations and starts nothing, with no network.
 */
public final class MobileAds {

    public static int initializations;

    /**
     * Only counts; the real call starts the SDK.
     */
    public static void initialize(Context context) {
        initializations++;
    }
}
