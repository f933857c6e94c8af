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

import raltatia.server.MeasurementServer;
import raltatia.server.UdpEchoServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class UdpTestJobTest {
    UdpEchoServer echo;
    MeasurementServer server;

    @Before
    public void setUp() throws Exception {
        echo = new UdpEchoServer(2);
        server = SdkTestSupport.setUp("{\"udpSection\":{\"tests\":[{\"test_id\":\"t1\",\"host\":\"127.0.0.1\",\"remote_port\":"
                + echo.port() + ",\"packet_count\":5,\"packet_size\":64,\"responses_per_packet\":2,\"send_interval\":5}]}}");
        AppContext.start(context, 2);
        waitFor(() -> AppSettings.Holder.INSTANCE.getPreferences().getBoolean("pref_data_collection_enabled", false));
    }

    @After
    public void tearDown() {
        echo.stop();
        server.stop();
    }

    @Test
    public void udpRoutineSendsPacketsRecordsTheEchoesAndSendsTheRow() throws Exception {
        MeasurementScheduler.Holder.instance.runInstruction(new Instruction("udp", MeasurementType.CORE_X_UDP, true));
        waitFor(() -> server.uploads.containsKey("udp"));

        JSONObject row = new JSONArray(server.uploads.get("udp").get(0)).getJSONObject(0);
        assertEquals("udptest", row.getString("name"));
        assertEquals("t1", row.getString("UDP_TEST_NAME"));
        assertEquals(5, echo.received.get());
        String[] received = row.getString("UDP_RECEIVED_TIMES").split(",");
        assertEquals(10, received.length);
        for (String time : received) {
            assertTrue(row.toString(), Long.parseLong(time) >= 0);
        }
        assertEquals("COMPLETE", row.getString("UDP_TRAFFIC"));
    }
}
