/*
 * Moves the Bundle saved under the appcompat key from the activity's registry into compatState; it
 * stays null on a first launch.
 */
package activity;

import android.content.Context;

/**
 * The compat layer's create-time listener: takes back the state that StateSaver saved.
 */
public final class ContextListener {

    public final CompatActivity activity;

    public ContextListener(CompatActivity activity) {
        this.activity = activity;
    }

    public void onContextAvailable(Context context) {
        activity.compatState = activity.stateController.registry.consumeRestoredState("androidx:appcompat");
    }
}
