/*
 * Maps each receiver to its filter through weak keys, so a receiver no longer referenced elsewhere
 * can drop out of the map.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.WeakHashMap;

/**
 * Receivers with their filters, to which a kind 3 DispatchReceiver hands each matching broadcast.
 */
public final class ReceiverRegistry {

    public final WeakHashMap<BroadcastReceiver, IntentFilter> receivers = new WeakHashMap<>();
}
