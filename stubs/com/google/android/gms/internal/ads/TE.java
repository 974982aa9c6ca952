package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ads-SDK provider interface (not served here).
 */
public interface TE {

    Object g();
}
