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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class VideoTestJobTest {
    MeasurementServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.setUp("{\"videoSection\":{\"test_length\":5000,\"tests\":[{\"name\":\"ExoPlayer-youtube\","
                + "\"url\":\"$BASE/video/200000\",\"format\":\"mp4\",\"weight\":100}]}}");
        AppContext.start(context, 2);
        waitFor(() -> AppSettings.Holder.INSTANCE.getPreferences().getBoolean("pref_data_collection_enabled", false));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoRoutineLoadsTheConfiguredTestVideoStoresAndSendsTheRow() throws Exception {
        MeasurementScheduler.Holder.instance.runInstruction(
                new Instruction("video", MeasurementType.CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST, true));
        waitFor(() -> server.uploads.containsKey("video"));

        JSONObject row = new JSONArray(server.uploads.get("video").get(0)).getJSONObject(0);
        assertEquals("video", row.getString("name"));
        assertEquals("ExoPlayer-youtube", row.getString("VIDEO_TEST_NAME"));
        assertEquals(200000L, row.getLong("VIDEO_BYTES"));
        assertEquals(1, row.getInt("VIDEO_COMPLETED"));
        assertTrue(row.has("AUDIO_MAX_VOLUME"));
    }
}
