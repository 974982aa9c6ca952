/*
 * Builds a battery state from system properties, each with a fixed default, and hands it to the
 * app twice: as BatteryManager properties on the shadow service and as a sticky
 * ACTION_BATTERY_CHANGED intent sent before MainActivity is created. idle() follows creation and
 * every click, then the view tree is printed one line per named view, started activities are
 * listed, and the decor view is drawn when a PNG path is given.
 */
package com.example.battery_temperature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import consentinfo.ConsentComponents;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBatteryManager;

/**
 * Starts the app under Robolectric, its host here: the battery state comes from -D values, the
 * views or menu items named by -Dclicks are clicked in order, the screen is printed and saved as
 * a PNG to -Dpng. Not a test: mvn test skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static int value(String name, int fallback) {
        // Integer.getInteger gives the fallback when the property is unset or not a valid int, so
        // -Dlevel=abc runs with 85.
        return Integer.getInteger(name, fallback);
    }

    private static void idle() throws Exception {
        // Waits for a no-op task on the consent executor, then runs main-looper tasks due within
        // the next 1.1 s.
        ConsentComponents.from(RuntimeEnvironment.getApplication()).executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void print(MainActivity activity, View view) {
        String name = view.getId() == View.NO_ID ? null : activity.getResources().getResourceEntryName(view.getId());
        // AdView is tested first: the banner here is a TextView, so later branches would print it
        // as plain text, or skip it when it has no id.
        if (view instanceof AdView) {
            System.out.println("ad banner: " + ((AdView) view).getText());
        } else if (name == null || view.getId() == R.id.LinearLayout) {
            // labels and plain containers
        } else if (view instanceof Checkable) {
            // Tested ahead of TextView because compound buttons such as RadioButton are TextViews
            // too; this prints their state instead of their label.
            System.out.println(name + " checked: " + ((Checkable) view).isChecked());
        } else if (view instanceof TextView) {
            System.out.println(name + ": " + ((TextView) view).getText());
        } else if (view instanceof ProgressBar) {
            System.out.println(name + " progress: " + ((ProgressBar) view).getProgress());
        } else {
            System.out.println(name + " shown: " + (view.getVisibility() == View.VISIBLE));
        }
        if (view instanceof ViewGroup) {
            // Children are visited whatever branch handled the parent, so id-less containers still
            // show their named descendants.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBatteryManager battery = shadowOf(app.getSystemService(BatteryManager.class));
        String[] properties = {"capacity", "chargeCounter", "currentAverage", "currentNow"};
        int[] propertyIds = {BatteryManager.BATTERY_PROPERTY_CAPACITY, BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER,
            BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, BatteryManager.BATTERY_PROPERTY_CURRENT_NOW};
        int[] propertyDefaults = {85, 3_456_789, 1_234_567, 1_500_000};
        for (int i = 0; i < properties.length; i++) {
            battery.setIntProperty(propertyIds[i], value(properties[i], propertyDefaults[i]));
        }
        // Read as a long: the default 12_345_678_900 exceeds Integer.MAX_VALUE, 2_147_483_647.
        battery.setLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER,
                Long.getLong("energyCounter", 12_345_678_900L));
        battery.setChargeTimeRemaining(value("chargeTimeRemaining", 5_025_000));
        Intent state = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, System.getProperty("technology", "Li-ion"))
                .putExtra(BatteryManager.EXTRA_CYCLE_COUNT, value("cycleCount", 42));
        String[] extras = {"temperature", "level", "health", "voltage", "plugged", "status", "scale"};
        int[] extraDefaults = {352, 85, BatteryManager.BATTERY_HEALTH_GOOD, 4200, BatteryManager.BATTERY_PLUGGED_USB,
            BatteryManager.BATTERY_STATUS_CHARGING, 100};
        for (int i = 0; i < extras.length; i++) {
            state.putExtra(extras[i], value(extras[i], extraDefaults[i]));
        }
        // Sticky, and sent before the activity is built, so the activity sees it when it registers
        // its receiver.
        app.sendStickyBroadcast(state);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // With no -Dclicks the split yields one empty string, skipped below, so nothing is
        // clicked; -Dclicks=fahrenheitButton,menu_battery clicks the button and then the menu
        // item.
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
            // The menu item is not in the view tree, so it goes through the shadow's clickMenuItem
            // instead of findViewById.
            if (id == R.id.menu_battery) {
                System.out.println("menu " + click + " handled: " + shadowOf(activity).clickMenuItem(id));
            } else {
                activity.findViewById(id).performClick();
                System.out.println("clicked " + click);
            }
            // Idling after every click lets each one's effects land before the next click.
            idle();
        }
        print(activity, activity.findViewById(R.id.LinearLayout));
        // getNextStartedActivity removes each intent it returns, so the loop ends once all started
        // activities are listed.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started activity: " + started.getAction());
        }
        String png = System.getProperty("png");
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            // The decor view has its laid-out size here; NATIVE graphics mode is what makes draw()
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to " + png);
        }
    }
}
