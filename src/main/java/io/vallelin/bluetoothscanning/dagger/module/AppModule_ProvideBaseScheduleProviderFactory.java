/*
 * Dagger factory that supplies a BaseSchedulerProvider by calling provideBaseScheduleProvider on
 * the AppModule it wraps. get, provideInstance and the proxy method form a chain that ends in one
 * module call guarded by a null check.
 */
package io.vallelin.bluetoothscanning.dagger.module;

import io.vallelin.bluetoothscanning.scheduler.BaseSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBaseScheduleProviderFactory implements Factory<BaseSchedulerProvider> {

    private final AppModule module;

    public AppModule_ProvideBaseScheduleProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final BaseSchedulerProvider get() {
        // Nothing is cached here: every get call invokes the module method again.
        return provideInstance(module);
    }

    public static BaseSchedulerProvider provideInstance(AppModule module) {
        return proxyProvideBaseScheduleProvider(module);
    }

    public static AppModule_ProvideBaseScheduleProviderFactory create(AppModule module) {
        return new AppModule_ProvideBaseScheduleProviderFactory(module);
    }

    /**
     * Static, so callers can obtain the value from any AppModule without building a factory.
     */
    public static BaseSchedulerProvider proxyProvideBaseScheduleProvider(AppModule instance) {
        // Passes the module's result to Preconditions.checkNotNull along with the message for null returns from
        // non-@Nullable providers.
        return Preconditions.checkNotNull(
                instance.provideBaseScheduleProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
