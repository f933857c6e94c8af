package io.vallelin.bluetoothscanning;

import io.vallelin.bluetoothscanning.scanning.BleRepository;
import io.vallelin.bluetoothscanning.scanning.BtClassicRepository;

import unnamed.asx;
import unnamed.bym;

/**
 * Assigns BluetoothService's public repository fields from the providers it was created with.
 */
public final class BluetoothService_MembersInjector implements asx<BluetoothService> {

    private final bym<BtClassicRepository> btClassicRepositoryProvider;

    private final bym<BleRepository> bleRepositoryProvider;

    public BluetoothService_MembersInjector(
            bym<BtClassicRepository> btClassicRepositoryProvider,
            bym<BleRepository> bleRepositoryProvider) {
        this.btClassicRepositoryProvider = btClassicRepositoryProvider;
        this.bleRepositoryProvider = bleRepositoryProvider;
    }

    public static asx<BluetoothService> create(
            bym<BtClassicRepository> btClassicRepositoryProvider,
            bym<BleRepository> bleRepositoryProvider) {
        return new BluetoothService_MembersInjector(btClassicRepositoryProvider, bleRepositoryProvider);
    }

    @Override
    public final void injectMembers(BluetoothService instance) {
        // Calls each provider's get() once per injection, with the classic repository set before
        // the BLE one.
        injectBtClassicRepository(instance, btClassicRepositoryProvider.get());
        injectBleRepository(instance, bleRepositoryProvider.get());
    }

    /**
     * Static, so the field can be set from a ready value without a provider.
     */
    public static void injectBtClassicRepository(
            BluetoothService instance, BtClassicRepository btClassicRepository) {
        instance.btClassicRepository = btClassicRepository;
    }

    public static void injectBleRepository(BluetoothService instance, BleRepository bleRepository) {
        instance.bleRepository = bleRepository;
    }
}
