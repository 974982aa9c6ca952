package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ads-SDK value (not served here) that Zb holds as y.
 */
public class sG {
}
