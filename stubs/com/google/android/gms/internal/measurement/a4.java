package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an obfuscated measurement-SDK class (not served here) that the measurement
 * receiver calls before it reads its flags: counts its calls.
 */
public final class a4 {

    public static int calls;

    public static void a() {
        calls++;
    }
}
