/*
 * Routes each received broadcast to one of several handlers chosen by the kind fixed at
 * construction, casting target to the type that branch expects, so a target that does not match
 * its kind throws ClassCastException on the first broadcast. Kind 1 checks an app intent's action
 * and may post an AppTask to the runtime's scheduler. Kind 2 reads the battery-status extras and
 * BatteryManager properties into a MainActivity's views. Kind 3 forwards the intent to every
 * registered receiver whose entry accepts its action, and kind 7 turns the active network into a
 * numeric type passed to cp.d.
 */
package app.receiver

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.g
import animation.TemperatureAnimatorListener
import broadcast.ReceiverRegistry
import broadcast.ScreenStateHolder
import com.example.battery_temperature.MainActivity
import com.example.battery_temperature.R
import com.google.android.gms.internal.ads.E5
import com.google.android.gms.internal.ads.Zb
import com.google.android.gms.internal.ads.b5
import com.google.android.gms.internal.ads.cp
import com.google.android.gms.internal.ads.hr
import com.google.android.gms.internal.ads.oG
import com.google.android.gms.internal.ads.yo
import com.google.android.gms.internal.measurement.a4
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import measurement.AppTask
import measurement.FeatureFlags
import measurement.MeasurementRuntime
import ui.TemperatureUpdateListener

/**
 * Broadcast receiver whose behaviour is selected by [kind]; [target] is the object
 * that the received broadcast is handed to.
 */
class DispatchReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {

    /**
     * Fixes kind to 1, so a receiver built from a MeasurementRuntime alone always takes the
     * app-receiver branch.
     */
    constructor(runtime: MeasurementRuntime) : this(runtime, 1)

    /**
     * Exactly one branch runs per broadcast. Context and intent are nullable here, and the
     * branches differ in how they treat null: kinds 0 and 1 check for it, while kinds 2, 3, 4 and
     * 7 assert non-null.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            // A null intent is dropped without any log.
            0 -> if (intent != null) {
                (target as IntentHandler).handleIntent(intent)
            }
            1 -> {
                // The logger and the scheduler are each passed to ensureInitialized just before
                // use, on every path, rather than being checked once for the whole branch.
                val runtime = target as MeasurementRuntime
                if (intent == null) {
                    val logger = runtime.logger
                    MeasurementRuntime.ensureInitialized(logger)
                    logger.warning.log("App receiver called with null intent")
                } else {
                    // A null action and an unrecognised action each log a different warning, and
                    // neither schedules work.
                    val action = intent.action
                    if (action == null) {
                        val logger = runtime.logger
                        MeasurementRuntime.ensureInitialized(logger)
                        logger.warning.log("App receiver called with null action")
                    } else if (action == "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                        // a4.a() runs for every TRIGGERS_AVAILABLE broadcast, before the flag
                        // check and whatever that check returns.
                        a4.a()
                        // With triggerNotifications disabled, the recognised action is accepted
                        // silently: nothing is logged and no task is posted.
                        if (runtime.config.isEnabled(null, FeatureFlags.triggerNotifications)) {
                            val logger = runtime.logger
                            MeasurementRuntime.ensureInitialized(logger)
                            logger.info.log("App receiver notified triggers are available")
                            val taskScheduler = runtime.scheduler
                            MeasurementRuntime.ensureInitialized(taskScheduler)
                            // The owner is set before post, so the task already refers to the
                            // runtime when the scheduler takes it.
                            val task = AppTask(3)
                            task.owner = runtime
                            taskScheduler.post(task)
                        }
                    } else {
                        val logger = runtime.logger
                        MeasurementRuntime.ensureInitialized(logger)
                        logger.warning.log("App receiver called with unknown action")
                    }
                }
            }
            2 -> {
                context!!
                // The extra is in tenths of a degree, so 315 becomes 31.5. A missing extra gives
                // 0.0.
                val temperature = intent!!.getIntExtra("temperature", 0).toFloat() / 10
                val activity = target as MainActivity
                // This value is stored first because both display paths below read it back from
                // the activity rather than from the local.
                activity.currentTemperature = temperature
                val batteryTemperatureProgressBar = activity.findViewById<ProgressBar>(R.id.batteryTemperatureProgressBar)


                // The flag is cleared before the animation starts, so any later broadcast takes
                // the direct path unless something sets updatesEnabled to true again.
                if (activity.updatesEnabled) {
                    activity.updatesEnabled = false

                    // Create an array of integers representing the start and end values of the progress
                    val progressDataStart = intArrayOf(
                        0, activity.currentTemperature.toInt()

                    )

                    // This TextView is handed to both animator listeners, so the animated frames
                    // and the final state write to the same view.
                    val batteryTemperatureTxt =
                        activity.findViewById<TextView>(R.id.batteryTemperatureTextView)

                    // Animate the progress
                    val batteryTemperatureObjectAnimator =
                        ObjectAnimator.ofInt(
                            batteryTemperatureProgressBar,
                            "progress",
                            *progressDataStart
                        )
                    // The progress runs from 0 to the whole-degree temperature, which is
                    // truncated, so 31.5 becomes 31, over one second.
                    batteryTemperatureObjectAnimator.duration = 1000
                    batteryTemperatureObjectAnimator.addUpdateListener(
                        TemperatureUpdateListener(
                            activity, batteryTemperatureTxt, 1
                        )
                    )
                    batteryTemperatureObjectAnimator.addListener(
                        TemperatureAnimatorListener(activity, batteryTemperatureTxt)
                    )
                    // start() only begins the animation. The rest of this branch keeps running
                    // right away and fills the other views while the bar is still moving.
                    batteryTemperatureObjectAnimator.start()
                } else {
                    // The direct path sets the final progress with no animation, using the same
                    // truncation, and takes its text from formatTemperature instead of the
                    // animation listeners.
                    batteryTemperatureProgressBar.progress = activity.currentTemperature.toInt()
                    val temperatureTxt = activity.formatTemperature(activity.currentTemperature)
                    activity.findViewById<TextView>(R.id.batteryTemperatureTextView).text =
                        temperatureTxt
                }

                // The level is converted to a float and shown without being divided by scale, so a
                // raw 85 shows as "85.0%".
                val batteryLevel = intent.getIntExtra("level", 0).toFloat()
                val batteryHealth = intent.getIntExtra("health", 0)
                // A missing extra defaults to 0, which matches no constant and shows "Unknown".
                // This is separate from BATTERY_HEALTH_UNKNOWN, which shows "Health Unknown".
                val batteryHealthText = when (batteryHealth) {
                    BatteryManager.BATTERY_HEALTH_COLD -> "Cold"
                    BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
                    BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
                    BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Overheat"
                    BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over Voltage"
                    BatteryManager.BATTERY_HEALTH_UNKNOWN -> "Health Unknown"
                    BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Unspecified Failure"
                    else -> "Unknown"
                }

                // The extra is in millivolts, so 4200 becomes 4.2 and shows as "4.2 V".
                val batteryVoltage: Float =
                    (intent.getIntExtra("voltage", 0) / 1000F)
                // Only exact matches are named. A missing extra, 0, or any value not listed shows
                // "Unplugged".
                val chargingSourceString = when (intent.getIntExtra("plugged", 0)) {
                    BatteryManager.BATTERY_PLUGGED_AC -> "AC Charger"
                    BatteryManager.BATTERY_PLUGGED_USB -> "USB port"
                    BatteryManager.BATTERY_PLUGGED_WIRELESS -> "Wireless"
                    BatteryManager.BATTERY_PLUGGED_DOCK -> "Dock"
                    else -> "Unplugged"
                }

                // This raw status is kept because the charge-time block below tests it for
                // CHARGING.
                val batteryStatus = intent.getIntExtra("status", 0)
                val statusString : String =

                        when (batteryStatus) {
                            BatteryManager.BATTERY_STATUS_CHARGING -> "Charging"
                            BatteryManager.BATTERY_STATUS_DISCHARGING -> "Discharging"
                            BatteryManager.BATTERY_STATUS_FULL ->  "Full"
                            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "Not Charging"
                            BatteryManager.BATTERY_STATUS_UNKNOWN -> "Unknown"
                            else -> "Unknown"
                        }

                // The extra may be absent, in which case null is passed straight to setText.
                val batteryTechnologyText: String? =
                    intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                // The scale is shown as given, with a percent sign, so 100 shows as "100%".
                val batteryMax = intent.getIntExtra("scale", 0)

                // Display the data
                activity.findViewById<TextView>(R.id.batteryMaxTextView).text =
                    "$batteryMax%"

                val batteryCycleCountTextView =
                    activity.findViewById<TextView>(R.id.batteryCycleCountTextView)
                val batteryCycleCountLayout =
                    activity.findViewById<LinearLayout>(R.id.batteryCycleCountLayout)
                // EXTRA_CYCLE_COUNT exists only from API 34. Below that the whole row is hidden
                // rather than showing a default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    batteryCycleCountLayout.visibility = View.VISIBLE
                    val batteryCycleCount =
                        intent.getIntExtra(BatteryManager.EXTRA_CYCLE_COUNT, 0)
                    batteryCycleCountTextView.text = batteryCycleCount.toString()
                } else {
                    batteryCycleCountLayout.visibility = View.GONE
                }
                // The context was asserted non-null at the start of this branch, so the lookup
                // goes ahead without another check.
                val manager =
                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

                val batteryCapacity =
                    manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                // The charge counter is in microampere-hours, and integer division truncates it to
                // mAh, so 3,456,789 becomes 3456.
                val batteryCharge =
                    manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000
                // Display the data
                val batteryCurrentTextView =
                    activity.findViewById<TextView>(R.id.batteryCurrentTextView)
                // The value is in microamperes, and float division keeps the fraction, so -250,500
                // shows as "-250.5 mA".
                val batteryCurrent =
                    manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE) / 1000F
                batteryCurrentTextView.text = "$batteryCurrent mA"

                val batteryCurrentMaxTextView =
                    activity.findViewById<TextView>(R.id.batteryCurrentMaxTextView)
                // The instantaneous current, not a tracked maximum, is what fills the view named
                // for the maximum.
                val batteryCurrentMax =
                    manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) / 1000F
                batteryCurrentMaxTextView.text = "$batteryCurrentMax mA"

                val batteryChargeTimeRemainingLayout =
                    activity.findViewById<LinearLayout>(R.id.batteryChargeTimeRemainingLayout)
                // The remaining-time row is shown only from API 28 and only while the status extra
                // says CHARGING. In every other case it is hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                ) {
                    batteryChargeTimeRemainingLayout.visibility = View.VISIBLE
                    val batteryChargeTimeRemaining = manager.computeChargeTimeRemaining()
                    val batteryChargeTimeRemainingTextView =
                        activity.findViewById<TextView>(R.id.batteryChargeTimeRemainingTextView)
                    // The milliseconds are split with truncating division. For example, 5,025,000
                    // ms gives 1 hour, 23 minutes and 45 seconds.
                    val hours = batteryChargeTimeRemaining / 1000 / 60 / 60
                    val minutes = batteryChargeTimeRemaining / 1000 / 60 % 60
                    val seconds = batteryChargeTimeRemaining / 1000 % 60
                    val milliseconds = batteryChargeTimeRemaining % 1000

                    // Format the time remaining
                    val timeRemaining = if (batteryChargeTimeRemaining < 3600000) {
                        // If the remaining time is less than 1 hour, display it as MM:SS
                        String.format(
                            Locale.getDefault(),
                            "%02d",
                            minutes
                        ) + ":" +
                                String.format(
                                    Locale.getDefault(),
                                    "%02d",
                                    seconds
                                )
                    } else {
                        // If the remaining time is more than or equal to 1 hour, display it as HH:MM:SS
                        String.format(
                            Locale.getDefault(),
                            "%02d",
                            hours
                        ) + ":" +
                                String.format(
                                    Locale.getDefault(),
                                    "%02d",
                                    minutes
                                ) + ":" +
                                String.format(
                                    Locale.getDefault(),
                                    "%02d",
                                    seconds
                                )
                    }
                    batteryChargeTimeRemainingTextView.text = timeRemaining
                } else {
                    batteryChargeTimeRemainingLayout.visibility = View.GONE
                }

                // The energy counter is in nanowatt-hours. Dividing by 1E9F gives Wh as a float,
                // and that float is widened to a BigDecimal and rounded half-even to three places.
                // For example, 12,345,678,900 gives about 12.3457, which is shown as "12.346 Wh".
                val batteryEnergy =
                    manager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER) / 1E9F
                val batteryEnergyMax =
                    (BigDecimal(batteryEnergy.toDouble()).setScale(3, RoundingMode.HALF_EVEN))
                val batteryEnergyMaxTextView =
                    activity.findViewById<TextView>(R.id.batteryEnergyMaxTextView)
                batteryEnergyMaxTextView.text = "$batteryEnergyMax Wh"

                // The remaining views are written last, from the values computed above.
                activity.findViewById<TextView>(R.id.batteryLevelTextView).text =
                    "$batteryLevel%"
                activity.findViewById<TextView>(R.id.batteryHealthTextView).text =
                    batteryHealthText
                activity.findViewById<TextView>(R.id.batteryVoltageTextView).text =
                    "$batteryVoltage V"
                activity.findViewById<TextView>(R.id.batteryChargingSourceTextView).text =
                    chargingSourceString
                activity.findViewById<TextView>(R.id.batteryStatusTextView).text =
                    statusString
                activity.findViewById<TextView>(R.id.batteryTechnologyTextView).text =
                    batteryTechnologyText
                activity.findViewById<TextView>(R.id.batteryCapacityTextView).text =
                    "$batteryCapacity%"
                activity.findViewById<TextView>(R.id.batteryChargeTextView).text =
                    "$batteryCharge mAh"
            }


            // Matching and dispatch both happen while the registry's lock is held. The matches are
            // first copied into a list, so a receiver that changes registry.receivers during its
            // onReceive does not disturb the loop over the map.
            3 -> {
                val registry = target as ReceiverRegistry
                synchronized(registry) {
                    val matchingReceivers = ArrayList<BroadcastReceiver?>()
                    // Each key is a receiver and its value decides, through hasAction, whether the
                    // intent's action applies. The intent is asserted non-null only when the map
                    // has at least one entry.
                    for ((key, value) in registry.receivers) {
                        if (value.hasAction(intent!!.action)) {
                            matchingReceivers.add(key)
                        }
                    }
                    val size = matchingReceivers.size
                    for (i in 0 until size) {
                        // Receivers are called one after another on this thread with the same
                        // context and intent, in the order the map yielded them.
                        matchingReceivers[i]!!.onReceive(context, intent)
                    }
                }
            }

            4 -> {
                // Only USER_PRESENT and SCREEN_OFF change the holder. Every other action,
                // including screen-on, leaves userPresent as it was.
                if (Intent.ACTION_USER_PRESENT == intent!!.action) {
                    (target as ScreenStateHolder).userPresent = true
                } else if (Intent.ACTION_SCREEN_OFF == intent.action) {
                    (target as ScreenStateHolder).userPresent = false
                }
            }

            // The broadcast's contents are not read here: any delivery triggers c().
            5 -> {
                (target as b5).c()
            }

            // As with kind 5, only the delivery matters, and the fixed argument 3 is always
            // passed.
            6 -> {
                (target as E5).c(3)
            }

            // The resulting codes are: 1 for no connected network, 2 for Wi-Fi or IWLAN, 3 for
            // GPRS or EDGE, 4 for the listed mobile subtypes, 5 for LTE or WiMAX, 6 for any other
            // mobile subtype, 7 for Ethernet, 8 for any other connected type, and 9 for NR as
            // described below.
            7 -> {
                val connectivityManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                var networkType = 0
                // A null ConnectivityManager, or a SecurityException while reading the active
                // network, leaves networkType at 0.
                if (connectivityManager != null) {
                    try {
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                            networkType = 1
                        } else {
                            // For the mobile types the result depends on the telephony subtype.
                            // NR sets networkType only when hr.a is at least Q, and otherwise
                            // leaves it at 0.
                            val type = activeNetworkInfo.type
                            // All three mobile connection types share the subtype mapping, so a
                            // DUN or HIPRI connection is classified by its radio subtype.
                            if (type == ConnectivityManager.TYPE_MOBILE
                                || type == ConnectivityManager.TYPE_MOBILE_DUN
                                || type == ConnectivityManager.TYPE_MOBILE_HIPRI
                            ) {
                                when (activeNetworkInfo.getSubtype()) {
                                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> {
                                        networkType = 3
                                    }
                                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA,
                                    TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
                                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA,
                                    TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                                    TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B,
                                    TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
                                    TelephonyManager.NETWORK_TYPE_TD_SCDMA -> networkType = 4
                                    TelephonyManager.NETWORK_TYPE_LTE -> {
                                        networkType = 5
                                    }
                                    TelephonyManager.NETWORK_TYPE_IWLAN -> {
                                        networkType = 2
                                    }
                                    TelephonyManager.NETWORK_TYPE_NR -> {
                                        if (hr.a >= Build.VERSION_CODES.Q) {
                                            networkType = 9
                                        }
                                    }
                                    else -> networkType = 6
                                }
                            } else if (type == ConnectivityManager.TYPE_WIFI) {
                                // Wi-Fi gets the same code as a mobile connection whose subtype is
                                // IWLAN.
                                networkType = 2
                            } else if (type == ConnectivityManager.TYPE_WIMAX) {
                                networkType = 5
                            } else if (type == ConnectivityManager.TYPE_ETHERNET) {
                                networkType = 7
                            } else {
                                networkType = 8
                            }
                        }
                    } catch (ex: SecurityException) {
                        // Without the permission the network type stays unknown
                    }
                }
                // The network code reaches the reporter only through the static cp.d. None of the
                // paths below updates the reporter in any other way.
                val reporter = target as cp
                // A result of 5 is reported directly only when hr.a is below S. Otherwise a
                // telephony callback is registered and then unregistered, and any RuntimeException
                // from either call reports 5 instead.
                if (hr.a < Build.VERSION_CODES.S || networkType != 5) {
                    cp.d(reporter, networkType)
                } else {
                    // If the telephony lookup throws, 5 is reported and onReceive returns right
                    // away, so no callback is registered.
                    val telephonyManager = try {
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    } catch (ex: RuntimeException) {
                        cp.d(reporter, 5)
                        return
                    }
                    // The service is asserted non-null. A null here is not caught by the
                    // RuntimeException handler above, since that handler covers only the lookup
                    // itself.
                    telephonyManager!!
                    try {
                        // A new yo is built around the reporter on each broadcast and is
                        // registered on the context's main executor.
                        val callback = yo(reporter)
                        telephonyManager.registerTelephonyCallback(
                            context.mainExecutor,
                            callback
                        )
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (ex: RuntimeException) {
                        cp.d(reporter, 5)
                    }
                }
            }

            8 -> {
                // The sticky value that is delivered when the receiver is registered is skipped.
                // Only broadcasts that arrive afterwards reach Zb.i.
                if (!isInitialStickyBroadcast) {
                    (target as Zb).i(oG.c(context, intent, target.z, target.y))
                }
            }

            else -> {
                (target as g).k()
            }
        }
    }

}
