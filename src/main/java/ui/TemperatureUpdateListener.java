/*
 * Only kind 1 acts: each animation frame shows the current animated value formatted by
 * MainActivity, and TemperatureAnimatorListener replaces it with the exact reading at the end.
 */
package ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.example.battery_temperature.MainActivity;

/**
 * Animation update listener; kind 1 shows the animated progress value as a temperature.
 */
public final class TemperatureUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MainActivity activity;
    public final TextView textView;
    public final int kind;

    public TemperatureUpdateListener(MainActivity activity, TextView textView, int kind) {
        this.activity = activity;
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 1) {
            // The animator must produce Integer values; a float animator would throw
            // ClassCastException here.
            float value = ((Integer) animation.getAnimatedValue()).floatValue();
            textView.setText(activity.formatTemperature(value));
        }
    }
}
