/*
 * Loads the banner once, as soon as the layout's width is known.
 */
package core;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.battery_temperature.MainActivity;

/**
 * After the first layout pass, removes itself and has the ad helper load the banner for the
 * layout's width in dp.
 */
public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MainActivity activity;
    public final ConstraintLayout layout;

    public GlobalLayoutHandler(MainActivity activity, ConstraintLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes, including the one the added banner causes, do not
        // load another banner.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float density = layout.getResources().getDisplayMetrics().density;
        // Converts pixels to dp: a 1080 px wide layout at density 3.0 gives 360, and the cast
        // drops any fraction.
        activity.adMobHelper.loadBanner(layout, (int) (layout.getWidth() / density));
    }
}
