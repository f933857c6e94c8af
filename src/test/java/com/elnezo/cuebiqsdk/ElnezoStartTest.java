package com.elnezo.cuebiqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.LocationManager;
import android.util.Base64;

import com.ELBETIX.StarTrackerVR.PSTActivity;
import com.elnezo.cuebiqsdk.api.ApiConfiguration;
import com.elnezo.cuebiqsdk.api.Environment;
import com.elnezo.cuebiqsdk.server.SdkBackendServer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The SDK as the program starts it: PSTActivity hands the user's location consent to ElnezoSDK. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class ElnezoStartTest {
    private Host host;
    private SdkBackendServer server;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        server = SdkBackendServer.start();
        ApiConfiguration.setWorkingEnvironment(Environment.DEVELOPMENT);
        ApiConfiguration.setDevelopmentBaseUrl(server.baseUrl());
        host.app.getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE).edit()
                .putString("beaudience_appkey", "app-key").commit();
        host.gpsOn(Host.fix(LocationManager.GPS_PROVIDER, 40.7, -74.0, 20f, System.currentTimeMillis()));
    }

    @After
    public void tearDown() {
        server.stop();
        host.close();
        ApiConfiguration.setWorkingEnvironment(Environment.PRODUCTION);
        // The analytics stand-in lives for the whole run; leave it as this test found it.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(host.app);
        analytics.events.clear();
        analytics.params.clear();
    }

    @Test
    public void firstRunSendsTheConsentNoticeAndLaterRunsTheExpansionNotice() throws Exception {

        host.firstRun();
        ElnezoSDKImpl.executor.submit(() -> { }).get();
        String gaid = host.app.getSharedPreferences("adid_settings", Context.MODE_PRIVATE).getString("adid_key", null);
        String path = "/devices/" + gaid + "/permissions/appspecific/platform/ANDROID/package/" + host.app.getPackageName();
        JsonObject consent = server.permission(path);
        assertEquals("CONSENT_NOTICE", consent.get("consentSource").getAsString());
        assertEquals("Granted", consent.get("consentStatus").getAsString());
        assertTrue(new String(Base64.decode(consent.get("consentText").getAsString(), Base64.NO_WRAP),
                StandardCharsets.UTF_8).startsWith("Precise location access"));

        host.controller.pause().stop().destroy();
        PSTActivity.initialized = false;
        host.launch();
        ElnezoSDKImpl.executor.submit(() -> { }).get();
        assertEquals("EXPANSION_NOTICE", server.permission(path).get("consentSource").getAsString());
        assertEquals(2, server.requests().stream().filter(("POST " + path)::equals).count());
    }
}
