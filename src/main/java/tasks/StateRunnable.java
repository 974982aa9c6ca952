/*
 * Holds a state value and, only for kind 1, passes it to the sheet's r when run; other kinds
 * return without effect.
 */
package tasks;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * A task on a side sheet; kind 1 sets the sheet's state.
 */
public final class StateRunnable implements Runnable {

    public final int state;
    public final int kind;
    public final SideSheetBehavior sheet;

    public StateRunnable(int state, int kind, SideSheetBehavior sheet) {
        this.state = state;
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void run() {
        if (kind == 1) {
            sheet.r(state);
        }
    }
}
