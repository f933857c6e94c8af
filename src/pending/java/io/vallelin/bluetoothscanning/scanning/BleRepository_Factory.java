package io.vallelin.bluetoothscanning.scanning;

import io.vallelin.bluetoothscanning.ble.BleScanner;

import unnamed.atd;
import unnamed.bym;

/**
 * Builds a new BleRepository on every get() and pulls a BleScanner from the provider each time.
 */
public final class BleRepository_Factory implements atd<BleRepository> {

    private final bym<BleScanner> bleScannerProvider;

    public BleRepository_Factory(bym<BleScanner> bleScannerProvider) {
        this.bleScannerProvider = bleScannerProvider;
    }

    @Override
    public final BleRepository get() {
        return provideInstance(bleScannerProvider);
    }

    public static BleRepository provideInstance(bym<BleScanner> bleScannerProvider) {
        return new BleRepository(bleScannerProvider.get());
    }

    public static BleRepository_Factory create(bym<BleScanner> bleScannerProvider) {
        return new BleRepository_Factory(bleScannerProvider);
    }

    /**
     * Skips the provider, for callers that already hold a BleScanner.
     */
    public static BleRepository newBleRepository(BleScanner bleScanner) {
        return new BleRepository(bleScanner);
    }
}
