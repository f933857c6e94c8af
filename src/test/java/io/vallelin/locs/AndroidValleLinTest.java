package io.vallelin.locs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import androidx.work.WorkInfo;
import com.google.gson.JsonObject;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import androidx.work.impl.background.systemjob.SystemJobService;
import android.app.PendingIntent;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import io.vallelin.locs.finder.EntityFinder;
import io.vallelin.locs.gdpr.ConsentResult;
import io.vallelin.locs.geofence.GeofenceHelper;
import io.vallelin.locs.geofence.GeofenceReceiver;
import io.vallelin.locs.geofence.GeofencingRequest;
import io.vallelin.persistence.db.entity.GeoFenceEntity;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import io.vallelin.locs.gdpr.GDPRRegionResult;
import io.vallelin.locs.gdpr.GDPRRegionStatus;
import io.vallelin.locs.gdpr.OptRequestResult;
import io.vallelin.locs.gdpr.RequestResult;
import io.vallelin.locs.gdpr.ResponseStatus;
import io.vallelin.locs.initialize.AndroidValleLin;
import io.vallelin.locs.location.InMemLocationUpdater;
import io.vallelin.locs.initialize.AndroidValleLinStatus;
import io.vallelin.locs.initialize.activities.ValleLinActivity;
import io.vallelin.locs.utils.ConsentDialogConfig;
import io.vallelin.locs.utils.GdprDialog;
import io.vallelin.locs.work.workers.init.ShutdownCallback;
import io.vallelin.networkmodule.data.ConsentType;
import io.vallelin.networkmodule.data.PolicyType;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class AndroidValleLinTest {
    private SdkHost host;

    @Before
    public void setUp() throws Exception {
        host = new SdkHost();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void initializeRunsTheInitWorkerAndTheConstraintWorkWhichDownloadsTheConfig() throws Exception {
        host.grantLocation();
        AndroidValleLin.initialize(host.app);

        assertTrue(AndroidValleLin.isEnabled(host.app));
        assertTrue(host.await(() -> host.uniqueWorkState("one_time_INIT") == WorkInfo.State.SUCCEEDED));
        assertTrue(host.await(() -> host.server.requests.contains("GET /prod/settings")));
        assertTrue(host.await(() -> !host.prefs().getString("vallelin.mainConfig", "").contains("\"isLocal\":true")));
        assertTrue(host.hasStatus(AndroidValleLinStatus.INITIALIZATION_SUCCESSFUL));
        assertEquals(WorkInfo.State.ENQUEUED, host.uniqueWorkState("periodic_UNMETERED"));
        assertEquals(WorkInfo.State.ENQUEUED, host.uniqueWorkState("periodic_EMPTY"));
        assertTrue(host.prefs().getLong("init_INIT", 0L) > 0L);
        assertTrue(host.await(() -> host.onBackground(() -> EntityFinder.getAppDatabase().workReportDao()
            .loadMostRecentWorkReport("WorkEvent_CONFIG_REFRESH")) != null));
    }

    @Test
    public void aFullJobSchedulerIsClearedOnceBeforeWorkManagerStarts() throws Exception {
        JobScheduler scheduler = (JobScheduler) host.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName service = new ComponentName(host.app, SystemJobService.class);
        for (int i = 0; i < 100; i++) {
            scheduler.schedule(new JobInfo.Builder(1000 + i, service).setMinimumLatency(3_600_000L).build());
        }
        host.grantLocation();
        AndroidValleLin.initialize(host.app);
        assertTrue(scheduler.getPendingJob(1000) == null);
        assertTrue(host.app.getSharedPreferences("workmanagercleanup.filenamekey.vallelin", Context.MODE_PRIVATE)
            .getBoolean("cancelledAllPendingJobs", false));
    }

    @Test
    public void withoutLocationPermissionTheSdkIsOnlyEnabledAndSaysSo() throws Exception {
        AndroidValleLin.initializeIfEnabled(host.app);
        assertFalse(AndroidValleLin.isEnabled(host.app));
        assertTrue(host.statuses.isEmpty());

        AndroidValleLin.enableAndInitialize(host.app);
        assertTrue(AndroidValleLin.isEnabled(host.app));
        assertTrue(host.hasStatus(AndroidValleLinStatus.LOCATION_PERMISSION_MISSING));
        assertNull(host.uniqueWorkState("one_time_INIT"));
    }

    @Test
    public void aGrantedLocationPermissionInTheSdksActivityInitializes() throws Exception {
        ValleLinActivity activity = Robolectric.buildActivity(ValleLinActivity.class).setup().get();
        host.grantLocation();
        activity.onRequestPermissionsResult(7, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
            new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(host.await(() -> host.uniqueWorkState("one_time_INIT") == WorkInfo.State.SUCCEEDED));
    }

    @Test
    public void packageReplacedReinitializesAnEnabledSdk() throws Exception {
        host.grantLocation();
        AndroidValleLin.enable(host.app);
        host.app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(host.app.getPackageName()));
        assertTrue(host.await(() -> host.uniqueWorkState("one_time_INIT") == WorkInfo.State.SUCCEEDED));
    }

    @Test
    public void shutdownCancelsTheWorkAndDisables() throws Exception {
        host.grantLocation();
        AndroidValleLin.initialize(host.app);
        assertTrue(host.await(() -> host.uniqueWorkState("one_time_INIT") == WorkInfo.State.SUCCEEDED));

        AtomicReference<ShutdownCallback.Status> status = new AtomicReference<>();
        AndroidValleLin.shutdownAndDisable(host.app, status::set);
        assertTrue(host.await(() -> status.get() != null));
        assertEquals(ShutdownCallback.Status.SUCCEEDED, status.get());
        assertFalse(AndroidValleLin.isEnabled(host.app));
        assertTrue(host.hasStatus(AndroidValleLinStatus.SHUTDOWN_SUCCESSFUL));
        assertNull(host.uniqueWorkState("periodic_UNCONSTRAINED"));
    }

    @Test
    public void backgroundFixesAreStoredThenUploadedOnTheNextStartAndDeleted() throws Exception {
        host.grantLocation();
        host.server.mainConfig.getAsJsonObject("android").addProperty("sendDataIntervalMinutes", 0);
        host.server.mainConfig.getAsJsonObject("android").addProperty("minutesBetweenInit", 0);
        LocationManager manager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AndroidValleLin.initialize(host.app);
        assertTrue(host.await(() -> host.uniqueWorkState("one_time_INIT") == WorkInfo.State.SUCCEEDED));
        SdkHost.quiesce();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7);
        fix.setLongitude(-74.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        assertTrue(host.await(() -> host.countLocations("flp") == 1));

        SdkHost.freshProcess();
        AndroidValleLin.initialize(host.app);
        assertTrue(host.await(() -> host.countLocations("flp") == 0));
        JsonObject upload = host.server.locationUploads.get(0);
        assertEquals(40.7, upload.getAsJsonArray("locs").get(0).getAsJsonObject().get("lat").getAsDouble(), 1e-9);
        assertEquals(host.app.getPackageName(), upload.get("app").getAsString());
        assertEquals(0, host.countLocations("flp"));
    }

    @Test
    public void withTrackApiCallsOnTheSdksRequestsAreRecorded() throws Exception {
        JsonObject config = SdkHost.mainConfig(host.server, true);
        config.getAsJsonObject("android").addProperty("trackApiCalls", true);
        SdkHost.storeConfig(host.app, config);
        host.grantLocation();
        AndroidValleLin.initialize(host.app);
        assertTrue(host.await(() -> host.uniqueWorkState("one_time_INIT") == WorkInfo.State.SUCCEEDED));
        assertTrue(host.await(() -> host.onBackground(() -> {
            try (Cursor calls = EntityFinder.getAppDatabase().query("SELECT endpoint FROM apicall WHERE endpoint = ?",
                    new Object[] {"http://" + host.server.hostAndPort() + "/prod/settings"})) {
                return calls.moveToFirst();
            }
        })));
    }

    @Test
    public void inMemoryUpdatesStoreFixesUpToTheDailyCap() throws Exception {
        host.grantLocation();
        JsonObject config = SdkHost.mainConfig(host.server, true);
        JsonObject inMem = new JsonObject();
        inMem.addProperty("locUpdatesEnabled", true);
        inMem.addProperty("maxDailyLocs", 1);
        config.getAsJsonObject("android").add("inMemConfig", inMem);
        SdkHost.storeConfig(host.app, config);
        AndroidValleLin.initialize(host.app);
        assertTrue(host.await(() -> InMemLocationUpdater.Companion.getINSTANCE() != null));
        SdkHost.settle();

        LocationManager manager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 2; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(40.7 + i);
            fix.setLongitude(-74.0);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
        assertTrue(host.await(() -> host.countLocations("inmem") == 1));
        Thread.sleep(200);
        assertEquals(1, host.countLocations("inmem"));
    }

    @Test
    public void aCrossedGeofenceIsRecordedWithItsTransition() throws Exception {
        host.grantLocation();
        EntityFinder.INSTANCE.initIfNeeded(host.app);
        GeoFenceEntity home = new GeoFenceEntity("home", Collections.emptyList(), 40.7, -74.0, 200f);
        GeofenceHelper helper = new GeofenceHelper(new GeofencingRequest(List.of(home), 1),
            GeofenceHelper.Companion.makePendingIntent(new Intent(host.app, GeofenceReceiver.class),
                PendingIntent.FLAG_CANCEL_CURRENT),
            LocationServices.getGeofencingClient(host.app));
        AtomicReference<Boolean> registered = new AtomicReference<>();
        new Thread(() -> helper.requestUpdates(() -> { registered.set(true); return Unit.INSTANCE; },
            e -> { registered.set(false); return Unit.INSTANCE; })).start();
        assertTrue(host.await(() -> registered.get() != null));
        assertTrue(registered.get());
        assertTrue(host.await(() -> host.onBackground(() -> EntityFinder.getAppDatabase().geofenceDao()
            .loadGeofenceForRequestId("home")) != null));

        LocationManager manager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        Location inside = new Location(LocationManager.GPS_PROVIDER);
        inside.setLatitude(40.7005);
        inside.setLongitude(-74.0);
        shadowOf(manager).simulateLocation(inside);
        assertTrue(host.await(() -> host.onBackground(() -> EntityFinder.getAppDatabase().geofenceDao()
            .loadGeofenceForRequestId("home")).getTransitions().contains(Geofence.GEOFENCE_TRANSITION_ENTER)));
    }

    @Test
    public void consentFromTheDialogReachesTheServerAndTheCaches() throws Exception {
        AtomicReference<OptRequestResult> noGaid = new AtomicReference<>();
        AndroidValleLin.requestOptIns(host.app, EnumSet.of(PolicyType.GDPR), noGaid::set);
        assertTrue(host.await(() -> noGaid.get() != null));
        assertEquals(ResponseStatus.ERROR, noGaid.get().getResponseStatus());

        host.cachedGaid();
        ValleLinActivity activity = Robolectric.buildActivity(ValleLinActivity.class).setup().get();
        AlertDialog dialog = new GdprDialog(new ConsentDialogConfig(activity, "Your privacy", "May we?", "Accept",
            "Decline", "Privacy policy", "http://127.0.0.1/privacy")).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.await(() -> host.server.policies.containsKey(SdkHost.GAID)));
        JsonObject policy = host.server.policies.get(SdkHost.GAID);
        assertEquals(ConsentType.CONSENTED.ordinal(), policy.get("gdpr").getAsInt());
        assertTrue(host.await(() -> host.prefs().getBoolean("gdpr:" + SdkHost.GAID, false)));

        AtomicReference<ConsentResult> status = new AtomicReference<>();
        AndroidValleLin.requestGDPRStatus(host.app, status::set);
        assertTrue(host.await(() -> status.get() != null));
        assertNull(status.get().getThrowable());
    }

    @Test
    public void anOptOutReachesTheServerAndTheCaches() throws Exception {
        host.cachedGaid();
        AtomicReference<RequestResult> optOut = new AtomicReference<>();
        AndroidValleLin.requestGDPROptOut(host.app, optOut::set);
        assertTrue(host.await(() -> optOut.get() != null));
        assertEquals(io.vallelin.locs.gdpr.Result.SUCCESS, optOut.get().getResult());
        assertEquals(ConsentType.NON_CONSENT.ordinal(), host.server.policies.get(SdkHost.GAID).get("gdpr").getAsInt());
        assertFalse(host.prefs().contains("gdpr:" + SdkHost.GAID));
        assertEquals(ConsentType.NON_CONSENT.ordinal(), host.prefs().getInt("gdpr:" + SdkHost.GAID + ":forConsentOrdinal", -1));
    }

    @Test
    public void anOptInLeavesATypeWithARecordedChoiceAsItWas() throws Exception {
        host.cachedGaid();
        host.prefs().edit().putInt("gdpr:" + SdkHost.GAID + ":forConsentOrdinal", ConsentType.NON_CONSENT.ordinal()).commit();
        AtomicReference<OptRequestResult> optIn = new AtomicReference<>();
        AndroidValleLin.requestOptIns(host.app, EnumSet.of(PolicyType.GDPR, PolicyType.OPT), optIn::set);
        assertTrue(host.await(() -> optIn.get() != null));
        assertEquals(ResponseStatus.SUCCESS, optIn.get().getResponseStatus());
        JsonObject policy = host.server.policies.get(SdkHost.GAID);
        assertEquals(ConsentType.CONSENTED.ordinal(), policy.get("opt").getAsInt());
        assertFalse(policy.has("gdpr"));
        assertEquals(ConsentType.NON_CONSENT.ordinal(), host.prefs().getInt("gdpr:" + SdkHost.GAID + ":forConsentOrdinal", -1));
    }

    @Test
    public void theGdprRegionComesFromTheServersCountriesAndTheDevicesCountry() throws Exception {
        host.server.countries.add("DE");
        TelephonyManager telephony = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("de");
        AtomicReference<GDPRRegionResult> result = new AtomicReference<>();
        AndroidValleLin.isCurrentlyInGDPR(host.app, r -> {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            result.set(r);
        });
        assertTrue(host.await(() -> result.get() != null));
        assertEquals(GDPRRegionStatus.IN_GDPR, result.get().getGdprRegionStatus());

        shadowOf(telephony).setNetworkCountryIso("us");
        result.set(null);
        AndroidValleLin.isCurrentlyInGDPR(host.app, result::set);
        assertTrue(host.await(() -> result.get() != null));
        assertEquals(GDPRRegionStatus.NOT_IN_GPDR, result.get().getGdprRegionStatus());
    }

    @Test
    public void aFailedCountryRequestIsReportedAsAnError() throws Exception {
        host.server.stop();
        AtomicReference<GDPRRegionResult> result = new AtomicReference<>();
        AndroidValleLin.isCurrentlyInGDPR(host.app, result::set);
        assertTrue(host.await(() -> result.get() != null));
        assertEquals(GDPRRegionStatus.ERROR, result.get().getGdprRegionStatus());
    }
}
