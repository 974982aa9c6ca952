/*
 * Passes the parcel and class loader, or the superclass state, straight to AbsSavedState, which
 * keeps the superclass state.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/**
 * Base of saved states that keep their superclass state.
 */
public abstract class SavedStateBase extends AbsSavedState {

    public SavedStateBase(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
    }

    public SavedStateBase(Parcelable superState) {
        super(superState);
    }
}
