package io.vallelin.bluetoothscanning.dagger.module;

import io.vallelin.bluetoothscanning.classic.BtClassicScanner;

import unnamed.atd;
import unnamed.atg;

/**
 * Asks AppModule for a BtClassicScanner on every get(). Nothing is cached in this factory.
 */
public final class AppModule_ProvideBtClassicScannerFactory implements atd<BtClassicScanner> {

    private final AppModule module;

    public AppModule_ProvideBtClassicScannerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final BtClassicScanner get() {
        return provideInstance(module);
    }

    public static BtClassicScanner provideInstance(AppModule module) {
        return proxyProvideBtClassicScanner(module);
    }

    public static AppModule_ProvideBtClassicScannerFactory create(AppModule module) {
        return new AppModule_ProvideBtClassicScannerFactory(module);
    }

    public static BtClassicScanner proxyProvideBtClassicScanner(AppModule instance) {
        // Passes the module's result to atg.a along with the non-@Nullable null-return message.
        return atg.a(instance.provideBtClassicScanner(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
