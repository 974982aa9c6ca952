/*
 * Drives MainActivity under Robolectric with battery broadcasts and shadowed BatteryManager
 * properties, then reads the screen back through view ids. Each test builds a fresh activity with
 * start(), optionally after a sticky ACTION_BATTERY_CHANGED intent, and advances the main looper
 * clock so delayed work and the temperature animation run before text() and checked() read the
 * results.
 */
package com.example.battery_temperature;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBatteryManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Only temperature and status vary; temperature is in tenths of a degree Celsius (352 shows as
     * 35.2 °C) and voltage in millivolts (4200 shows as 4.2 V).
     */
    private static Intent battery(int temperature, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", temperature)
                .putExtra("level", 85).putExtra("health", BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra("voltage", 4200).putExtra("plugged", BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra("status", status).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra("scale", 100).putExtra(BatteryManager.EXTRA_CYCLE_COUNT, 42);
    }

    private MainActivity start(Intent sticky) {
        if (sticky != null) {
            // Sent sticky and before the activity exists, so the activity's receiver gets it as
            // soon as it registers.
            app.sendStickyBroadcast(sticky);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper tasks due within 1.1 s of creation before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return activity;
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each step moves the looper clock 100 ms, so frames(5) is half a second of animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((Checkable) activity.findViewById(id)).isChecked();
    }

    @Test
    public void startShowsScreenWithActionBarMenuAndSavedUnit() {
        start(null);
        assertNotNull(activity.getActionBar());
        assertTrue(checked(R.id.celsiusButton));
        assertFalse(checked(R.id.fahrenheitButton));
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Battery usage", menu.findItem(R.id.menu_battery).getTitle().toString());
    }

    @Test
    public void broadcastFillsScreenAnimatingOnlyTheFirst() {
        ShadowBatteryManager manager = shadowOf(app.getSystemService(BatteryManager.class));
        manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 85);
        manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 3_456_789);
        manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, 1_234_567);
        manager.setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -500_000);
        manager.setLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER, 12_345_678_900L);
        manager.setChargeTimeRemaining(5_025_000);
        start(null);
        // With the Choreographer paused, frame callbacks run only as the looper clock advances, so
        // frames() steps the animation.
        ShadowChoreographer.setPaused(true);
        app.sendBroadcast(battery(352, BatteryManager.BATTERY_STATUS_CHARGING));
        ProgressBar bar = activity.findViewById(R.id.batteryTemperatureProgressBar);
        frames(5);
        // Half a second in, the bar is part way to 35 and the text follows the bar's whole number
        // with .0 appended.
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 35);
        assertEquals(bar.getProgress() + ".0 °C", text(R.id.batteryTemperatureTextView));
        frames(10);
        assertEquals(35, bar.getProgress());
        // After 1.5 s the bar holds the integer part, 35, while the text shows the exact 35.2.
        assertEquals("35.2 °C", text(R.id.batteryTemperatureTextView));
        // Traced from the values set above: charge counter 3_456_789 µAh shows as 3456 mAh (cut,
        // not rounded), 1_234_567 µA as 1234.567 mA, 12_345_678_900 nWh as 12.346 Wh, and
        // 5_025_000 ms of charge time as 01:23:45 (5025 s = 1 h 23 min 45 s).
        String[] expected = {"85.0%", "Good", "4.2 V", "USB port", "Charging", "Li-ion", "100%", "42",
            "1234.567 mA", "-500.0 mA", "01:23:45", "12.346 Wh", "85%", "3456 mAh"};
        int[] ids = {R.id.batteryLevelTextView, R.id.batteryHealthTextView, R.id.batteryVoltageTextView,
            R.id.batteryChargingSourceTextView, R.id.batteryStatusTextView, R.id.batteryTechnologyTextView,
            R.id.batteryMaxTextView, R.id.batteryCycleCountTextView, R.id.batteryCurrentTextView,
            R.id.batteryCurrentMaxTextView, R.id.batteryChargeTimeRemainingTextView,
            R.id.batteryEnergyMaxTextView, R.id.batteryCapacityTextView, R.id.batteryChargeTextView};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(ids[i]));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.batteryCycleCountLayout).getVisibility());

        app.sendBroadcast(battery(401, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // A later broadcast is not animated: a plain idle with no clock advance already shows bar
        // 40 and 40.1 °C.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, bar.getProgress());
        assertEquals("40.1 °C", text(R.id.batteryTemperatureTextView));
        assertEquals(View.GONE, activity.findViewById(R.id.batteryChargeTimeRemainingLayout).getVisibility());
    }

    @Test
    public void unitSwitchConvertsAtOnceAndIsKeptAcrossRestart() {
        start(battery(366, BatteryManager.BATTERY_STATUS_FULL));
        activity.findViewById(R.id.fahrenheitButton).performClick();
        // 36.6 °C × 9/5 + 32 = 97.88, shown as 97.9 °F.
        assertEquals("97.9 °F", text(R.id.batteryTemperatureTextView));
        assertFalse(checked(R.id.celsiusButton));

        // No new broadcast: the sticky intent from the first start is still held, so the new
        // screen shows the temperature at once, in the saved unit.
        start(null);
        assertTrue(checked(R.id.fahrenheitButton));
        assertFalse(checked(R.id.celsiusButton));
        assertEquals("97.9 °F", text(R.id.batteryTemperatureTextView));
        activity.findViewById(R.id.celsiusButton).performClick();
        assertEquals("36.6 °C", text(R.id.batteryTemperatureTextView));
        assertEquals("CELSIUS", activity.sharedPreferences.getString("selected_temperature_unit", null));

        // commit() writes synchronously, so the next start reads KELVIN; an unknown unit name
        // makes creation throw rather than fall back.
        activity.sharedPreferences.edit().putString("selected_temperature_unit", "KELVIN").commit();
        assertThrows(IllegalArgumentException.class, () -> start(null));
    }

    @Test
    public void menuItemStartsPowerUsageAndStaysHandledWhenNothingAnswers() {
        start(null);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_battery));
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());

        // From here an intent that no activity resolves makes startActivity throw; the menu item
        // must still report handled and log the exception once.
        shadowOf(app).checkActivities(true);
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_battery)));
        assertEquals(1, ShadowLog.getLogsForTag("exception: ").size());
    }

    @Test
    public void compatStateComesBackOnRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Bundle state = new Bundle();
        state.putString("night", "yes");
        controller.get().compatState = state;
        // recreate() builds a new MainActivity, so the bundle can only come back through the saved
        // instance state.
        controller.recreate();
        assertEquals("yes", controller.get().compatState.getString("night"));
    }
}
