package io.vallelin.bluetoothscanning.dagger.component;

import io.vallelin.bluetoothscanning.BluetoothService;

/**
 * Injects BluetoothService's repositories; built by DaggerBluetoothComponent.
 */
public interface BluetoothComponent {
    void inject(BluetoothService bluetoothService);
}
