package com.google.android.gms.internal.ads;

import config.Config;

/**
 * Stand-in for the ads SDK's Config provider (not served here): gives the Config it was made with.
 */
public class uf implements TE {

    public final Config config;

    public uf(Config config) {
        this.config = config;
    }

    @Override
    public Object g() {
        return config;
    }
}
