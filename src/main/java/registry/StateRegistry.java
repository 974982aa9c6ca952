/*
 * Keeps providers in registration order and, on save, writes each one's Bundle under its key; on
 * restore it keeps a reference to the whole incoming Bundle and hands back one key's entry per
 * request.
 */
package registry;

import activity.StateSaver;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saved-state registry: writes each provider's Bundle into the saved instance state under its key
 * and hands it back once on re-creation.
 */
public final class StateRegistry {

    public final Map<String, StateSaver> providers = new LinkedHashMap<>();
    public Bundle restoredState;

    public void registerProvider(String key, StateSaver provider) {
        // A repeated key replaces the earlier provider but keeps that key's original position in
        // the save order.
        providers.put(key, provider);
    }

    public void performSave(Bundle outState) {
        for (Map.Entry<String, StateSaver> entry : providers.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue().saveState());
        }
    }

    public void performRestore(Bundle savedState) {
        restoredState = savedState;
    }

    public Bundle consumeRestoredState(String key) {
        if (restoredState == null) {
            return null;
        }
        Bundle state = restoredState.getBundle(key);
        // Removing the key changes the Bundle given to performRestore itself, so a second call for
        // the same key returns null.
        restoredState.remove(key);
        return state;
    }
}
