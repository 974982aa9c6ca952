/*
 * FrameLayout stacking only, without child behaviors.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX CoordinatorLayout (an AAR that Maven puts on no class path): a plain
 * ViewGroup.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
