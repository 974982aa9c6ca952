/*
 * Builds a fresh ConfiguredContext on each g() call, pulling a Context from one provider and a
 * Config from the other, both fixed at construction.
 */
package app.factory;

import config.Config;

import consent.ConfiguredContext;

import android.content.Context;

import com.google.android.gms.internal.ads.PE;
import com.google.android.gms.internal.ads.TE;
import com.google.android.gms.internal.ads.mf;
import com.google.android.gms.internal.ads.uf;

public final class ContextFactory implements PE {

    public final TE contextProvider;
    public final TE configProvider;

    public ContextFactory(mf contextProvider, uf configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object g() {
        // Nothing is cached, so every call asks both providers again. A provider that returns the
        // wrong type fails here with ClassCastException.
        return new ConfiguredContext((Context) this.contextProvider.g(), (Config) this.configProvider.g());
    }

}
