/*
 * Shows a temperature from battery broadcasts in Celsius or Fahrenheit, saving the chosen unit in
 * shared preferences and restoring it in onCreate. onCreate also takes the shared AdMobHelper,
 * queues a consent update on the consent executor, and selects the matching toggle button. It then
 * registers the battery receiver, which onDestroy unregisters, and adds a global layout listener.
 * setTemperatureUnit depends on onCreate having set sharedPreferences, and it redraws the text
 * from the stored currentTemperature.
 */
package com.example.battery_temperature;

import app.receiver.DispatchReceiver;

import consent.ConsentTask;
import consent.IndexedValue;

import core.AdMobHelper;
import core.ConsentGatheringListener;
import core.GlobalLayoutHandler;
import core.TemperatureUnit;
import core.UnitSelectionListener;

import checks.NullChecks;

import common.ConsentErrorListener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;

import activity.CompatActivity;
import activity.ContextListener;
import activity.StateSaver;

import java.math.BigDecimal;
import java.math.RoundingMode;

import consentinfo.ConsentComponents;
import consentinfo.ConsentInfo;
import consentinfo.FormHandle;

public final class MainActivity extends CompatActivity {
    public ConsentInfo consentInformation;
    public FormHandle consentForm;
    public TemperatureUnit temperatureUnit;
    public SharedPreferences sharedPreferences;
    /**
     * Treated as Celsius by formatTemperature; it starts at 0.
     */
    public float currentTemperature;
    public boolean updatesEnabled;
    public final DispatchReceiver batteryReceiver;
    public AdMobHelper adMobHelper;
    public static final int DEFAULT_VALUE = 0;

    public MainActivity() {
        stateController.registry.registerProvider("androidx:appcompat", new StateSaver(this));
        addContextListener(new ContextListener(this));
        this.temperatureUnit = TemperatureUnit.CELSIUS;
        this.updatesEnabled = true;
        // Registered for battery broadcasts in onCreate and unregistered in onDestroy.
        this.batteryReceiver = new DispatchReceiver(this, 2);
    }

    public final void setTemperatureUnit(TemperatureUnit unit) {
        this.temperatureUnit = unit;
        SharedPreferences preferences = sharedPreferences;
        // Reached when called before onCreate has assigned the preferences; it throws.
        if (preferences == null) {
            NullChecks.throwUninitialized("sharedPreferences");
            throw null;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the enum name so onCreate can restore it with valueOf.
        editor.putString("selected_temperature_unit", unit.name());
        editor.apply();
        // Redraws at once from the stored reading instead of waiting for the next broadcast.
        String formattedTemp = this.formatTemperature(this.currentTemperature);
        ((TextView)findViewById(R.id.batteryTemperatureTextView)).setText(formattedTemp);
    }

    public final String formatTemperature(float temp) {
        if (this.temperatureUnit == TemperatureUnit.CELSIUS) {
            // Uses Float's default string form without rounding, so 31.5 becomes "31.5 °C".
            return temp + " °C";
        } else {
            // The float result is rounded half-even to one decimal, so 31.5 °C gives 88.7 °F.
            BigDecimal fahrenheit = new BigDecimal(temp * 1.8f + 32);
            return fahrenheit.setScale(1, RoundingMode.HALF_EVEN) + " °F";
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences preferences = getSharedPreferences(getString(R.string.PREFS), Context.MODE_PRIVATE);
        NullChecks.checkResult(preferences, "getSharedPreferences(...)");
        sharedPreferences = preferences;
        // Falls back to CELSIUS when nothing is stored. A stored name that is no TemperatureUnit
        // constant makes valueOf throw IllegalArgumentException.
        String savedUnit = preferences.getString("selected_temperature_unit", TemperatureUnit.CELSIUS.name());
        NullChecks.checkNotNull(savedUnit);
        temperatureUnit = TemperatureUnit.valueOf(savedUnit);

        // Creates the shared helper once, guarded by its lock
        IndexedValue lock = AdMobHelper.lock;
        AdMobHelper instance = AdMobHelper.instance;
        if (instance == null) {
            synchronized (lock) {
                // Reading again inside the lock stops two threads that both saw null from each
                // creating a helper.
                instance = AdMobHelper.instance;
                if (instance == null) {
                    instance = new AdMobHelper(this);
                    AdMobHelper.instance = instance;
                }
            }
        }
        adMobHelper = instance;
        IndexedValue request = new IndexedValue(17);
        ConsentInfo consentInformation = ConsentComponents.from(this).provider.provide();
        NullChecks.checkResult(consentInformation, "getConsentInformation(...)");
        this.consentInformation = consentInformation;

        ConsentGatheringListener onConsentGatheringCompleteListener = new ConsentGatheringListener(this);
        ConsentErrorListener listener = new ConsentErrorListener();

        synchronized (consentInformation.lock) {
            consentInformation.updateRequested = true;
        }

        // Runs the consent update on the consent executor
        ConsentComponents consentManager = consentInformation.components;
        ConsentTask updateTask = new ConsentTask(consentManager, this, request, onConsentGatheringCompleteListener, listener, 5, false);

        // Ads are initialized right after the update is queued, and this method does not check the
        // update's outcome first.
        consentManager.executor.execute(updateTask);

        if (adMobHelper == null) {
            NullChecks.throwUninitialized("adMobHelper");
            throw null;
        }
        adMobHelper.initialize(this);

        MaterialButtonToggleGroup unitToggleGroup = findViewById(R.id.unitToggleGroup);

        if (temperatureUnit == TemperatureUnit.CELSIUS) {
            // The initial check happens before UnitSelectionListener is added, so this selection
            // does not reach it.
            unitToggleGroup.b(R.id.celsiusButton, true);
        } else {
            unitToggleGroup.b(R.id.fahrenheitButton, true);
        }

        UnitSelectionListener unitSelectionListener = new UnitSelectionListener(this);
        unitToggleGroup.t.add(unitSelectionListener);

        ConstraintLayout layout = findViewById(R.id.LinearLayout);
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the latest battery
        // state right after registering.
        this.registerReceiver(batteryReceiver, batteryFilter);

        layout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(this, layout));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        NullChecks.checkParameter(menu, "menu");
        MenuInflater inflater = getMenuInflater();
        NullChecks.checkResult(inflater, "getMenuInflater(...)");
        inflater.inflate(R.menu.actionbar, menu);
        return true;
    }

    @Override
    protected final void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on onCreate having registered it.
        this.unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        NullChecks.checkParameter(item, "item");
        if (item.getItemId() == R.id.menu_battery) {
            // Not every device has an activity for the power usage summary, so startActivity
            // failures are caught and logged instead of crashing.
            try {
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                this.startActivity(intent);
            } catch (Exception ex) {
                String exceptionMessage = ex.getMessage();
                if (exceptionMessage != null) {
                    Log.e("exception: ", exceptionMessage);
                }
            }
            // Returns true even when the launch failed, so the item always counts as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
