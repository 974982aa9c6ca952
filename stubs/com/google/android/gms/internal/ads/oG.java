package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for an obfuscated ads-SDK event (not served here): c() builds one from its inputs.
 */
public final class oG {

    public final Context context;
    public final Intent intent;
    public final BD bd;
    public final sG sg;

    public oG(Context context, Intent intent, BD bd, sG sg) {
        this.context = context;
        this.intent = intent;
        this.bd = bd;
        this.sg = sg;
    }

    public static oG c(Context context, Intent intent, BD bd, sG sg) {
        return new oG(context, intent, bd, sg);
    }
}
