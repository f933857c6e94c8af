package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SdkTestSupport.context;
import static unnamed.SdkTestSupport.waitFor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;

import raltatia.server.MeasurementServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class SpeedTestTimeoutTest {
    MeasurementServer server;
    // takes connections (the system's backlog) and never answers
    ServerSocket silent;

    @Before
    public void setUp() throws Exception {
        silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        server = SdkTestSupport.setUp(SpeedTestJobTest.CONFIG
                .replace("\"download_threads\":2,", "\"download_threads\":2,\"download_timeout\":300,")
                .replace("\"upload_duration_bg\":700", "\"upload_duration_bg\":2500")
                .replace("$BASE/speed/download", "http://127.0.0.1:" + silent.getLocalPort() + "/speed/download"));
        AppContext.start(context, 2);
        waitFor(() -> AppSettings.Holder.INSTANCE.getPreferences().getBoolean("pref_data_collection_enabled", false));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        silent.close();
    }

    @Test
    public void aSilentDownloadServerTimesOutAndTheTestGoesOnToTheUpload() throws Exception {
        SpeedTestJobTest.alarm("speeds_wifi");
        waitFor(() -> server.uploads.containsKey("speed"));

        JSONObject row = new JSONArray(server.uploads.get("speed").get(0)).getJSONObject(0);
        assertEquals(0, row.getLong("SP_DL_BYTES"));
        assertTrue(row.toString(), row.getLong("SP_UL_BYTES") > 0);
        assertEquals(2500, row.getLong("SP_UL_TIME_MS"), 2500 / 4);
        // the upload ends (rows deleted) before the next test
        waitFor(() -> SpeedDatabase.getInstance().openDatabase().rawQuery("select * from speed", null).getCount() == 0);
    }
}
