package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ads-SDK class (not served here) that a kind 5 DispatchReceiver
 * notifies: counts its c() calls.
 */
public class b5 {

    public int calls;

    public void c() {
        calls++;
    }
}
