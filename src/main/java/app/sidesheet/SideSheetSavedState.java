/*
 * Carries a side sheet's state through save and restore. The parcel constructor reads the
 * superclass data and then the int, and writeToParcel writes them in that same order, so the two
 * must stay in step.
 */
package app.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import parcel.IndexedCreator;

import state.SavedStateBase;

/**
 * Saved state that appends one int, the sheet's state, after the superclass data.
 */
public final class SideSheetSavedState extends SavedStateBase {

    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new IndexedCreator(4);
    public final int state;

    public SideSheetSavedState(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
        state = in.readInt();
    }

    public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior sheet) {
        super(superState);
        // Captures the sheet's h field at save time; later changes to the sheet are not reflected
        // in this object.
        this.state = sheet.h;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.state);
    }

}
