/*
 * Builds the provider graph behind NetworkService's six injected repositories and performs that
 * injection. The constructor runs initialize once, which turns the builder's modules into factory
 * objects. Each factory receives the providers it depends on, so a factory must be created after
 * its dependencies. Providers wrapped with DoubleCheck keep the first instance they produce for
 * the life of the component, while bare factories are asked again on each get(). inject pulls one
 * instance of each repository, and the first pull creates the API, HTTP client and Retrofit
 * builder chain behind it.
 */
package io.vallelin.networkmodule.dagger.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;

import io.vallelin.networkmodule.NetworkService;
import io.vallelin.networkmodule.NetworkService_MembersInjector;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideApiKeyStringFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideBaseScheduleProviderFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideBodyInterceptorFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideContextFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideGaidFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideGsonFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideGzipInterceptorFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideHeaderInterceptorFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideHeaderMapFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideRetrofitBuilderFactory;
import io.vallelin.networkmodule.dagger.module.AppModule_ProvideSettingHeadersFactory;
import io.vallelin.networkmodule.dagger.module.BeaconsModule_ProvideBeaconsApiFactory;
import io.vallelin.networkmodule.dagger.module.BeaconsModule_ProvideBeaconsRetrofitBuilderFactory;
import io.vallelin.networkmodule.dagger.module.BeaconsModule_ProvideHeaderMapFactory;
import io.vallelin.networkmodule.dagger.module.BeaconsModule_ProvideOkHttpClientFactory;
import io.vallelin.networkmodule.dagger.module.DataUsageModule_ProvideDataUsageApiFactory;
import io.vallelin.networkmodule.dagger.module.DataUsageModule_ProvideDataUsageRetrofitBuilderFactory;
import io.vallelin.networkmodule.dagger.module.DataUsageModule_ProvideHeaderMapFactory;
import io.vallelin.networkmodule.dagger.module.DataUsageModule_ProvideOkHttpClientFactory;
import io.vallelin.networkmodule.dagger.module.HelperModule_ProvideEncoderHelperFactory;
import io.vallelin.networkmodule.dagger.module.HelperModule_ProvideMyInetAddressValidatorFactory;
import io.vallelin.networkmodule.dagger.module.Ipv4Module_ProvideIpv4ApiFactory;
import io.vallelin.networkmodule.dagger.module.Ipv4Module_ProvideIpv4OkHttpClientFactory;
import io.vallelin.networkmodule.dagger.module.Ipv4Module_ProvideIpv4RetrofitBuilderFactory;
import io.vallelin.networkmodule.dagger.module.LocationModule_ProvideLocationsApiFactory;
import io.vallelin.networkmodule.dagger.module.LocationModule_ProvideOkHttpClientFactory;
import io.vallelin.networkmodule.dagger.module.OptantModule_ProvideOptantOkHttpClientFactory;
import io.vallelin.networkmodule.dagger.module.OptantModule_ProvideOptantsApiFactory;
import io.vallelin.networkmodule.dagger.module.PreferencesModule_ProvideSharedPreferencesFactory;
import io.vallelin.networkmodule.dagger.module.SettingsModule_ProvideSettingsApiFactory;
import io.vallelin.networkmodule.dagger.module.SettingsModule_ProvideSettingsOkHttpClientFactory;
import io.vallelin.networkmodule.dagger.module.WirelessRegistryModule_ProvideWirelessOkHttpClientFactory;
import io.vallelin.networkmodule.dagger.module.WirelessRegistryModule_ProvideWirelessRegistryApiFactory;
import io.vallelin.networkmodule.dagger.module.WirelessRegistryModule_ProvideWirelessRegistryRetrofitBuilderFactory;
import io.vallelin.networkmodule.network.DataUsageInterceptor;
import io.vallelin.networkmodule.network.DataUsageInterceptor_Factory;
import io.vallelin.networkmodule.network.beacon.BeaconRepository;
import io.vallelin.networkmodule.network.beacon.BeaconRepository_Factory;
import io.vallelin.networkmodule.network.beacon.BeaconsApi;
import io.vallelin.networkmodule.network.ipv4.Ipv4Api;
import io.vallelin.networkmodule.network.ipv4.Ipv4Repository;
import io.vallelin.networkmodule.network.ipv4.Ipv4Repository_Factory;
import io.vallelin.networkmodule.network.location.LocationsApi;
import io.vallelin.networkmodule.network.location.LocationsRepository;
import io.vallelin.networkmodule.network.location.LocationsRepository_Factory;
import io.vallelin.networkmodule.network.log.DataUsageApi;
import io.vallelin.networkmodule.network.log.DataUsageRepository;
import io.vallelin.networkmodule.network.log.DataUsageRepository_Factory;
import io.vallelin.networkmodule.network.mainconfig.MainConfigProvider_Factory;
import io.vallelin.networkmodule.network.optant.OptantsApi;
import io.vallelin.networkmodule.network.optant.OptantsRepository;
import io.vallelin.networkmodule.network.optant.OptantsRepository_Factory;
import io.vallelin.networkmodule.network.setting.SettingRepository;
import io.vallelin.networkmodule.network.setting.SettingRepository_Factory;
import io.vallelin.networkmodule.network.setting.SettingsApi;
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryApi;
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryRepository;
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryRepository_Factory;
import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider;
import io.vallelin.networkmodule.utils.EncoderHelper;
import io.vallelin.networkmodule.utils.GzipRequestInterceptor;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerNetworkComponent implements NetworkComponent {

    /**
     * Every field typed Provider<T> holds a DoubleCheck wrapper, so it yields a single shared
     * instance. Every field typed as a concrete *_Factory is unscoped and calls its module method
     * or constructor again on every get().
     */
    private Provider<BaseSchedulerProvider> provideBaseScheduleProvider;
    private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;
    private Provider<Context> provideContextProvider;
    /**
     * MainConfigProvider is unscoped, so each consumer receives a MainConfigProvider built anew
     * from the shared Context. Its consumers are the Retrofit builders, the HTTP clients and the
     * optants and IPv4 repositories.
     */
    private MainConfigProvider_Factory mainConfigProvider;
    private AppModule_ProvideApiKeyStringFactory provideApiKeyStringProvider;
    private AppModule_ProvideHeaderMapFactory provideHeaderMapProvider;
    private AppModule_ProvideHeaderInterceptorFactory provideHeaderInterceptorProvider;
    private AppModule_ProvideBodyInterceptorFactory provideBodyInterceptorProvider;
    private DataUsageModule_ProvideDataUsageRetrofitBuilderFactory provideDataUsageRetrofitBuilderProvider;
    private DataUsageModule_ProvideHeaderMapFactory provideDataUsageHeaderMapProvider;
    private DataUsageModule_ProvideOkHttpClientFactory provideDataUsageOkHttpClientProvider;
    private Provider<DataUsageApi> provideDataUsageApiProvider;
    private Provider<SharedPreferences> provideSharedPreferencesProvider;
    private AppModule_ProvideGaidFactory provideGaidProvider;

    private Provider<Gson> provideGsonProvider;
    private Provider<DataUsageRepository> dataUsageRepositoryProvider;
    private Provider<DataUsageInterceptor> dataUsageInterceptorProvider;
    private LocationModule_ProvideOkHttpClientFactory provideLocationOkHttpClientProvider;
    private Provider<LocationsApi> provideLocationsApiProvider;
    private Provider<LocationsRepository> locationsRepositoryProvider;
    private AppModule_ProvideSettingHeadersFactory provideSettingHeadersProvider;
    private SettingsModule_ProvideSettingsOkHttpClientFactory provideSettingsOkHttpClientProvider;
    private Provider<SettingsApi> provideSettingsApiProvider;
    private Provider<SettingRepository> settingRepositoryProvider;
    private OptantModule_ProvideOptantOkHttpClientFactory provideOptantOkHttpClientProvider;
    private Provider<OptantsApi> provideOptantsApiProvider;
    private Provider<EncoderHelper> provideEncoderHelperProvider;
    private Provider<OptantsRepository> optantsRepositoryProvider;
    private Provider<GzipRequestInterceptor> provideGzipInterceptorProvider;
    private BeaconsModule_ProvideBeaconsRetrofitBuilderFactory provideBeaconsRetrofitBuilderProvider;
    private BeaconsModule_ProvideHeaderMapFactory provideBeaconsHeaderMapProvider;
    private BeaconsModule_ProvideOkHttpClientFactory provideBeaconsOkHttpClientProvider;
    private Provider<BeaconsApi> provideBeaconsApiProvider;
    private Provider<BeaconRepository> beaconRepositoryProvider;
    private WirelessRegistryModule_ProvideWirelessRegistryRetrofitBuilderFactory provideWirelessRegistryRetrofitBuilderProvider;
    private WirelessRegistryModule_ProvideWirelessOkHttpClientFactory provideWirelessOkHttpClientProvider;
    private Provider<WirelessRegistryApi> provideWirelessRegistryApiProvider;
    private Provider<WirelessRegistryRepository> wirelessRegistryRepositoryProvider;

    private Ipv4Module_ProvideIpv4RetrofitBuilderFactory provideIpv4RetrofitBuilderProvider;
    private Ipv4Module_ProvideIpv4OkHttpClientFactory provideIpv4OkHttpClientProvider;

    private Provider<Ipv4Api> provideIpv4ApiProvider;
    private HelperModule_ProvideMyInetAddressValidatorFactory provideMyInetAddressValidatorProvider;
    private Provider<Ipv4Repository> ipv4RepositoryProvider;

    /**
     * Called from DaggerNetworkComponent$Builder.build(), which has already required appModule and
     * filled in the other nine modules. As a result, no builder.xxxModule read in initialize is
     * null.
     */
    DaggerNetworkComponent(DaggerNetworkComponent$Builder builder) {
        initialize(builder);
    }

    /**
     * Callers configure modules on the returned builder and then call build().
     */
    public static DaggerNetworkComponent$Builder builder() {
        return new DaggerNetworkComponent$Builder();
    }

    /**
     * The order of assignments matters. Each create(...) call captures the current value of the
     * fields passed to it, so a dependency field must be assigned before it is used. Moving an
     * assignment below its first use would hand null to that factory.
     */
    private void initialize(DaggerNetworkComponent$Builder builder) {

        // The scheduler is cached and shared by five repositories: data usage, locations, optants,
        // beacons and IPv4.
        this.provideBaseScheduleProvider =
                DoubleCheck.provider(AppModule_ProvideBaseScheduleProviderFactory.create(builder.appModule));

        // The cached Context feeds MainConfigProvider, the API key, the GAID, SharedPreferences,
        // the optants repository, and the data-usage, beacons and wireless-registry Retrofit
        // builders.
        this.provideContextProvider =
                DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

        this.mainConfigProvider =
                MainConfigProvider_Factory.create(provideContextProvider);

        // This single cached Retrofit.Builder serves only the locations, settings and optants
        // APIs. Data usage, beacons, wireless registry and IPv4 each get their own builder from
        // their own module.
        this.provideRetrofitBuilderProvider =
                DoubleCheck.provider(AppModule_ProvideRetrofitBuilderFactory.create(
                builder.appModule, mainConfigProvider));

        // The API key factory is unscoped. Its two consumers are the common header map and the
        // beacons header map.
        this.provideApiKeyStringProvider =
                AppModule_ProvideApiKeyStringFactory.create(builder.appModule, provideContextProvider);

        // The common header map is built from the API key. The locations and optants clients use
        // it directly, and the settings client uses it through provideSettingHeadersProvider.
        this.provideHeaderMapProvider =
                AppModule_ProvideHeaderMapFactory.create(builder.appModule, provideApiKeyStringProvider);

        // The header and body interceptor factories need only the app module. Both are passed into
        // all seven HTTP client factories below.
        this.provideHeaderInterceptorProvider =
                AppModule_ProvideHeaderInterceptorFactory.create(builder.appModule);

        this.provideBodyInterceptorProvider =
                AppModule_ProvideBodyInterceptorFactory.create(builder.appModule);

        // The data-usage stack has its own Retrofit builder, taken from Context and
        // MainConfigProvider rather than the shared builder.
        this.provideDataUsageRetrofitBuilderProvider =
                DataUsageModule_ProvideDataUsageRetrofitBuilderFactory.create(
                        builder.dataUsageModule, provideContextProvider, mainConfigProvider);

        this.provideDataUsageHeaderMapProvider =
                DataUsageModule_ProvideHeaderMapFactory.create(builder.dataUsageModule);

        // This client does not receive dataUsageInterceptorProvider. That interceptor depends on
        // the data-usage repository, which depends on the API built from this client, so passing
        // it here would create a dependency cycle.
        this.provideDataUsageOkHttpClientProvider =
                DataUsageModule_ProvideOkHttpClientFactory.create(
                        builder.dataUsageModule, provideDataUsageHeaderMapProvider,
                        provideHeaderInterceptorProvider, provideBodyInterceptorProvider,
                        mainConfigProvider);

        // The data-usage API is cached, and the repository below is its only consumer.
        this.provideDataUsageApiProvider = DoubleCheck.provider(DataUsageModule_ProvideDataUsageApiFactory
                .create(builder.dataUsageModule, provideDataUsageRetrofitBuilderProvider,
                        provideDataUsageOkHttpClientProvider));

        // SharedPreferences is cached and shared by the data-usage, settings, optants and IPv4
        // repositories.
        this.provideSharedPreferencesProvider =
                DoubleCheck.provider(PreferencesModule_ProvideSharedPreferencesFactory
                        .create(builder.preferencesModule, provideContextProvider));

        // The GAID factory is unscoped; the data-usage repository is its only consumer.
        this.provideGaidProvider =
                AppModule_ProvideGaidFactory.create(builder.appModule, provideContextProvider);

        // Gson is cached and shared by the data-usage, settings and optants repositories, the
        // encoder helper and the IPv4 Retrofit builder.
        this.provideGsonProvider =
                DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));

        this.dataUsageRepositoryProvider =
                DoubleCheck.provider(DataUsageRepository_Factory
                        .create(provideDataUsageApiProvider, provideSharedPreferencesProvider,
                                provideBaseScheduleProvider, provideGaidProvider, provideGsonProvider));

        // One cached DataUsageInterceptor is handed to six clients: locations, settings, optants,
        // beacons, wireless registry and IPv4. All of them therefore go through the same
        // data-usage repository.
        this.dataUsageInterceptorProvider =
                DoubleCheck.provider(DataUsageInterceptor_Factory.create(dataUsageRepositoryProvider));

        // The gzip interceptor is passed only to the locations, beacons and wireless-registry
        // clients. The settings, optants, data-usage and IPv4 clients do not receive it.
        this.provideGzipInterceptorProvider =
                DoubleCheck.provider(AppModule_ProvideGzipInterceptorFactory.create(builder.appModule));

        // This client factory is unscoped, but its only consumer is the DoubleCheck-wrapped
        // LocationsApi below. In practice it is built once, when that API is first requested; the
        // same holds for each per-API client and Retrofit builder here.
        this.provideLocationOkHttpClientProvider =
                LocationModule_ProvideOkHttpClientFactory.create(
                        builder.locationModule, provideHeaderMapProvider, provideHeaderInterceptorProvider,
                        provideBodyInterceptorProvider, mainConfigProvider, dataUsageInterceptorProvider,
                        provideGzipInterceptorProvider);

        this.provideLocationsApiProvider =
                DoubleCheck.provider(LocationModule_ProvideLocationsApiFactory.create(builder.locationModule,
                        provideRetrofitBuilderProvider, provideLocationOkHttpClientProvider));

        // The locations repository needs only the scheduler and the locations API.
        this.locationsRepositoryProvider =
                DoubleCheck.provider(LocationsRepository_Factory.create(
                        provideBaseScheduleProvider, provideLocationsApiProvider));

        // The settings headers are produced by the app module from the common header map, not by
        // the settings module.
        this.provideSettingHeadersProvider =
                AppModule_ProvideSettingHeadersFactory.create(builder.appModule, provideHeaderMapProvider);

        this.provideSettingsOkHttpClientProvider =
                SettingsModule_ProvideSettingsOkHttpClientFactory.create(
                        builder.settingsModule, provideSettingHeadersProvider, provideHeaderInterceptorProvider,
                        provideBodyInterceptorProvider, dataUsageInterceptorProvider, mainConfigProvider);

        // The settings API uses the shared Retrofit builder. The settings repository below takes
        // no scheduler, unlike most other repositories here.
        this.provideSettingsApiProvider =
                DoubleCheck.provider(SettingsModule_ProvideSettingsApiFactory.create(builder.settingsModule,
                        provideRetrofitBuilderProvider, provideSettingsOkHttpClientProvider));

        this.settingRepositoryProvider =
                DoubleCheck.provider(SettingRepository_Factory
                        .create(provideSettingsApiProvider, provideSharedPreferencesProvider,
                                provideGsonProvider));

        // The optants client takes the same inputs as the settings client, except that it uses the
        // common header map directly.
        this.provideOptantOkHttpClientProvider =
                OptantModule_ProvideOptantOkHttpClientFactory.create(
                        builder.optantModule, provideHeaderMapProvider, provideHeaderInterceptorProvider,
                        provideBodyInterceptorProvider, dataUsageInterceptorProvider, mainConfigProvider);

        this.provideOptantsApiProvider =
                DoubleCheck.provider(OptantModule_ProvideOptantsApiFactory.create(builder.optantModule,
                        provideRetrofitBuilderProvider, provideOptantOkHttpClientProvider));

        // The encoder helper is cached and built from Gson; the optants repository is its only
        // consumer.
        this.provideEncoderHelperProvider =
                DoubleCheck.provider(HelperModule_ProvideEncoderHelperFactory.create(builder.helperModule,
                        provideGsonProvider));

        // The optants repository has the widest set of dependencies here: seven, including Context
        // and a MainConfigProvider.
        this.optantsRepositoryProvider =
                DoubleCheck.provider(OptantsRepository_Factory
                        .create(provideContextProvider, provideBaseScheduleProvider,
                                provideOptantsApiProvider, provideSharedPreferencesProvider,
                                provideEncoderHelperProvider, provideGsonProvider, mainConfigProvider));

        // The beacons Retrofit builder comes from Context and MainConfigProvider, not from the
        // shared builder.
        this.provideBeaconsRetrofitBuilderProvider =
                BeaconsModule_ProvideBeaconsRetrofitBuilderFactory.create(builder.beaconsModule,
                        provideContextProvider, mainConfigProvider);

        // The beacons header map is built by the beacons module from the same API key factory as
        // the common map.
        this.provideBeaconsHeaderMapProvider =
                BeaconsModule_ProvideHeaderMapFactory.create(builder.beaconsModule, provideApiKeyStringProvider);

        // The beacons client receives every interceptor provider, plus its own header map and
        // MainConfigProvider.
        this.provideBeaconsOkHttpClientProvider =
                BeaconsModule_ProvideOkHttpClientFactory.create(
                        builder.beaconsModule, provideBeaconsHeaderMapProvider,
                        provideHeaderInterceptorProvider, provideBodyInterceptorProvider, mainConfigProvider,
                        provideGzipInterceptorProvider, dataUsageInterceptorProvider);

        this.provideBeaconsApiProvider =
                DoubleCheck.provider(BeaconsModule_ProvideBeaconsApiFactory.create(
                        builder.beaconsModule, provideBeaconsRetrofitBuilderProvider,
                        provideBeaconsOkHttpClientProvider));

        this.beaconRepositoryProvider =
                DoubleCheck.provider(BeaconRepository_Factory.create(provideBaseScheduleProvider,
                        provideBeaconsApiProvider));

        // The wireless-registry Retrofit builder is built from Context alone.
        this.provideWirelessRegistryRetrofitBuilderProvider =
                WirelessRegistryModule_ProvideWirelessRegistryRetrofitBuilderFactory
                        .create(builder.wirelessRegistryModule, provideContextProvider);

        // Of the seven HTTP client factories, this is the only one that receives neither a
        // MainConfigProvider nor a header map.
        this.provideWirelessOkHttpClientProvider =
                WirelessRegistryModule_ProvideWirelessOkHttpClientFactory.create(
                        builder.wirelessRegistryModule, provideHeaderInterceptorProvider,
                        provideBodyInterceptorProvider, dataUsageInterceptorProvider,
                        provideGzipInterceptorProvider);

        this.provideWirelessRegistryApiProvider =
                DoubleCheck.provider(WirelessRegistryModule_ProvideWirelessRegistryApiFactory
                        .create(builder.wirelessRegistryModule,
                                provideWirelessRegistryRetrofitBuilderProvider,
                                provideWirelessOkHttpClientProvider));

        // The wireless-registry repository depends only on its API.
        this.wirelessRegistryRepositoryProvider =
                DoubleCheck.provider(WirelessRegistryRepository_Factory
                        .create(provideWirelessRegistryApiProvider));

        // The IPv4 Retrofit builder is built from MainConfigProvider and Gson, with no Context.
        this.provideIpv4RetrofitBuilderProvider =
                Ipv4Module_ProvideIpv4RetrofitBuilderFactory.create(builder.ipv4Module,
                        mainConfigProvider, provideGsonProvider);


        // Like the wireless-registry client, the IPv4 client receives no header map, but it does
        // receive MainConfigProvider.
        this.provideIpv4OkHttpClientProvider =
                Ipv4Module_ProvideIpv4OkHttpClientFactory.create(
                        builder.ipv4Module, provideHeaderInterceptorProvider,
                        provideBodyInterceptorProvider, dataUsageInterceptorProvider,
                        mainConfigProvider);

        this.provideIpv4ApiProvider = DoubleCheck.provider(
                Ipv4Module_ProvideIpv4ApiFactory.create(
                        builder.ipv4Module,
                        provideIpv4RetrofitBuilderProvider,
                        provideIpv4OkHttpClientProvider));

        // The address validator factory is unscoped; the IPv4 repository is its only consumer.
        this.provideMyInetAddressValidatorProvider =
                HelperModule_ProvideMyInetAddressValidatorFactory.create(builder.helperModule);

        this.ipv4RepositoryProvider =
                DoubleCheck.provider(Ipv4Repository_Factory
                        .create(
                        provideSharedPreferencesProvider, provideBaseScheduleProvider,
                        provideIpv4ApiProvider, provideMyInetAddressValidatorProvider,
                        mainConfigProvider));
    }

    /**
     * This method fills a NetworkService's repository members from this component's providers.
     */
    @Override
    public final void inject(NetworkService networkService) {
        injectNetworkService(networkService);
    }

    /**
     * Each get() returns the component's single cached repository, so every NetworkService
     * injected by one component shares the same six repositories. The first call creates each
     * repository's chain, in the order listed.
     */
    private NetworkService injectNetworkService(NetworkService instance) {
        NetworkService_MembersInjector.injectLocationsRepository(instance, locationsRepositoryProvider.get());
        NetworkService_MembersInjector.injectSettingRepository(instance, settingRepositoryProvider.get());
        NetworkService_MembersInjector.injectOptantsRepository(instance, optantsRepositoryProvider.get());
        NetworkService_MembersInjector.injectBeaconRepository(instance, beaconRepositoryProvider.get());
        NetworkService_MembersInjector.injectWirelessRegistryRepository(instance, wirelessRegistryRepositoryProvider.get());
        NetworkService_MembersInjector.injectIpv4Repository(instance, ipv4RepositoryProvider.get());

        return instance;
    }
}
