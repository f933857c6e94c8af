package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SdkTestSupport.column;
import static unnamed.SdkTestSupport.context;
import static unnamed.SdkTestSupport.waitFor;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Set;

import raltatia.server.MeasurementServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class DataCollectionStartTest {
    static final String CONFIG = "{\"mConfigSettings\":{\"speed_cell_enabled\":true,\"udp_cell_enabled\":true}}";
    MeasurementServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.setUp(CONFIG);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Set<String> routines(String where) {
        return column(RoutineDatabase.getInstance().openDatabase().rawQuery("select NAME from routines " + where, null));
    }

    static boolean started() {
        return AppSettings.Holder.INSTANCE.getPreferences().getBoolean("pref_data_collection_enabled", false)
                && column(AlarmDatabase.getInstance().openDatabase().rawQuery("select NAME from alarms", null)).contains("daily");
    }

    @Test
    public void startBehindTheKeyDownloadsTheConfigAndRegistersTheRoutines() throws Exception {
        // the api key check has nothing to pass: no key is stored, so the app itself never starts
        assertNull(AppContext.getSetting(context, "api_key"));

        AppContext.start(context, 2);
        waitFor(DataCollectionStartTest::started);

        assertEquals(CONFIG, IoUtils.readFile(context.getFileStreamPath("default_config.json")));
        assertEquals(2, DeviceInfoProvider.getInstance().getRunSpeed());
        Set<String> names = routines("");
        assertTrue(names.toString(), names.containsAll(Arrays.asList("speeds", "udp", "location", "location_udp", "daily")));
        assertFalse(names.contains("video"));
        assertTrue(column(AlarmDatabase.getInstance().openDatabase().rawQuery("select NAME from alarms", null))
                .containsAll(Arrays.asList("speeds", "udp")));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void stopRemovesEveryRoutineAndAlarm() throws Exception {
        AppContext.start(context, 2);
        waitFor(DataCollectionStartTest::started);

        DataCollectionManager.Holder.instance.startDataCollection(0);

        assertTrue(routines("").isEmpty());
        assertTrue(column(AlarmDatabase.getInstance().openDatabase().rawQuery("select NAME from alarms", null)).isEmpty());
        assertEquals(0, DeviceInfoProvider.getInstance().getRunSpeed());
    }
}
