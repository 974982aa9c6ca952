/*
 * Caches one instance in a static field, keyed by application context; each instance owns one
 * ConsentInfo through its provider and one single-thread executor for consent tasks.
 */
package consentinfo;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The consent parts of one application: its consent info provider and a background executor.
 */
public final class ConsentComponents {

    private static ConsentComponents current;

    public final Context application;
    public final ConsentInfoProvider provider;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ConsentComponents(Context application) {
        this.application = application;
        this.provider = new ConsentInfoProvider(this);
    }

    public static synchronized ConsentComponents from(Context context) {
        Context application = context.getApplicationContext();
        // Compared by reference, so activities of one application share the instance; synchronized
        // keeps concurrent callers from building two.
        if (current == null || current.application != application) {
            current = new ConsentComponents(application);
        }
        return current;
    }
}
