package app.sidesheet;

import tasks.StateRunnable;

import common.ViewRegistry;

import commands.ViewCommand;

import strings.StringConcat;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

/**
 * Applies the requested state to the sheet when run as a view command, and always reports success.
 */
public final class StateSettleListener implements ViewCommand {

    public final int state;
    public final SideSheetBehavior sheet;

    public StateSettleListener(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean perform(View child) {
        SideSheetBehavior sheet = this.sheet;
        sheet.getClass();
        int s = this.state;
        // States 1 and 2 are rejected with IllegalArgumentException, and the message names
        // STATE_DRAGGING or STATE_SETTLING.
        if (s == 1 || s == 2)
            throw new IllegalArgumentException(StringConcat.appendAll(new StringBuilder("STATE_"), s == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        Reference reference = sheet.p;
        if (reference != null && reference.get() != null) {
            View sheetView = (View) sheet.p.get();
            StateRunnable settleRunnable = new StateRunnable(s, 1, sheet);
            ViewParent viewParent = sheetView.getParent();
            // While a layout pass is pending on an attached view, the settle is posted so it runs
            // after layout. Otherwise it runs immediately.
            if (viewParent != null && viewParent.isLayoutRequested()) {
                WeakHashMap weakHashMap = ViewRegistry.views;
                if (sheetView.isAttachedToWindow()) {
                    sheetView.post(settleRunnable);
                    return true;
                }
            }
            settleRunnable.run();
        } else {
            sheet.r(s);
        }
        return true;
    }

}
