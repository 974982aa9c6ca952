package androidx.fragment.app;

/**
 * Stand-in for an obfuscated AndroidX fragment class that a DispatchReceiver of an unknown kind
 * notifies: counts its k() calls.
 */
public class g {

    public int calls;

    public void k() {
        calls++;
    }
}
