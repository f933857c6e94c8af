package jp.co.lorrara.networkconnectivity.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import com.ELBETIX.lorrara.PermitLogProvider;
import host.Host;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import jp.co.lorrara.networkconnectivity.lib.db.ActionLogDao;
import jp.co.lorrara.networkconnectivity.lib.db.DatabaseHelper;
import jp.co.lorrara.networkconnectivity.lib.db.dto.ActionLog;
import jp.co.lorrara.networkconnectivity.lib.process.LogSendHandler;
import jp.co.lorrara.networkconnectivity.lib.schedule.CountryCodeResolver;
import jp.co.lorrara.networkconnectivity.lib.service.AlarmReceiver;
import jp.co.lorrara.networkconnectivity.lib.service.NetworkTestingJobScheduleService;
import jp.co.lorrara.networkconnectivity.lib.service.RestartLoggingReceiver;
import jp.co.lorrara.networkconnectivity.lib.util.AbstractPermitLogProvider;
import jp.co.lorrara.networkconnectivity.lib.util.ActivityRecognitionResolver;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.PreferenceStore;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;
import jp.co.lorrara.networkconnectivity.lib.util.WakeLockUtil;
import lorrara.server.LorraraServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class NetworkConnectivityTest {
    private Application app;
    private LorraraServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the module's singletons outlive a test's application (one process per test run)
        DatabaseHelper.instance = null;
        NetworkConnectivity.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                "com.google.android.gms.permission.ACTIVITY_RECOGNITION");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        server = new LorraraServer("token-1");
        server.pointAt(app);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.681);
        fix.setLongitude(139.767);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        server.stop();
        ActivityRecognitionResolver.getInstance().reset();
    }

    @Test
    public void appStartPublishesPermitAndBackgroundRunLogsAndSends() throws Exception {
        // the program's first run as the user answers it (location not yet granted)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host host = new Host();
        server.pointAt(app); // in place of the host's server
        try {
            host.firstRun();
        } finally {
            host.close();
        }

        Cursor permit = app.getContentResolver().query(AbstractPermitLogProvider.getDefaultProviderUri(app), null, null, null, null);
        assertTrue(permit.moveToFirst());
        assertEquals("true", permit.getString(0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent background = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(alarm.operation).getSavedIntent();
            if ("ACTION_NOTIFICATION_ALARM_BACKGROUND".equals(i.getAction())) {
                background = i;
            }
        }
        assertNotNull(background);
        new AlarmReceiver().onReceive(app, background);
        JobInfo job = jobScheduler().getPendingJob(889001);
        assertNotNull(job);
        assertNotNull(jobScheduler().getPendingJob(889006));

        runJob(job.getExtras());

        assertEquals(2, server.receivedLogs.size());
        assertEquals(12, server.receivedLogs.get(0).getInt("logType"));
        assertEquals(20, server.receivedLogs.get(1).getInt("logType"));
        assertEquals(8, server.receivedLogs.get(0).getInt("actionType"));
        assertEquals(0, ActionLogDao.countUnsend(app, "ActionLog"));
        assertTrue(WakeLockUtil.wakeLocks.isEmpty());
    }

    @Test
    public void lifeLogDeclaresStayInAfterFourSamplesWithActivity() throws Exception {
        ActivityRecognitionResult still = new ActivityRecognitionResult(
                Collections.singletonList(new DetectedActivity(DetectedActivity.STILL, 80)), System.currentTimeMillis(), 0);
        Intent activity = new Intent(app, AlarmReceiver.class).setAction("ACTION_NOTIFICATION_LIFELOG_ACTIVITY_ALARM")
                .putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", still);
        new AlarmReceiver().onReceive(app, activity);

        for (int i = 0; i < 4; i++) {
            runJob(extras("ACTION_NOTIFICATION_LIFELOG_STAY_ALARM", 0));
        }

        assertEquals(2, server.receivedLogs.size());
        JSONObject stayIn = server.receivedLogs.get(0);
        assertEquals(25, stayIn.getInt("logType"));
        assertEquals(1, stayIn.getInt("activityType"));
        assertEquals(80, stayIn.getInt("activityConfidence"));
        assertEquals(35.681, stayIn.getDouble("currentLatitude"), 1e-6);
        assertTrue(new PreferenceStore(app).getBoolean("pref_is_stay_in", false));
    }

    @Test
    public void withPlayServicesARunLogsTheFusedFixItReceives() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.702);
        fix.setLongitude(135.495);

        runJob(extras("ACTION_NOTIFICATION_ALARM_BACKGROUND", 12), fix);

        JSONObject log = server.receivedLogs.get(0);
        assertEquals(34.702, log.getDouble("currentLatitude"), 1e-6);
        // "L" before the provider marks a fix that came through Play services
        assertTrue(log.getString("gpsType"), log.getString("gpsType").endsWith("Lgps"));
        // the run's end removes its location updates
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void speedTestFetchesParametersDownloadsThenUploadsAndSends() throws Exception {
        // no geocoder answers here: the country comes from the device region setting
        String region = System.getProperty("user.region");
        System.setProperty("user.region", "JP");
        try {
            speedTestRun();
        } finally {
            if (region == null) {
                System.clearProperty("user.region");
            } else {
                System.setProperty("user.region", region);
            }
        }
    }

    private void speedTestRun() throws Exception {
        runJob(extras("ACTION_NOTIFICATION_ALARM_DOWNLOAD", 37));
        assertEquals(1, server.parameterRequests.size());
        assertTrue(server.parameterRequests.get(0).contains("countrycode=JP"));
        JobInfo upload = jobScheduler().getPendingJob(889005);
        assertNotNull(upload);
        assertEquals(38, upload.getExtras().getInt("INTENT_EXTRA_LOG_TYPE"));
        runJob(upload.getExtras());

        assertEquals(2, server.receivedLogs.size());
        JSONObject down = server.receivedLogs.get(0);
        JSONObject up = server.receivedLogs.get(1);
        assertEquals(37, down.getInt("logType"));
        assertEquals(38, up.getInt("logType"));
        assertEquals(server.measureBytes, down.getLong("speedSize"));
        assertEquals(server.measureBytes, up.getLong("speedSize"));
        assertTrue(down.getDouble("speedValue") > 0);
        assertEquals(1, down.getInt("speedStatus"));
        assertEquals(1, down.getInt("speedParameterKey"));
        assertEquals(2, up.getInt("speedParameterKey"));
        assertTrue(server.speedRequests.contains("down"));
        assertTrue(server.speedRequests.contains("up"));

        // the day's schedule is kept with the country's parameters: at its stored hour a scheduled
        // run measures over the engine's port without fetching them again
        assertNotNull(new PreferenceStore(app).getString("pref_key_background_logging_hours", null));
        CountryCodeResolver.saveBackgroundHours(app, new int[] {Calendar.getInstance().get(Calendar.HOUR_OF_DAY)});
        CountryCodeResolver.saveBackgroundMinutes(app, new int[] {0});
        runJob(extras("ACTION_NOTIFICATION_ALARM_DOWNLOAD", 31));
        assertEquals(1, server.parameterRequests.size());
        ActionLog scheduled = ActionLogDao.findUnsend(app, "ActionLog").get(0);
        assertEquals(31, (int) scheduled.getLogType());
        assertEquals(server.measureBytes, (long) scheduled.getSpeedSize());

        // a measurement whose engine auth is refused is still logged, with the engine's status
        CommonUtils.getPreferences(app).edit().remove("pref_key_lorrara_authentication_decrypt_key").commit();
        runJob(extras("ACTION_NOTIFICATION_ALARM_DOWNLOAD", 37));
        ActionLog refused = ActionLogDao.findUnsend(app, "ActionLog").get(1);
        assertEquals(-1, (int) refused.getSpeedStatus());
        assertEquals("101", refused.getSpeedErrorCode());
    }

    @Test
    public void logSendingMarksSentOnlyWhenServerAccepts() throws Exception {
        SdkPreferences.setStartAlarm(app, true);
        new PreferenceStore(app).putInt(SdkPreferences.PREF_LOG_UNSEND_LIMIT, 10);
        runJob(extras("ACTION_NOTIFICATION_ALARM_AT_ONCE", 19));
        assertEquals(2, ActionLogDao.countUnsend(app, "ActionLog"));
        assertTrue(server.receivedLogs.isEmpty());

        // without the stored key the module sends its default key, which the server refuses
        CommonUtils.getPreferences(app).edit().remove("pref_key_lorrara_authentication_decrypt_key").commit();
        new LogSendHandler(app, "ACTION_NOTIFICATION_ALARM_FOREGROUND").sendLogs();
        assertTrue(server.receivedLogs.isEmpty());
        assertEquals(2, ActionLogDao.countUnsend(app, "ActionLog"));

        server.pointAt(app);
        new LogSendHandler(app, "ACTION_NOTIFICATION_ALARM_FOREGROUND").sendLogs();
        assertEquals(0, ActionLogDao.countUnsend(app, "ActionLog"));
        assertEquals(19, server.receivedLogs.get(0).getInt("logType"));
        assertEquals(16, server.receivedLogs.get(1).getInt("logType"));
        assertEquals(server.receivedLogs.get(0).getString("sameLoggingKey"), server.receivedLogs.get(1).getString("sameLoggingKey"));
    }

    @Test
    public void restartAfterUpdateRearmsAndBootClearsTraffic() {
        RestartLoggingReceiver receiver = new RestartLoggingReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(jobScheduler().getAllPendingJobs().isEmpty());

        PermitLogProvider.getInstance(app).startLogging();
        jobScheduler().cancelAll();
        SdkPreferences.setMobileUpTraffic(app, 500L);
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0L, CommonUtils.getPreferences(app).getLong(SdkPreferences.PREF_KEY_TRAFFIC_MOBILEUP, -1));

        receiver.onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNotNull(jobScheduler().getPendingJob(889006));
    }

    @Test
    public void heavierPermittedAppTakesTheRunAndThisOneFinishesWithoutWork() throws Exception {
        SdkPreferences.setStartAlarm(app, true);
        ActivityInfo receiverInfo = new ActivityInfo();
        receiverInfo.packageName = "com.example.other";
        receiverInfo.name = "jp.co.lorrara.networkconnectivity.lib.service.AlarmReceiver";
        receiverInfo.metaData = new Bundle();
        receiverInfo.metaData.putInt("weight", 5);
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = receiverInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("jp.co.lorrara.networkconnectivity.ACT_START_ALARM"), other);
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = "com.example.other.NetworkTestModuleProvider";
        Robolectric.buildContentProvider(PermitLogProvider.class).create(providerInfo);

        runJob(extras("ACTION_NOTIFICATION_ALARM_BACKGROUND", 12));

        assertEquals(0, ActionLogDao.countUnsend(app, "ActionLog"));
        assertTrue(server.receivedLogs.isEmpty());
        assertFalse(CommonUtils.getPreferences(app).getBoolean(SdkPreferences.PREF_IS_MAX_ALARM, true));
    }

    private JobScheduler jobScheduler() {
        return (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private static PersistableBundle extras(String action, int logType) {
        PersistableBundle b = new PersistableBundle();
        b.putString("ACTION_TYPE_KEY", action);
        b.putInt("INTENT_EXTRA_LOG_TYPE", logType);
        b.putInt("INTENT_EXTRA_SECOND_LOG_TYPE", 0);
        return b;
    }

    /**
     * Runs one job through the job service as JobScheduler would, time passing, and waits until it
     * is finished; the GPS reports the fixes given meanwhile.
     */
    private void runJob(PersistableBundle extras, Location... fixes) throws Exception {
        NetworkTestingJobScheduleService service = Robolectric.setupService(NetworkTestingJobScheduleService.class);
        JobParameters params = Host.jobParameters(1, extras, null);
        service.onStartJob(params);
        long deadline = System.currentTimeMillis() + 30000;
        while (!shadowOf(service).getIsJobFinished()) {
            assertTrue("job did not finish", System.currentTimeMillis() < deadline);
            for (Location fix : fixes) {
                fix.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        service.onDestroy();
    }
}
