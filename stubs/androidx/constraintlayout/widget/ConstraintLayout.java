/*
 * Ignores constraints, unlike ConstraintLayout: LinearLayout placement only.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for AndroidX ConstraintLayout (an AAR that Maven puts on no class path): a plain
 * container that lays its children out as a LinearLayout does.
 */
public class ConstraintLayout extends LinearLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
