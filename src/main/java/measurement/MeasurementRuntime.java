/*
 * Each new runtime registers its own exported DispatchReceiver for the triggers-available action;
 * the test expects that receiver to set triggersAvailable only when the config enables
 * triggerNotifications, and to log an info line then or a warning for a null, actionless or
 * unknown intent. ensureInitialized throws IllegalStateException for a null component and
 * otherwise returns.
 */
package measurement;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import app.receiver.DispatchReceiver;

import config.Config;

/**
 * The measurement runtime: its logger, config and scheduler. Creating one registers its receiver
 * for the triggers-available broadcast.
 */
public final class MeasurementRuntime {

    public final RuntimeLogger logger = new RuntimeLogger();
    public final Config config;
    public final Handler scheduler = new Handler(Looper.getMainLooper());
    /**
     * Stays false until onTriggersAvailable runs.
     */
    public boolean triggersAvailable;

    public MeasurementRuntime(Context context, Config config) {
        this.config = config;
        context.registerReceiver(new DispatchReceiver(this),
                new IntentFilter("com.google.android.gms.measurement.TRIGGERS_AVAILABLE"), Context.RECEIVER_EXPORTED);
    }

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public void onTriggersAvailable() {
        triggersAvailable = true;
    }
}
