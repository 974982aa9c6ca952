package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's Context provider (not served here): gives the Context it was made
 * with.
 */
public class mf implements TE {

    public final Context context;

    public mf(Context context) {
        this.context = context;
    }

    @Override
    public Object g() {
        return context;
    }
}
