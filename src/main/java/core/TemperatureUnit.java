/*
 * Two units; UnitSelectionListener maps each toggle button to one of them.
 */
package core;

/**
 * The unit the temperature is shown in; stored by name in the preferences.
 */
public enum TemperatureUnit {
    CELSIUS,
    FAHRENHEIT
}
