package com.google.android.gms.internal.ads;

import android.os.Build;

/**
 * Stand-in for the ads SDK's platform facts (not served here): a is the SDK level.
 */
public final class hr {

    public static int a = Build.VERSION.SDK_INT;
}
