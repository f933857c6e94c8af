package io.vallelin.networkmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import io.vallelin.common.storage.Constants;
import io.vallelin.locs.utils.MainConfigUtil;
import io.vallelin.networkmodule.data.ConsentType;
import io.vallelin.networkmodule.data.Policy;
import io.vallelin.networkmodule.data.PolicyType;
import io.vallelin.networkmodule.network.optant.OptantsRepository;
import io.vallelin.locs.interceptors.InterceptorsManager;
import io.vallelin.server.ValleLinServer;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import okhttp3.Interceptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class NetworkServiceTest {
    private static final String PREFS = Constants.MainSharedPrefsKeys.SHARED_PREFS_FILENAME_KEY;
    private ValleLinServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new ValleLinServer();
        context = RuntimeEnvironment.getApplication();
        NetworkService.Companion.setINSTANCE(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NetworkSettings settings(String domain, boolean legacyFallback, List<Interceptor> interceptors) {
        return new NetworkSettings("test-key", PREFS, MainConfigUtil.MAIN_CONFIG_KEY, "", domain, 90, 30,
                10_000L, 10_000L, 10_000L, 10_000L, 10_000L, 10_000L, interceptors,
                InterceptorsManager.INSTANCE.getGzipRequestInterceptor(), "prod", "https://checkip.amazonaws.com", legacyFallback);
    }

    private NetworkService start() {
        return NetworkService.Companion.initializeIfNeeded(context,
                settings(server.hostAndPort(), false, Collections.emptyList()), false);
    }

    @Test
    public void euCountriesAreFetchedCachedAndFallBack() {
        server.countries.addAll(List.of("DE", "FR"));
        OptantsRepository repository = start().getOptantsRepository();
        assertEquals(Set.of("DE", "FR"), repository.getObservableCountryCodes().blockingFirst());
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        assertEquals(Set.of("DE", "FR"), prefs.getStringSet("key:eu_countries", null));
        assertTrue(prefs.getLong("key:last_saved", 0L) > 0L);
        server.countries.clear();
        assertEquals(Set.of("DE", "FR"), repository.getObservableCountryCodes().blockingFirst());
        assertEquals(1, server.requests.size());

        // a stale list is fetched again; an empty answer gives the fallback list
        prefs.edit().putLong("key:last_saved", 1L).commit();
        Set<String> fallback = NetworkService.Companion.forceInitialize(context,
                settings(server.hostAndPort(), false, Collections.emptyList()), false)
                .getOptantsRepository().getObservableCountryCodes().blockingFirst();
        assertEquals(27, fallback.size());
        assertTrue(fallback.contains("DE"));
        assertEquals(2, server.requests.size());
    }

    @Test
    public void optChoiceIsUploadedAndItsPolicyFetched() {
        OptantsRepository repository = start().getOptantsRepository();
        assertThrows(RuntimeException.class, () -> repository.getObservablePolicy("gaid-1").blockingFirst());

        assertTrue(repository.sendObservableOptInChoice(false, "gaid-1", "DE",
                Set.of(PolicyType.GDPR, PolicyType.OPT)).blockingFirst().getSuccess());
        Policy policy = repository.getObservablePolicy("gaid-1").blockingFirst();
        assertEquals(ConsentType.NON_CONSENT, policy.getGdprConsentType());
        assertEquals(ConsentType.NON_CONSENT, policy.getOptConsentType());
        assertNull(policy.getTest());
    }

    @Test
    public void legacyDomainIsTriedWhenTheMainOneFails() throws Exception {
        ValleLinServer down = new ValleLinServer();
        down.stop();
        String legacyHost = context.getString(R.string.x_nm_legacy_base_url_domain);
        String[] local = server.hostAndPort().split(":");
        Interceptor legacyToLocal = chain -> chain.proceed(!chain.request().url().host().equals(legacyHost)
                ? chain.request()
                : chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .host(local[0]).port(Integer.parseInt(local[1])).build()).build());
        server.countries.add("IT");
        NetworkService service = NetworkService.Companion.initializeIfNeeded(context,
                settings(down.hostAndPort(), true, List.of(legacyToLocal)), false);

        assertEquals(Set.of("IT"), service.getOptantsRepository().getObservableCountryCodes().blockingFirst());
        assertTrue(service.getOptantsRepository().sendObservableOptInChoice(true, "gaid-2", null,
                Set.of(PolicyType.TEST)).blockingFirst().getSuccess());
        assertEquals(0, server.policies.get("gaid-2").get("test").getAsInt());
    }
}
