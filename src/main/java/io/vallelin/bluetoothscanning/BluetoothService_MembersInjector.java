/*
 * Dagger members injector for BluetoothService. It holds one provider per repository, and on
 * injectMembers it takes a value from each and assigns it directly to the service's public fields.
 * The static inject methods let the same assignment happen without an injector instance.
 */
package io.vallelin.bluetoothscanning;

import io.vallelin.bluetoothscanning.scanning.BleRepository;
import io.vallelin.bluetoothscanning.scanning.BtClassicRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BluetoothService_MembersInjector implements MembersInjector<BluetoothService> {

    private final Provider<BtClassicRepository> btClassicRepositoryProvider;

    private final Provider<BleRepository> bleRepositoryProvider;

    public BluetoothService_MembersInjector(
            Provider<BtClassicRepository> btClassicRepositoryProvider,
            Provider<BleRepository> bleRepositoryProvider) {
        this.btClassicRepositoryProvider = btClassicRepositoryProvider;
        this.bleRepositoryProvider = bleRepositoryProvider;
    }

    public static MembersInjector<BluetoothService> create(
            Provider<BtClassicRepository> btClassicRepositoryProvider,
            Provider<BleRepository> bleRepositoryProvider) {
        return new BluetoothService_MembersInjector(btClassicRepositoryProvider, bleRepositoryProvider);
    }

    @Override
    public final void injectMembers(BluetoothService instance) {
        // The classic repository is assigned before the BLE one. Each get call asks its provider
        // for a value at injection time, so whether that value is shared depends on the provider.
        injectBtClassicRepository(instance, btClassicRepositoryProvider.get());
        injectBleRepository(instance, bleRepositoryProvider.get());
    }

    public static void injectBtClassicRepository(
            BluetoothService instance, BtClassicRepository btClassicRepository) {
        instance.btClassicRepository = btClassicRepository;
    }

    public static void injectBleRepository(BluetoothService instance, BleRepository bleRepository) {
        instance.bleRepository = bleRepository;
    }
}
