/*
 * Dagger factory supplying a BtClassicScanner from the wrapped AppModule. get, provideInstance and
 * the proxy method chain down to a single provideBtClassicScanner call, and a null result is
 * rejected with NullPointerException.
 */
package io.vallelin.bluetoothscanning.dagger.module;

import io.vallelin.bluetoothscanning.classic.BtClassicScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBtClassicScannerFactory implements Factory<BtClassicScanner> {

    private final AppModule module;

    public AppModule_ProvideBtClassicScannerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final BtClassicScanner get() {
        return provideInstance(module);
    }

    /**
     * No value is kept between calls. Repeated get calls ask the module each time, which matters
     * if provideBtClassicScanner builds new objects.
     */
    public static BtClassicScanner provideInstance(AppModule module) {
        return proxyProvideBtClassicScanner(module);
    }

    public static AppModule_ProvideBtClassicScannerFactory create(AppModule module) {
        return new AppModule_ProvideBtClassicScannerFactory(module);
    }

    public static BtClassicScanner proxyProvideBtClassicScanner(AppModule instance) {
        // Passes the module's result to Preconditions.checkNotNull along with the non-@Nullable null-return message.
        return Preconditions.checkNotNull(instance.provideBtClassicScanner(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
