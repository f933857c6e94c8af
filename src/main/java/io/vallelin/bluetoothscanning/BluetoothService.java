/*
 * Process-wide holder for two Bluetooth repositories, one classic and one low-energy, which a
 * Dagger component injects into the single instance. Callers set it up with init or initIfNeeded,
 * both synchronized, then fetch it with get. The repositories are read through getters that throw
 * IllegalStateException when a field was left null. The static null-check helper is shared by the
 * setup methods and the instance getters.
 */
package io.vallelin.bluetoothscanning;

import android.content.Context;

import io.vallelin.bluetoothscanning.dagger.component.DaggerBluetoothComponent;
import io.vallelin.bluetoothscanning.dagger.module.AppModule;
import io.vallelin.bluetoothscanning.scanning.BleRepository;
import io.vallelin.bluetoothscanning.scanning.BtClassicRepository;

public class BluetoothService {

    private static final String NETWORK_SERVICE_ILLEGAL_STATE_EXCEPTION = "Client is not yet initialized. Please call NetworkService.init()";

    private static BluetoothService instance;

    public BleRepository bleRepository;

    public BtClassicRepository btClassicRepository;

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Initializes the SDK if clients did not already initialize it.
     *
     * @param context Android context
     * @return the bluetooth service instance
     */
    public static synchronized BluetoothService initIfNeeded(final Context context) {
        // Returns the existing instance untouched, so the context passed on later calls is
        // ignored.
        if (isInitialized()) return instance;
        return init(context);
    }

    public static synchronized BluetoothService init(final Context context) {
        throwIllegalStateExceptionIfNullStatic(context, "Context must not be null. Please pass a valid context to init()");
        // Each init call builds a fresh component and replaces any earlier instance.
        instance = new BluetoothService(context);
        return instance;
    }


    /**
     * Construction fills bleRepository and btClassicRepository through the component's inject
     * call, using an AppModule that wraps the given context.
     */
    private BluetoothService(Context context) {
        DaggerBluetoothComponent.builder()
                .appModule(new AppModule(context))
                .build()
                .inject(this);
    }

    /**
     * Not synchronized and never creates an instance; it throws until init or initIfNeeded has
     * run.
     */
    public static BluetoothService get() {
        throwIllegalStateExceptionIfNullStatic(instance, "Client is not yet initialized. Please call NetworkService.init()");
        return instance;
    }

    public BtClassicRepository getBtClassicRepository() {
        throwIllegalStateExceptionIfNull(btClassicRepository, NETWORK_SERVICE_ILLEGAL_STATE_EXCEPTION);
        return btClassicRepository;
    }

    public BleRepository getBleRepository() {
        throwIllegalStateExceptionIfNull(bleRepository, NETWORK_SERVICE_ILLEGAL_STATE_EXCEPTION);
        return bleRepository;
    }

    public static void throwIllegalStateExceptionIfNullStatic(Object object, String message) {
        if (object == null) {
            throw new IllegalStateException(message);
        }
    }

    public void throwIllegalStateExceptionIfNull(Object object, String message) {
        throwIllegalStateExceptionIfNullStatic(object, message);
    }
}
