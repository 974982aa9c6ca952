package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's network-type tracker (not served here): records the network type
 * that a kind 7 DispatchReceiver reports.
 */
public class cp {

    public int networkType = -1;

    public static void d(cp tracker, int networkType) {
        tracker.networkType = networkType;
    }
}
