/*
 * Applies a requested state to a side sheet when performed. States 1 and 2 are rejected. Otherwise
 * a StateRunnable is run or posted when p holds a view, and r(state) is called when p is null or
 * empty.
 */
package app.sidesheet;

import tasks.StateRunnable;

import commands.ViewCommand;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class StateSettleListener implements ViewCommand {

    public final int state;
    public final SideSheetBehavior sheet;

    public StateSettleListener(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean perform(View child) {
        sheet.getClass();
        if (state == 1 || state == 2)
            throw new IllegalArgumentException("STATE_" + (state == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        if (sheet.p != null && sheet.p.get() != null) {
            View sheetView = sheet.p.get();
            StateRunnable settleRunnable = new StateRunnable(state, 1, sheet);
            ViewParent viewParent = sheetView.getParent();
            // When the parent has a layout pending and the view is attached, the runnable is
            // posted to the view instead of being run. In every other case it runs at once.
            if (viewParent != null && viewParent.isLayoutRequested()) {
                if (sheetView.isAttachedToWindow()) {
                    sheetView.post(settleRunnable);
                    return true;
                }
            }
            settleRunnable.run();
        } else {
            sheet.r(state);
        }
        return true;
    }

}
