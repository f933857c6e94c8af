package com.elnezo.cuebiqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.util.Base64;

import com.elnezo.cuebiqsdk.api.ApiConfiguration;
import com.elnezo.cuebiqsdk.api.Environment;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.api.SyncEchoClient;
import com.elnezo.cuebiqsdk.sdk2.collection.InformationListProcessor;
import com.elnezo.cuebiqsdk.sdk2.models.Category;
import com.elnezo.cuebiqsdk.sdk2.models.Coordinates;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;
import com.elnezo.cuebiqsdk.sdk2.models.Metadata;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.storage.CacheStorage;
import com.elnezo.cuebiqsdk.server.SdkBackendServer;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class ElnezoSDKTest {
    private static final String TEXT = "Precise location access is required.";
    private static final String PACKAGE = "com.ELBETIX.StarTrackerVR";

    private Application app;
    private SdkBackendServer server;

    @Before
    public void setUp() throws Exception {
        // Work an earlier test handed the SDK ends before this test's application is used.
        ElnezoSDKImpl.executor.submit(() -> { }).get();
        app = RuntimeEnvironment.getApplication();
        server = SdkBackendServer.start();
        ApiConfiguration.setWorkingEnvironment(Environment.DEVELOPMENT);
        ApiConfiguration.setDevelopmentBaseUrl(server.baseUrl());
        // The publisher's app key, as the app stores it for the SDK.
        prefs().edit().putString("beaudience_appkey", "app-key").commit();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        server.stop();
        ApiConfiguration.setWorkingEnvironment(Environment.PRODUCTION);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE);
    }

    private void answer(boolean granted, ElnezoSDK.RegulationConsentFlow flow) throws Exception {
        ElnezoSDK.userUpdatedConsentGranting(app, granted, flow, TEXT);
        ElnezoSDKImpl.executor.submit(() -> { }).get();
    }

    private String gaid() {
        return app.getSharedPreferences("adid_settings", Context.MODE_PRIVATE).getString("adid_key", null);
    }

    private String consentPath() {
        return "/devices/" + gaid() + "/permissions/appspecific/platform/ANDROID/package/" + PACKAGE;
    }

    private String advertisingPath(String gaid) {
        return "/devices/" + gaid + "/permissions/advertising/platform/ANDROID";
    }

    private List<String> posts(String path) {
        return server.requests().stream().filter(("POST " + path)::equals).collect(Collectors.toList());
    }

    private RegulationStatus storedRegulation() {
        return CacheStorage.regulationConsent(app).getCurrentValue().getRegulationStatus();
    }

    @Test
    public void consentIsStoredAndSentOnlyWhenItChanges() throws Exception {
        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);

        JsonObject consent = server.permission(consentPath());
        assertEquals("Granted", consent.get("consentStatus").getAsString());
        assertEquals("CONSENT_NOTICE", consent.get("consentSource").getAsString());
        assertEquals(TEXT, new String(Base64.decode(consent.get("consentText").getAsString(), Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("1.0", consent.get("appVersion").getAsString());
        assertEquals("28", consent.get("osVersion").getAsString());
        assertTrue(consent.get("deviceTimestamp").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z"));
        assertEquals(1, prefs().getInt("q_gdpr_compliance_flow_already_run", -1));
        assertTrue(prefs().getBoolean("not_gdpr_app_specific_consent", false));

        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);
        assertEquals(1, posts(consentPath()).size());

        answer(false, ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE);
        assertEquals(2, posts(consentPath()).size());
        consent = server.permission(consentPath());
        assertEquals("Denied", consent.get("consentStatus").getAsString());
        assertEquals("EXPANSION_NOTICE", consent.get("consentSource").getAsString());
        assertEquals(0, prefs().getInt("q_gdpr_compliance_flow_already_run", -1));
        RegulationStatus.Answered stored = (RegulationStatus.Answered) storedRegulation();
        assertEquals(RegulationStatus.AnswerType.Denied, stored.getAnswerType());
        assertEquals(ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE, stored.getMetadata().getConsentFlow());
    }

    @Test
    public void startMovesAnOlderRefusalIntoTheStoredConsent() {
        prefs().edit().putInt("q_gdpr_compliance_flow_already_run", 0).commit();

        ElnezoSDKImpl sdk = ElnezoSDKImpl.get(app);

        RegulationConsent regulation = sdk.sdkStatusAccessor.get().getConsent().getRegulation();
        RegulationStatus.Answered answered = (RegulationStatus.Answered) regulation.getRegulationStatus();
        assertEquals(RegulationStatus.AnswerType.Denied, answered.getAnswerType());
        assertEquals(ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE, answered.getMetadata().getConsentFlow());
        assertFalse(prefs().getBoolean("not_gdpr_app_specific_consent", true));
        // What the start stored reads back the same from the SDK's files.
        assertEquals(regulation, CacheStorage.regulationConsent(app).getCurrentValue());
        assertEquals(sdk.sdkStatusAccessor.get().getConsent().getServerSynchronizationStatus(),
                CacheStorage.serverSynchronization(app).getCurrentValue());
    }

    @Test
    public void advertisingIdIsStoredAndSentAgainWhenItChanges() throws Exception {
        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);
        String first = gaid();
        assertEquals("ENABLED", server.permission(advertisingPath(first)).get("status").getAsString());
        assertEquals(new GAID.Available(first, GAID.Status.Enabled), CacheStorage.gaid(app).getCurrentValue());
        assertEquals(first, prefs().getString("GAID", null));

        // The user resets the advertising id and limits ad tracking.
        app.getSharedPreferences("adid_settings", Context.MODE_PRIVATE).edit()
                .putString("adid_key", "00000000-1111-2222-3333-444444444444")
                .putBoolean("enable_limit_ad_tracking", true).commit();
        answer(true, ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE);

        assertEquals("DISABLED", server.permission(advertisingPath(gaid())).get("status").getAsString());
        assertEquals(2, posts(advertisingPath(first)).size());
        assertEquals("DISABLED", server.permission(advertisingPath(first)).get("status").getAsString());
        assertEquals(1, prefs().getInt("GAID_DISABLE", -1));
    }

    @Test
    public void withoutPlayServicesNothingIsSent() throws Exception {
        shadowOf(app.getPackageManager()).deletePackage("com.google.android.gms");
        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);
        assertEquals(GAID.Unavailable.INSTANCE, CacheStorage.gaid(app).getCurrentValue());
        assertTrue(storedRegulation() instanceof RegulationStatus.Answered);
        assertEquals(0, server.requests().size());
    }

    @Test
    public void withoutAppKeyNothingIsSent() throws Exception {
        prefs().edit().remove("beaudience_appkey").commit();
        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);
        assertTrue(CacheStorage.gaid(app).getCurrentValue() instanceof GAID.Available);
        assertFalse(CacheStorage.serverSynchronization(app).getCurrentValue().getRegulationConsentIsSynced());
        assertEquals(0, server.requests().size());
    }

    @Test
    public void failedSyncsAreSentOnTheNextStart() throws Exception {
        server.stop();
        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);
        assertFalse(CacheStorage.serverSynchronization(app).getCurrentValue().getRegulationConsentIsSynced());

        server = SdkBackendServer.start();
        ApiConfiguration.setDevelopmentBaseUrl(server.baseUrl());
        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);

        assertEquals("Granted", server.permission(consentPath()).get("consentStatus").getAsString());
        assertEquals("ENABLED", server.permission(advertisingPath(gaid())).get("status").getAsString());
        assertTrue(CacheStorage.serverSynchronization(app).getCurrentValue().getRegulationConsentIsSynced());
    }

    @Test
    public void locationStatusIsSentWhenItChanges() throws Exception {
        String path = "/devices/%s/permissions/locationservices/platform/ANDROID/package/" + PACKAGE;
        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);
        JsonObject status = server.permission(String.format(path, gaid()));
        assertEquals("ON", status.get("locationServicesStatus").getAsString());
        assertEquals("ALWAYS", status.get("locationAuthStatus").getAsString());

        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);
        assertEquals(1, posts(String.format(path, gaid())).size());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer(true, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE);
        status = server.permission(String.format(path, gaid()));
        assertEquals("OFF", status.get("locationServicesStatus").getAsString());
        assertEquals("DENIED", status.get("locationAuthStatus").getAsString());
        assertNull(server.permission(String.format(path, "unknown")));
    }

    @Test
    public void collectedInfoCarriesTheEchoedAddressAndBatteryLevel() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ElnezoSDKImpl.get(app);
        InformationListProcessor processor = new InformationListProcessor(
                SyncEchoClient.standard(new OkHttpClient()), GlobalKt.getCurrent());

        Metadata metadata = processor.buildInfoWithLocation(new Category.Location(
                new Coordinates(45.46, 9.19), 5f, 120.0, 0f, 0, new Date()), true).getMetadata();

        assertEquals(new IpAddress.IpV4("127.0.0.1"), metadata.getIpAddress());
        assertEquals(57f, metadata.getBatteryLevel(), 0.001f);
        assertEquals(LocationPermissionStatus.ALWAYS, metadata.getLocationStatus());
        assertTrue(metadata.getDebugMode());
        assertEquals("GET /bea/echo", server.requests().get(0));
    }
}
