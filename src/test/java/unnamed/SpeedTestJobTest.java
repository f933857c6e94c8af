package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SdkTestSupport.context;
import static unnamed.SdkTestSupport.waitFor;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver;
import com.raltatia.datacollection.schedules.timebased.PeriodicReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import raltatia.server.MeasurementServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class SpeedTestJobTest {
    static final String CONFIG = "{\"mConfigSettings\":{\"speed_wifi_enabled\":true},"
            + "\"testSettings\":{\"download_threads\":2,\"upload_threads\":1,"
            + "\"download_duration_bg\":700,\"upload_duration_bg\":700,\"num_pings\":2,\"ping_wait_time\":10},"
            + "\"serverSettings\":{\"download_servers\":[{\"name\":\"local\",\"endpoint\":\"$BASE/speed/download\"}],"
            + "\"upload_servers\":[{\"name\":\"local\",\"endpoint\":\"$BASE/speed/upload\"}],"
            + "\"latency_servers\":[{\"name\":\"local\",\"endpoint\":\"$BASE/speed/latency\"}]}}";
    MeasurementServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.setUp(CONFIG);
        AppContext.start(context, 2);
        waitFor(() -> AppSettings.Holder.INSTANCE.getPreferences().getBoolean("pref_data_collection_enabled", false));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Once the routine is registered and Wi-Fi connected, its alarm goes off. */
    static void alarm(String routine) throws InterruptedException {
        waitFor(() -> !DataCollectionStartTest.routines("where NAME = '" + routine + "'").isEmpty());
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PeriodicReceiver.getInstance().onReceive(context,
                new Intent(context, PeriodicReceiver.class).putExtra("EXTRAS_ROUTINE_NAME", routine));
    }

    @Test
    public void speedRoutineMeasuresAgainstTheServersStoresAndSendsTheResult() throws Exception {
        alarm("speeds_wifi");
        waitFor(() -> server.uploads.containsKey("speed"));

        JSONObject row = new JSONArray(server.uploads.get("speed").get(0)).getJSONObject(0);
        assertEquals("speed", row.getString("name"));
        assertEquals("local", row.getString("SP_SERVER_NAME"));
        assertTrue(row.toString(), row.getLong("SP_DL_KBPS") > 0);
        assertTrue(row.toString(), row.getLong("SP_UL_BYTES") > 0);
        // the upload phase lasts upload_duration_bg
        assertEquals(700, row.getLong("SP_UL_TIME_MS"), 700 / 4);
        assertTrue(server.uploadedBytes.get() > 0);
        assertTrue(new JSONArray(row.getString("SP_LATENCIES")).getJSONObject(0).getLong("latency_ms") >= 0);
        // the test's end is signalled to the intensive-transfer receiver
        waitFor(() -> IntensiveDataTransferReceiver.stopped.get() && !IntensiveDataTransferReceiver.transferring.get());
        // the rows the server took are deleted
        waitFor(() -> SpeedDatabase.getInstance().openDatabase().rawQuery("select * from speed", null).getCount() == 0);
    }
}
