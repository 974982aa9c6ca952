/*
 * Final pair of context and config; the test expects ContextFactory to build a fresh one per call.
 */
package consent;

import android.content.Context;

import config.Config;

/**
 * A Context together with its Config.
 */
public final class ConfiguredContext {

    public final Context context;
    public final Config config;

    public ConfiguredContext(Context context, Config config) {
        this.context = context;
        this.config = config;
    }
}
