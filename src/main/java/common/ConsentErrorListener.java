/*
 * Gets ConsentTask's failure text on the main thread and logs it as a warning.
 */
package common;

import android.util.Log;

/**
 * Logs a failed consent update.
 */
public final class ConsentErrorListener {

    public void onConsentInfoUpdateFailure(String message) {
        Log.w("ConsentErrorListener", "Consent update failed: " + message);
    }
}
