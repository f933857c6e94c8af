package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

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
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
        server = new MeasurementServer("client", "secret", "key", CONFIG);
        AppSettings.Holder.INSTANCE.getPreferences().edit()
                .putString("server_base_url", server.baseUrl())
                .putString("server_client_id", "client")
                .putString("server_client_secret", "secret")
                .putLong("initialised_time", 1L)
                .commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ConfigDownloadResult download() {
        ConfigFetcher fetcher = new ConfigFetcher(context, ServerConfig.from(AppSettings.Holder.INSTANCE),
                new ServerInfo(), DeviceInfoProvider.getInstance());
        return ConfigDownloader.InstanceHolder.INSTANCE.fetchConfig(context, fetcher,
                ConfigManager.getInstance(), AppSettings.Holder.INSTANCE);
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
}
