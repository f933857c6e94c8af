/*
 * Dagger factory that builds a BleRepository around a BleScanner taken from the stored provider.
 * It also offers a static path for callers that already hold a scanner.
 */
package io.vallelin.bluetoothscanning.scanning;

import io.vallelin.bluetoothscanning.ble.BleScanner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BleRepository_Factory implements Factory<BleRepository> {

    private final Provider<BleScanner> bleScannerProvider;

    public BleRepository_Factory(Provider<BleScanner> bleScannerProvider) {
        this.bleScannerProvider = bleScannerProvider;
    }

    @Override
    public final BleRepository get() {
        return provideInstance(bleScannerProvider);
    }

    /**
     * Each call asks the provider for its scanner first, then constructs a new repository.
     */
    public static BleRepository provideInstance(Provider<BleScanner> bleScannerProvider) {
        return new BleRepository(bleScannerProvider.get());
    }

    public static BleRepository_Factory create(Provider<BleScanner> bleScannerProvider) {
        return new BleRepository_Factory(bleScannerProvider);
    }

    /**
     * Skips the provider entirely, for code that already has the scanner in hand.
     */
    public static BleRepository newBleRepository(BleScanner bleScanner) {
        return new BleRepository(bleScanner);
    }
}
