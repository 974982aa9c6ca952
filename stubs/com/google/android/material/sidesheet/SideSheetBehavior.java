/*
 * No CoordinatorLayout.Behavior superclass or layout logic, unlike Material's class.
 */
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.Reference;

/**
 * Stand-in for Material's SideSheetBehavior (its obfuscated members are not in the served AAR):
 * only the fields that app/sidesheet reads, and r(), which sets the state.
 */
public class SideSheetBehavior {

    // the sheet's state
    public int h;
    // hide friction
    public float k;
    // sheet width, parent width, inner margin, outer margin
    public int l;
    public int m;
    public int n;
    public int o;
    // the sheet view
    public Reference<View> p;

    public void r(int state) {
        h = state;
    }
}
