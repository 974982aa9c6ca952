package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ads-SDK class (not served here) that a kind 6 DispatchReceiver
 * notifies: records the reason it is given.
 */
public class E5 {

    public int reason = -1;

    public void c(int reason) {
        this.reason = reason;
    }
}
