package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static unnamed.SdkTestSupport.column;
import static unnamed.SdkTestSupport.context;
import static unnamed.SdkTestSupport.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.raltatia.datacollection.schedules.timebased.PeriodicJobService;
import com.raltatia.datacollection.schedules.timebased.PeriodicReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import raltatia.server.MeasurementServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class MonitorJobTest {
    MeasurementServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.setUp("{\"mConfigSettings\":{\"core_enabled\":true}}");
        AppContext.start(context, 2);
        waitFor(() -> AppSettings.Holder.INSTANCE.getPreferences().getBoolean("pref_data_collection_enabled", false));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static boolean cellsInterrupted(int state) {
        return !column(RoutineDatabase.getInstance().openDatabase().rawQuery(
                "select NAME from routines where NAME = 'cells' and INTERRUPTED = ?", new String[]{String.valueOf(state)})).isEmpty();
    }

    @Test
    public void coreRoutineStoresItsMeasurementsAndTheUploadSendsThem() throws Exception {
        PeriodicReceiver.getInstance().onReceive(context,
                new Intent(context, PeriodicReceiver.class).putExtra("EXTRAS_ROUTINE_NAME", "cells"));
        waitFor(() -> CoreDatabase.getInstance().db.rawQuery("select * from core", null).getCount() > 0);

        ScheduleLoader.loadEventSchedulers();

        JSONObject row = new JSONArray(server.uploads.get("core").get(0)).getJSONObject(0);
        assertEquals("cells", row.getString("schedule"));
        JSONObject data = new JSONObject(row.getString("CORE_DATA"));
        for (String key : new String[]{"BT_LEVEL", "SCREEN_INTERACTIVE", "SS_POWER_SAVE", "TIME", "CELL_INFO"}) {
            assertTrue(key, data.has(key));
        }
        assertEquals(0, CoreDatabase.getInstance().db.rawQuery("select * from core", null).getCount());
    }

    @Test
    public void theCoreRoutineStoresTheServiceStateItsMonitorHears() throws Exception {
        // the refresh after the start sets the core routine's service-state monitor listening
        waitFor(() -> !ServiceStateMonitor.Holder.INSTANCE.listeners.isEmpty());
        ServiceState roaming = new ServiceState();
        roaming.setRoaming(true);
        Shadows.shadowOf(context.getSystemService(TelephonyManager.class)).setServiceState(roaming);

        PeriodicReceiver.getInstance().onReceive(context,
                new Intent(context, PeriodicReceiver.class).putExtra("EXTRAS_ROUTINE_NAME", "cells"));
        waitFor(() -> CoreDatabase.getInstance().db.rawQuery("select * from core", null).getCount() > 0);
        try (android.database.Cursor cursor = CoreDatabase.getInstance().db.rawQuery("select CORE_DATA from core", null)) {
            cursor.moveToFirst();
            assertEquals(1, new JSONObject(cursor.getString(0)).getInt("SS_ROAMING"));
        }
    }

    @Test
    public void theCoreRoutineStoresTheScanFieldsOfAnOrdinaryWifiNetwork() throws Exception {
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setBSSID("02:00:00:00:00:01");
        WifiManager wifi = context.getSystemService(WifiManager.class);
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        // no operator or venue name, as for any network that is not Passpoint
        Shadows.shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -50, 2412)));

        PeriodicReceiver.getInstance().onReceive(context,
                new Intent(context, PeriodicReceiver.class).putExtra("EXTRAS_ROUTINE_NAME", "cells"));
        waitFor(() -> CoreDatabase.getInstance().db.rawQuery("select * from core", null).getCount() > 0);
        try (android.database.Cursor cursor = CoreDatabase.getInstance().db.rawQuery("select CORE_DATA from core", null)) {
            cursor.moveToFirst();
            JSONObject data = new JSONObject(cursor.getString(0));
            assertEquals("[WPA2-PSK-CCMP]", data.getString("WF_CAPABILITIES"));
            assertTrue(data.has("WF_SCAN_AGE"));
        }
    }

    @Test
    public void screenOffPausesTheCoreRoutineAndScreenOnResumesIt() throws Exception {
        JobScheduler jobs = context.getSystemService(JobScheduler.class);
        assertNotNull(jobs.getPendingJob(PeriodicJobService.jobId("cells")));

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> cellsInterrupted(1));
        assertFalse(ScreenMonitor.getInstance().screenOn);
        // the SDK's receivers install its crash catcher
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashCatcher);

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> cellsInterrupted(0));

        // a routine may wait for the lack of a recent location too
        MonitorScheduler.Event.LACKS_RECENT_LOCATION.startMonitoring();
        assertTrue(ConsentManager.active);
        MonitorScheduler.Event.LACKS_RECENT_LOCATION.stopMonitoring();
        assertFalse(ConsentManager.active);
    }
}
