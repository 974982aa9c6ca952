/*
 * Copies the given flags into an EnumSet when built; isEnabled reports membership, so a Config
 * built with no flags enables nothing.
 */
package config;

import measurement.FeatureFlags;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Configuration that enables the feature flags it was made with.
 */
public final class Config {

    public final Set<FeatureFlags> enabled = EnumSet.noneOf(FeatureFlags.class);

    public Config(FeatureFlags... flags) {
        enabled.addAll(Arrays.asList(flags));
    }

    public boolean isEnabled(String appId, FeatureFlags flag) {
        return enabled.contains(flag);
    }
}
