/*
 * Dagger factory supplying a BleScanner from the wrapped AppModule's provideBleScanner. get
 * delegates through provideInstance to the null-checked proxy call, and a null result raises
 * NullPointerException.
 */
package io.vallelin.bluetoothscanning.dagger.module;

import io.vallelin.bluetoothscanning.ble.BleScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBleScannerFactory implements Factory<BleScanner> {

    private final AppModule module;

    public AppModule_ProvideBleScannerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final BleScanner get() {
        return provideInstance(module);
    }

    /**
     * Each call goes back to the module, so any sharing of scanners is up to provideBleScanner
     * itself.
     */
    public static BleScanner provideInstance(AppModule module) {
        return proxyProvideBleScanner(module);
    }

    public static AppModule_ProvideBleScannerFactory create(AppModule module) {
        return new AppModule_ProvideBleScannerFactory(module);
    }

    public static BleScanner proxyProvideBleScanner(AppModule instance) {
        // Passes the module's result to Preconditions.checkNotNull along with the non-@Nullable null-return message.
        return Preconditions.checkNotNull(instance.provideBleScanner(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
