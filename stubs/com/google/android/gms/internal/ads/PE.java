package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ads-SDK factory interface (not served here).
 */
public interface PE {

    Object g();
}
