/*
 * Turns toggle-group checks into unit changes on the activity; unchecks and ids other than the two
 * unit buttons change nothing.
 */
package core;

import com.example.battery_temperature.MainActivity;
import com.example.battery_temperature.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Switches the activity's unit when the celsius or fahrenheit button is checked.
 */
public final class UnitSelectionListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public final MainActivity activity;

    public UnitSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group also reports the previously checked button being unchecked; ignoring that
        // event leaves one unit change per switch.
        if (!isChecked) {
            return;
        }
        if (checkedId == R.id.celsiusButton) {
            activity.setTemperatureUnit(TemperatureUnit.CELSIUS);
        } else if (checkedId == R.id.fahrenheitButton) {
            activity.setTemperatureUnit(TemperatureUnit.FAHRENHEIT);
        }
    }
}
