/*
 * Robolectric tests that register DispatchReceiver instances of each kind on the application and
 * check what each kind does with a broadcast: pass it to a handler, gate measurement triggers on a
 * flag, forward it to matching receivers, track user presence, map the active network to a code,
 * or hand it to other targets.
 */
package app.receiver;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.factory.ContextFactory;

import broadcast.ReceiverRegistry;
import broadcast.ScreenStateHolder;

import com.google.android.gms.internal.ads.*;

import config.Config;

import consent.ConfiguredContext;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import measurement.FeatureFlags;
import measurement.MeasurementRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DispatchReceiverTest {

    private static final String TRIGGERS = "com.google.android.gms.measurement.TRIGGERS_AVAILABLE";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers the receiver, exported, on the application for the given actions and returns it,
     * so a test can also call onReceive directly or unregister it.
     */
    private DispatchReceiver register(Object target, int kind, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        DispatchReceiver receiver = new DispatchReceiver(target, kind);
        app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        return receiver;
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Robolectric queues the broadcast on the main looper; idling runs delivery before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders each entry under the runtime's tag as priority then message, the format the expected
     * list uses, such as "4 App receiver notified triggers are available".
     */
    private static List<String> logs() {
        return ShadowLog.getLogsForTag("MeasurementRuntime").stream().map(item -> item.type + " " + item.msg)
                .collect(Collectors.toList());
    }

    @Test
    public void kind0HandsIntentToHandlerAndIgnoresNull() {
        List<Intent> handled = new ArrayList<>();
        // The direct null-intent call must add nothing; only the sent broadcast reaches the
        // handler, giving size 1.
        register((IntentHandler) handled::add, 0, "a.PING").onReceive(app, null);
        send("a.PING");
        assertEquals(1, handled.size());
        assertEquals("a.PING", handled.get(0).getAction());
    }

    @Test
    public void kind1PostsTriggerTaskOnlyWhenFlagEnabledAndWarnsOfOtherIntents() {
        MeasurementRuntime off = new MeasurementRuntime(app, new Config());
        send(TRIGGERS);
        // With no flags, the only registered runtime's receiver logs nothing for the triggers
        // action.
        assertTrue(logs().isEmpty());
        MeasurementRuntime on = new MeasurementRuntime(app, new Config(FeatureFlags.triggerNotifications));
        // Both runtimes' receivers get this broadcast; only the flagged one sets
        // triggersAvailable.
        send(TRIGGERS);
        assertTrue(on.triggersAvailable);
        assertFalse(off.triggersAvailable);

        DispatchReceiver receiver = new DispatchReceiver(off);
        receiver.onReceive(app, null);
        receiver.onReceive(app, new Intent());
        receiver.onReceive(app, new Intent("other"));
        // One info line from the flagged receiver for the second triggers broadcast, then one
        // warning each for the null intent, the actionless intent and the unknown action.
        assertEquals(List.of(Log.INFO + " App receiver notified triggers are available",
                Log.WARN + " App receiver called with null intent", Log.WARN + " App receiver called with null action",
                Log.WARN + " App receiver called with unknown action"), logs());
        assertThrows(IllegalStateException.class, () -> MeasurementRuntime.ensureInitialized(null));
    }

    @Test
    public void kind3HandsBroadcastOnlyToMatchingReceivers() {
        ReceiverRegistry registry = new ReceiverRegistry();
        List<Intent> a = new ArrayList<>();
        List<Intent> b = new ArrayList<>();
        registry.receivers.put(new DispatchReceiver((IntentHandler) a::add, 0), new IntentFilter("x.A"));
        registry.receivers.put(new DispatchReceiver((IntentHandler) b::add, 0), new IntentFilter("x.B"));
        // The kind 3 receiver listens for both actions; sending x.A must reach only the entry
        // whose filter matches.
        register(registry, 3, "x.A", "x.B");
        send("x.A");
        assertEquals(1, a.size());
        assertTrue(b.isEmpty());
    }

    @Test
    public void kind4TracksUserPresence() {
        ScreenStateHolder holder = new ScreenStateHolder();
        register(holder, 4, Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
        // Expected true after user-present and screen-on, false after screen-off.
        send(Intent.ACTION_USER_PRESENT);
        send(Intent.ACTION_SCREEN_ON);
        assertTrue(holder.userPresent);
        send(Intent.ACTION_SCREEN_OFF);
        assertFalse(holder.userPresent);
    }

    /**
     * Sets the shadow's active network, none when type is negative, runs one connectivity
     * broadcast through a fresh kind 7 receiver, then unregisters it so later cases start clean,
     * and returns the stored code.
     */
    private int networkType(int type, int subtype) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, true));
        cp tracker = new cp();
        DispatchReceiver receiver = register(tracker, 7, CONNECTIVITY_ACTION);
        send(CONNECTIVITY_ACTION);
        app.unregisterReceiver(receiver);
        return tracker.networkType;
    }

    @Test
    public void kind7MapsNetworkType() {
        // Each row is active type, subtype and expected code; no active network gives 1, wifi 2,
        // mobile subtype 20 gives 9.
        int[][] cases = {{-1, 0, 1}, {TYPE_WIFI, 0, 2}, {TYPE_MOBILE, 1, 3}, {TYPE_MOBILE, 3, 4},
            {TYPE_MOBILE, 18, 2}, {TYPE_MOBILE, 20, 9}, {TYPE_MOBILE, 0, 6}, {TYPE_ETHERNET, 0, 7},
            {TYPE_BLUETOOTH, 0, 8}};
        for (int[] c : cases) {
            assertEquals(c[2], networkType(c[0], c[1]));
        }
        cp noManager = new cp();
        // A context whose getSystemService returns null must leave networkType at 0 rather than
        // throwing.
        new DispatchReceiver(noManager, 7).onReceive(new ContextWrapper(app) {
            public Object getSystemService(String name) {
                return null;
            }
        }, new Intent());
        assertEquals(0, noManager.networkType);
    }

    @Test
    public void kind7Reports4gThroughTelephonyCallbackFromApi31() {
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13,
                TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA));
        assertEquals(9, networkType(TYPE_MOBILE, 13));
        int sdk = hr.a;
        // hr.a is set to 30 only around these asserts and restored in finally, so later tests see
        // its saved value; mobile subtype 13 then gives 5 instead of 9, and WiMAX also gives 5.
        hr.a = 30;
        try {
            assertEquals(5, networkType(TYPE_MOBILE, 13));
            assertEquals(5, networkType(TYPE_WIMAX, 0));
        } finally {
            hr.a = sdk;
        }
    }

    @Test
    public void kinds5To8AndOtherHandBroadcastToStandIns() {
        b5 five = new b5();
        E5 six = new E5();
        androidx.fragment.app.g other = new androidx.fragment.app.g();
        // Each target gets one broadcast of its own action; expected are one call each and 3 in
        // six's reason field.
        register(five, 5, "x.FIVE");
        register(six, 6, "x.SIX");
        register(other, 9, "x.OTHER");
        send("x.FIVE");
        send("x.SIX");
        send("x.OTHER");
        assertEquals(1, five.calls);
        assertEquals(3, six.reason);
        assertEquals(1, other.calls);

        Zb zb = new Zb();
        zb.z = new BD();
        zb.y = new sG();
        // The sticky broadcast is sent before registering, and received stays null after idling,
        // so kind 8 must act only on the later live broadcast.
        app.sendStickyBroadcast(new Intent("x.EIGHT"));
        register(zb, 8, "x.EIGHT");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(zb.received);
        send("x.EIGHT");
        // The live broadcast must leave an oG holding that intent, zb's z and y, and a context
        // whose application context is the app.
        oG event = (oG) zb.received;
        assertEquals("x.EIGHT", event.intent.getAction());
        assertSame(zb.z, event.bd);
        assertSame(zb.y, event.sg);
        assertSame(app, event.context.getApplicationContext());
    }

    @Test
    public void contextFactoryBuildsNewConfiguredContextFromItsProviders() {
        Config config = new Config();
        // Each g call must produce a new ConfiguredContext holding the same app and config
        // references.
        ContextFactory factory = new ContextFactory(new mf(app), new uf(config));
        ConfiguredContext made = (ConfiguredContext) factory.g();
        assertSame(app, made.context);
        assertSame(config, made.config);
        assertNotSame(made, factory.g());
        // When the first provider returns the config instead of a context, g must throw
        // ClassCastException.
        assertThrows(ClassCastException.class, new ContextFactory(new mf(app) {
            public Object g() {
                return config;
            }
        }, new uf(config))::g);
    }
}
