package io.vallelin.bluetoothscanning.scanning;

import io.vallelin.bluetoothscanning.classic.BtClassicScanner;

import unnamed.atd;
import unnamed.bym;

/**
 * Builds a new BtClassicRepository on every get() and pulls a BtClassicScanner from the provider
 * each time.
 */
public final class BtClassicRepository_Factory implements atd<BtClassicRepository> {

    private final bym<BtClassicScanner> btClassicScannerProvider;

    public BtClassicRepository_Factory(bym<BtClassicScanner> btClassicScannerProvider) {
        this.btClassicScannerProvider = btClassicScannerProvider;
    }

    @Override
    public final BtClassicRepository get() {
        return provideInstance(btClassicScannerProvider);
    }

    public static BtClassicRepository provideInstance(
            bym<BtClassicScanner> btClassicScannerProvider) {
        return new BtClassicRepository(btClassicScannerProvider.get());
    }

    public static BtClassicRepository_Factory create(
            bym<BtClassicScanner> btClassicScannerProvider) {
        return new BtClassicRepository_Factory(btClassicScannerProvider);
    }

    /**
     * Skips the provider, for callers that already hold a BtClassicScanner instance.
     */
    public static BtClassicRepository newBtClassicRepository(BtClassicScanner btClassicScanner) {
        return new BtClassicRepository(btClassicScanner);
    }
}
