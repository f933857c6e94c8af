/*
 * Dagger factory that produces BtClassicRepository instances by passing a BtClassicScanner into
 * the repository constructor. The scanner comes from the stored provider on get, or directly from
 * the caller through newBtClassicRepository.
 */
package io.vallelin.bluetoothscanning.scanning;

import io.vallelin.bluetoothscanning.classic.BtClassicScanner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BtClassicRepository_Factory implements Factory<BtClassicRepository> {

    private final Provider<BtClassicScanner> btClassicScannerProvider;

    public BtClassicRepository_Factory(Provider<BtClassicScanner> btClassicScannerProvider) {
        this.btClassicScannerProvider = btClassicScannerProvider;
    }

    @Override
    public final BtClassicRepository get() {
        return provideInstance(btClassicScannerProvider);
    }

    /**
     * Returns a new repository on every call. The scanner provider is consulted each time, so the
     * same scanner or a different one may be used, depending on the provider's scoping.
     */
    public static BtClassicRepository provideInstance(
            Provider<BtClassicScanner> btClassicScannerProvider) {
        return new BtClassicRepository(btClassicScannerProvider.get());
    }

    public static BtClassicRepository_Factory create(
            Provider<BtClassicScanner> btClassicScannerProvider) {
        return new BtClassicRepository_Factory(btClassicScannerProvider);
    }

    public static BtClassicRepository newBtClassicRepository(BtClassicScanner btClassicScanner) {
        return new BtClassicRepository(btClassicScanner);
    }
}
