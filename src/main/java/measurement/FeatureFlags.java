/*
 * The test expects triggerNotifications to gate the measurement receiver's trigger handling.
 */
package measurement;

/**
 * The measurement feature flags that a Config may enable.
 */
public enum FeatureFlags {
    triggerNotifications
}
