package com.google.android.gms.internal.ads;

/**
 * Stand-in for an obfuscated ads-SDK receiver target (not served here): holds the z and y that a
 * kind 8 DispatchReceiver passes on, and records what i() is given.
 */
public class Zb {

    public BD z;
    public sG y;
    public Object received;

    public void i(Object value) {
        received = value;
    }
}
