package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * Stand-in for the ads SDK's telephony callback (not served here): reports a 4G network as 5G (9)
 * when the display info says it is NR, else as 4G (5), to its tracker.
 */
public class yo extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {

    public final cp tracker;

    public yo(cp tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int override = info.getOverrideNetworkType();
        boolean nr = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        cp.d(tracker, nr ? 9 : 5);
    }
}
