/*
 * Owns one StateRegistry per CompatActivity, created along with the controller.
 */
package activity;

import registry.StateRegistry;

/**
 * Holds the saved-state registry of a CompatActivity.
 */
public final class StateController {

    public final StateRegistry registry = new StateRegistry();
}
