/*
 * Supplies the activity's compatState to the registry on save, or a new empty Bundle when it is
 * null, so the saved entry is never null.
 */
package activity;

import android.os.Bundle;

/**
 * The compat layer's saved-state provider: gives the activity's compat state to be saved.
 */
public final class StateSaver {

    public final CompatActivity activity;

    public StateSaver(CompatActivity activity) {
        this.activity = activity;
    }

    public Bundle saveState() {
        return activity.compatState != null ? activity.compatState : new Bundle();
    }
}
