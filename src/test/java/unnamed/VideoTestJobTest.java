package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.SdkTestSupport.context;
import static unnamed.SdkTestSupport.waitFor;

import com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import raltatia.server.MeasurementServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class VideoTestJobTest {
    MeasurementServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.setUp(SpeedTestJobTest.CONFIG.replace("\"speed_wifi_enabled\":true}",
                "\"speed_wifi_enabled\":true,\"video_wifi_enabled\":true},\"videoSection\":{\"test_length\":5000,\"tests\":"
                + "[{\"name\":\"ExoPlayer-youtube\",\"url\":\"$BASE/video/200000\",\"format\":\"mp4\",\"weight\":100}]}"));
        AppContext.start(context, 2);
        waitFor(() -> AppSettings.Holder.INSTANCE.getPreferences().getBoolean("pref_data_collection_enabled", false));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoRoutineWaitingOnASpeedTestRunsWhenItsTransferEndsAndSendsTheRow() throws Exception {
        SpeedTestJobTest.alarm("speeds_wifi");
        waitFor(IntensiveDataTransferReceiver.transferring::get);
        SpeedTestJobTest.alarm("video_wifi");
        waitFor(() -> !DataCollectionStartTest.routines(
                "where NAME = 'video_wifi' and EVENT = 'INTENSIVE_DATA_TRANSFER_OFF' and IS_WAITING = 1").isEmpty());
        assertFalse(server.uploads.containsKey("video"));
        // the speed test's end (INTENSIVE_DATA_TRANSFER_OFF) starts it
        waitFor(() -> server.uploads.containsKey("video"));

        JSONObject row = new JSONArray(server.uploads.get("video").get(0)).getJSONObject(0);
        assertEquals("video", row.getString("name"));
        assertEquals("ExoPlayer-youtube", row.getString("VIDEO_TEST_NAME"));
        assertEquals(200000L, row.getLong("VIDEO_BYTES"));
        assertEquals(1, row.getInt("VIDEO_COMPLETED"));
        assertTrue(row.has("AUDIO_MAX_VOLUME"));
    }
}
