/*
 * Volatile so a receiver's write is seen by other threads.
 */
package broadcast;

/**
 * Whether the user is present, as a kind 4 DispatchReceiver tracks it.
 */
public final class ScreenStateHolder {

    public volatile boolean userPresent;
}
