/*
 * Drives the compat layer's saved state: onCreate stores the incoming Bundle in the registry and
 * runs each context listener before super.onCreate, and onSaveInstanceState writes every
 * registered provider's Bundle after the superclass has written its own.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The compat layer's activity: runs its context listeners on create, before super.onCreate, and
 * keeps each registered provider's state across re-creation through its registry.
 */
public class CompatActivity extends Activity {

    public final StateController stateController = new StateController();
    public final List<ContextListener> contextListeners = new ArrayList<>();
    // The compat layer's own state, saved by StateSaver and handed back to ContextListener
    public Bundle compatState;

    public final void addContextListener(ContextListener listener) {
        contextListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before the listener loop so consumeRestoredState finds the saved entries; on a
        // first launch the Bundle is null and listeners read null.
        stateController.registry.performRestore(savedInstanceState);
        for (ContextListener listener : contextListeners) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateController.registry.performSave(outState);
    }
}
