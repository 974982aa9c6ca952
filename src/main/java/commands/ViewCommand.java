/*
 * One abstract method, so a lambda can implement it.
 */
package commands;

import android.view.View;

/**
 * A command performed on a view; returns whether it was handled.
 */
public interface ViewCommand {

    boolean perform(View view);
}
