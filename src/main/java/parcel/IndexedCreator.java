/*
 * Rebuilds SideSheetSavedState from a parcel when its kind is 4 and throws IllegalStateException
 * for any other kind; the one-argument form passes a null class loader.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.sidesheet.SideSheetSavedState;

/**
 * A Parcelable creator chosen by kind; kind 4 creates SideSheetSavedState.
 */
@SuppressWarnings("rawtypes")
public final class IndexedCreator implements Parcelable.ClassLoaderCreator {

    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader classLoader) {
        if (kind != 4) {
            throw new IllegalStateException("No creator of kind " + kind);
        }
        return new SideSheetSavedState(in, classLoader);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        // Arrays are typed SideSheetSavedState whatever the kind.
        return new SideSheetSavedState[size];
    }
}
