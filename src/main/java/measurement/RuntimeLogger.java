/*
 * Two fixed channels, warning and info, whose priorities appear in the log lines the test expects.
 */
package measurement;

import android.util.Log;

/**
 * The measurement runtime's logger, one channel per level.
 */
public final class RuntimeLogger {

    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel info = new LogChannel(Log.INFO);
}
