/*
 * Writes each message at its fixed priority under the tag the test filters on, MeasurementRuntime.
 */
package measurement;

import android.util.Log;

/**
 * Logs messages at one level to android.util.Log.
 */
public final class LogChannel {

    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "MeasurementRuntime", message);
    }
}
