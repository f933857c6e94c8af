package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SdkTestSupport.context;
import static unnamed.SdkTestSupport.waitFor;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;

import com.raltatia.datacollection.schedules.timebased.PeriodicJobService;
import com.raltatia.datacollection.sending.SendingCoreService;

import host.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import raltatia.server.MeasurementServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class SendingJobTest {
    MeasurementServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.setUp("{}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static int storedSpeedRows() {
        return SpeedDatabase.getInstance().openDatabase().rawQuery("select * from speed", null).getCount();
    }

    static void storeSpeedRow() {
        ContentValues values = new ContentValues();
        AppContext.putDefaults(values);
        values.put("name", "speed");
        values.put("SP_DL_KBPS", 1234L);
        SpeedDatabase.getInstance().openDatabase().insert("speed", null, values);
    }

    @Test
    public void storedResultsAndTheDailyReportAreSentSignedWhenCollectionStarts() throws Exception {
        storeSpeedRow();

        AppContext.start(context, 2);
        waitFor(() -> server.uploads.containsKey("daily") && storedSpeedRows() == 0);

        JSONObject row = new JSONArray(server.uploads.get("speed").get(0)).getJSONObject(0);
        assertEquals(1234L, row.getLong("SP_DL_KBPS"));
        JSONObject daily = new JSONObject(server.uploads.get("daily").get(0));
        assertEquals(context.getPackageName(), daily.getString("package_name"));
        assertEquals(2, daily.getInt("run_speed"));
        waitFor(() -> "[200]".equals(AppSettings.Holder.INSTANCE.getPreferences().getString("last_upload_codes_DAILY", null)));
    }

    @Test
    public void firstCoreReadingIsSentByItsJobWhileTheCoreJobRuns() throws Exception {
        server.setConfig("{\"mConfigSettings\":{\"core_enabled\":true,\"core_first_sending_delay_ms\":5000}}");
        AppContext.start(context, 2);
        JobScheduler jobs = context.getSystemService(JobScheduler.class);
        waitFor(() -> jobs.getPendingJob(PeriodicJobService.jobId("cells")) != null);
        JobInfo job = jobs.getPendingJob(-1930356100);
        assertEquals(5000L, job.getMinLatencyMillis());
        storeSpeedRow();
        // the screen is on: the core routine's job polls for as long as it runs
        PeriodicJobService core = Robolectric.setupService(PeriodicJobService.class);
        core.onStartJob(Host.jobParameters(PeriodicJobService.jobId("cells"),
                jobs.getPendingJob(PeriodicJobService.jobId("cells")).getExtras(), null));

        SendingCoreService sending = Robolectric.setupService(SendingCoreService.class);
        sending.onStartJob(Host.jobParameters(job.getId(), job.getExtras(), null));
        waitFor(() -> shadowOf(sending).getIsJobFinished());

        assertEquals(0, storedSpeedRows());
        assertTrue(AppSettings.Holder.INSTANCE.getPreferences().getBoolean("is_first_core_reading_sent", false));
        assertFalse(shadowOf(core).getIsJobFinished());
        core.onStopJob(null);
    }

    @Test
    public void resultsTheServerRefusesStayStored() throws Exception {
        AppSettings.Holder.INSTANCE.getPreferences().edit().putString("server_hmac_key", "wrong").commit();
        storeSpeedRow();

        AppContext.start(context, 2);
        waitFor(() -> "[401]".equals(AppSettings.Holder.INSTANCE.getPreferences().getString("last_upload_codes_STANDARD", null)));

        assertEquals(1, storedSpeedRows());
        assertFalse(server.uploads.containsKey("speed"));
    }
}
