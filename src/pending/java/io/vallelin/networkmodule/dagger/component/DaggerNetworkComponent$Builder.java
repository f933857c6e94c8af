/*
 * Collects the module instances that DaggerNetworkComponent reads when it wires its providers,
 * then creates that component. Each setter stores a non-null module and returns the builder so
 * calls can be chained. build() requires the app module and fills every other unset module with a
 * default instance. It then hands the builder itself to the component constructor, which reads
 * these fields directly.
 */
package io.vallelin.networkmodule.dagger.component;

import dagger.internal.Preconditions;

import io.vallelin.networkmodule.dagger.module.AppModule;
import io.vallelin.networkmodule.dagger.module.BeaconsModule;
import io.vallelin.networkmodule.dagger.module.DataUsageModule;
import io.vallelin.networkmodule.dagger.module.HelperModule;
import io.vallelin.networkmodule.dagger.module.Ipv4Module;
import io.vallelin.networkmodule.dagger.module.LocationModule;
import io.vallelin.networkmodule.dagger.module.OptantModule;
import io.vallelin.networkmodule.dagger.module.PreferencesModule;
import io.vallelin.networkmodule.dagger.module.SettingsModule;
import io.vallelin.networkmodule.dagger.module.WirelessRegistryModule;

public final class DaggerNetworkComponent$Builder {
    /**
     * The fields are package-private so DaggerNetworkComponent.initialize can read them. Each
     * stays null until its setter or build() assigns it.
     */
    AppModule appModule;
    BeaconsModule beaconsModule;
    DataUsageModule dataUsageModule;
    HelperModule helperModule;
    Ipv4Module ipv4Module;
    LocationModule locationModule;
    OptantModule optantModule;
    PreferencesModule preferencesModule;
    SettingsModule settingsModule;
    WirelessRegistryModule wirelessRegistryModule;

    public final NetworkComponent build() {
        // AppModule is the only module build() will not create itself, so leaving out
        // appModule(...) fails here with an IllegalStateException naming that class.
        if (appModule == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        } else {
            // The other nine modules are created with their no-argument constructors only while
            // still null, so a module passed through its setter is kept.
            if (dataUsageModule == null) {
                dataUsageModule = new DataUsageModule();
            }

            if (preferencesModule == null) {
                preferencesModule = new PreferencesModule();
            }

            if (locationModule == null) {
                locationModule = new LocationModule();
            }

            if (settingsModule == null) {
                settingsModule = new SettingsModule();
            }

            if (optantModule == null) {
                optantModule = new OptantModule();
            }

            if (helperModule == null) {
                helperModule = new HelperModule();
            }

            if (beaconsModule == null) {
                beaconsModule = new BeaconsModule();
            }

            if (wirelessRegistryModule == null) {
                wirelessRegistryModule = new WirelessRegistryModule();
            }

            if (ipv4Module == null) {
                ipv4Module = new Ipv4Module();
            }

            // The builder itself is passed, not copies of its fields. Because build() assigns
            // defaults into the fields, a second build() call reuses the module instances created
            // by the first.
            return new DaggerNetworkComponent(this);
        }
    }

    public final DaggerNetworkComponent$Builder appModule(AppModule module) {
        // Preconditions.checkNotNull throws on a null argument, so a setter cannot clear a module
        // that is already set.
        appModule = Preconditions.checkNotNull(module);
        return this;
    }

    public final DaggerNetworkComponent$Builder beaconsModule(BeaconsModule module) {
        beaconsModule = Preconditions.checkNotNull(module);
        return this;
    }

    public final DaggerNetworkComponent$Builder dataUsageModule(DataUsageModule module) {
        dataUsageModule = Preconditions.checkNotNull(module);
        return this;
    }

    public final DaggerNetworkComponent$Builder helperModule(HelperModule module) {
        helperModule = Preconditions.checkNotNull(module);
        return this;
    }

    public final DaggerNetworkComponent$Builder ipv4Module(Ipv4Module module) {
        ipv4Module = Preconditions.checkNotNull(module);
        return this;
    }

    public final DaggerNetworkComponent$Builder locationModule(LocationModule module) {
        locationModule = Preconditions.checkNotNull(module);
        return this;
    }

    public final DaggerNetworkComponent$Builder settingsModule(SettingsModule module) {
        settingsModule = Preconditions.checkNotNull(module);
        return this;
    }

    public final DaggerNetworkComponent$Builder preferencesModule(PreferencesModule module) {
        preferencesModule = Preconditions.checkNotNull(module);
        return this;
    }

    public final DaggerNetworkComponent$Builder optantModule(OptantModule module) {
        optantModule = Preconditions.checkNotNull(module);
        return this;
    }

    public final DaggerNetworkComponent$Builder wirelessRegistryModule(WirelessRegistryModule module) {
        wirelessRegistryModule = Preconditions.checkNotNull(module);
        return this;
    }

    /**
     * The constructor is package-private; callers get a builder from
     * DaggerNetworkComponent.builder().
     */
    DaggerNetworkComponent$Builder() {
    }
}
