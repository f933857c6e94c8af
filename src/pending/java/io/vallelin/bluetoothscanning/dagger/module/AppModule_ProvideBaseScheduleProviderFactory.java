package io.vallelin.bluetoothscanning.dagger.module;

import io.vallelin.bluetoothscanning.scheduler.BaseSchedulerProvider;

import unnamed.atd;
import unnamed.atg;

/**
 * Asks AppModule for a new BaseSchedulerProvider on every get(). Nothing is cached here, so any
 * reuse depends on the module.
 */
public final class AppModule_ProvideBaseScheduleProviderFactory implements atd<BaseSchedulerProvider> {

    private final AppModule module;

    public AppModule_ProvideBaseScheduleProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final BaseSchedulerProvider get() {
        return provideInstance(module);
    }

    public static BaseSchedulerProvider provideInstance(AppModule module) {
        return proxyProvideBaseScheduleProvider(module);
    }

    public static AppModule_ProvideBaseScheduleProviderFactory create(AppModule module) {
        return new AppModule_ProvideBaseScheduleProviderFactory(module);
    }

    public static BaseSchedulerProvider proxyProvideBaseScheduleProvider(AppModule instance) {
        // Passes the module's result to atg.a along with the message for null returns from
        // non-@Nullable providers.
        return atg.a(
                instance.provideBaseScheduleProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
