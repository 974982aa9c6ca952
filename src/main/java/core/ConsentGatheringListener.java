/*
 * Called on the main thread by ConsentTask after a successful update; the helper itself still
 * checks canRequestAds and initializes at most once.
 */
package core;

import com.example.battery_temperature.MainActivity;

/**
 * On a successful consent update, initializes the activity's ad helper.
 */
public final class ConsentGatheringListener {

    public final MainActivity activity;

    public ConsentGatheringListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onConsentInfoUpdateSuccess() {
        activity.adMobHelper.initialize(activity);
    }
}
