/*
 * Only kind 3 acts, setting the owner's triggersAvailable flag; owner must be assigned before run,
 * since a null owner throws NullPointerException.
 */
package measurement;

/**
 * A task for the measurement runtime; kind 3 tells the owner that triggers are available.
 */
public final class AppTask implements Runnable {

    public final int kind;
    public MeasurementRuntime owner;

    public AppTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            owner.onTriggersAvailable();
        }
    }
}
