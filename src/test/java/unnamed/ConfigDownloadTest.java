package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SdkTestSupport.context;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import raltatia.server.MeasurementServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class ConfigDownloadTest {
    static final String CONFIG = "{\"testSettings\":{\"download_threads\":3},"
            + "\"udpSection\":{\"tests\":[{\"host\":\"127.0.0.1\",\"remote_port\":9,\"weight\":100}]}}";
    MeasurementServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.setUp(CONFIG);
        AppSettings.Holder.INSTANCE.getPreferences().edit().putLong("initialised_time", 1L).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** One download as the SDK's config task makes it, on a pool thread. */
    private ConfigDownloadResult download() throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            ConfigFetcher fetcher = new ConfigFetcher(context, ServerConfig.from(AppSettings.Holder.INSTANCE),
                    new ServerInfo(), DeviceInfoProvider.getInstance());
            return ConfigDownloader.InstanceHolder.INSTANCE.fetchConfig(context, fetcher,
                    ConfigManager.getInstance(), AppSettings.Holder.INSTANCE);
        }).get();
    }

    @Test
    public void configIsDownloadedStoredAndLoaded() throws Exception {
        assertEquals(1, download().status);

        assertEquals(CONFIG, IoUtils.readFile(context.getFileStreamPath("default_config.json")));
        assertEquals(3, SpeedTestConfig.fromConfig(ConfigManager.getInstance().config).downloadThreads);
        assertEquals("127.0.0.1", ConfigManager.getInstance().randomTest().host);
        Map<String, String> query = server.configQueries.get(0);
        assertEquals(context.getPackageName(), query.get("package_name"));
        assertEquals("28", query.get("android_sdk"));
        assertTrue(AppSettings.Holder.INSTANCE.getConfigDownloadTime() > 0);

        // within a day nothing is fetched again
        assertEquals(-2, download().status);
        assertEquals(1, server.configQueries.size());
    }

    @Test
    public void unchangedConfigIsNotModifiedAndRefusedCredentialsFail() throws Exception {
        assertEquals(1, download().status);
        AppSettings.Holder.INSTANCE.getPreferences().edit().putLong("config_download_time", 0L).commit();
        assertEquals(2, download().status);

        AppSettings.Holder.INSTANCE.getPreferences().edit().putLong("config_download_time", 0L)
                .putString("server_client_secret", "wrong").commit();
        assertEquals(-1, download().status);
    }

    @Test
    public void whileCollectingTheRequestCarriesTheDeviceIdAndTheLastFix() throws Exception {
        server.setConfig("{\"parameters\":{\"use_fused_location\":true}}");
        assertEquals(1, download().status);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85661);
        fix.setLongitude(2.35222);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AppSettings.Holder.INSTANCE.getPreferences().edit().putInt("runSpeed", 2)
                .putLong("config_download_time", 0L).commit();

        assertEquals(2, download().status);

        Map<String, String> query = server.configQueries.get(1);
        assertEquals("48.8566", query.get("latitude"));
        assertEquals("2.3522", query.get("longitude"));
        assertEquals(IdentifierStore.getInstance().getInstallId(), query.get("device_id"));
    }
}
