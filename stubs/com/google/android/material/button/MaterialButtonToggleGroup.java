/*
 * Always single selection, and a click only checks, unlike the real group, which allows several
 * checked buttons by default and lets a click uncheck one.
 */
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Material's MaterialButtonToggleGroup (its AAR and obfuscated members are not on
 * this class path): a LinearLayout of checkable buttons with single selection. A click on a
 * button checks it.
 */
public class MaterialButtonToggleGroup extends LinearLayout {

    /** Told of each button that b() checks or unchecks. */
    public interface OnButtonCheckedListener {
        void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked);
    }

    public final Set<OnButtonCheckedListener> t = new LinkedHashSet<>();

    public MaterialButtonToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(button -> b(button.getId(), true));
    }

    /** Sets the button's checked state; checking it unchecks the others. */
    public void b(int id, boolean checked) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Checkable button = (Checkable) child;
            if (child.getId() == id) {
                button.setChecked(checked);
                notifyChecked(id, checked);
            } else if (checked && button.isChecked()) {
                button.setChecked(false);
                notifyChecked(child.getId(), false);
            }
        }
    }

    private void notifyChecked(int id, boolean checked) {
        for (OnButtonCheckedListener listener : t) {
            listener.onButtonChecked(this, id, checked);
        }
    }
}
