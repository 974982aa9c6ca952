/*
 * Single-method callback, so a lambda or a method reference such as a list's add can serve as it.
 */
package app.receiver;

import android.content.Intent;

/**
 * Takes the intents that a kind 0 DispatchReceiver receives; the caller hands it in.
 */
public interface IntentHandler {

    void handleIntent(Intent intent);
}
