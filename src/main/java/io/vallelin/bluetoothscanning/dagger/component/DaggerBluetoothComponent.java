package io.vallelin.bluetoothscanning.dagger.component;

import dagger.internal.Preconditions;
import io.vallelin.bluetoothscanning.BluetoothService;
import io.vallelin.bluetoothscanning.BluetoothService_MembersInjector;
import io.vallelin.bluetoothscanning.dagger.module.AppModule;
import io.vallelin.bluetoothscanning.dagger.module.AppModule_ProvideBleScannerFactory;
import io.vallelin.bluetoothscanning.dagger.module.AppModule_ProvideBtClassicScannerFactory;
import io.vallelin.bluetoothscanning.scanning.BleRepository_Factory;
import io.vallelin.bluetoothscanning.scanning.BtClassicRepository_Factory;

/**
 * The BluetoothComponent graph in the form Dagger generates: repositories from the scanners of
 * AppModule.
 */
public final class DaggerBluetoothComponent implements BluetoothComponent {
    private final AppModule appModule;

    private DaggerBluetoothComponent(Builder builder) {
        this.appModule = builder.appModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BluetoothService bluetoothService) {
        BluetoothService_MembersInjector.create(
                BtClassicRepository_Factory.create(AppModule_ProvideBtClassicScannerFactory.create(appModule)),
                BleRepository_Factory.create(AppModule_ProvideBleScannerFactory.create(appModule)))
                .injectMembers(bluetoothService);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public BluetoothComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new DaggerBluetoothComponent(this);
        }
    }
}
