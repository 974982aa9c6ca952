/*
 * When the progress animation ends, replaces whatever the update listener last showed with
 * MainActivity's formatting of currentTemperature.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.example.battery_temperature.MainActivity;

/**
 * Shows the exact current temperature once the progress animation ends.
 */
public final class TemperatureAnimatorListener extends AnimatorListenerAdapter {

    public final MainActivity activity;
    public final TextView textView;

    public TemperatureAnimatorListener(MainActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reads currentTemperature at end time, so a reading that changed during the animation is
        // the one shown.
        textView.setText(activity.formatTemperature(activity.currentTemperature));
    }
}
