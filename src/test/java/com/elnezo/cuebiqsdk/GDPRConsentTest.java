package com.elnezo.cuebiqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.elnezo.cuebiqsdk.api.ApiConfiguration;
import com.elnezo.cuebiqsdk.api.Environment;
import com.elnezo.cuebiqsdk.gdpr.GDPRManager;
import com.elnezo.cuebiqsdk.gdpr.GDPRSharedPref;
import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider;
import com.elnezo.cuebiqsdk.server.SdkBackendServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The SDK's own consent dialog, shown through GDPRManager. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class GDPRConsentTest {
    private SdkBackendServer server;
    private Activity activity;
    private GDPRManager manager;
    private final List<String> results = new ArrayList<>();
    private final GDPRManager.ElnezoCoreGDPRComplianceFlowCallback callback =
            (text, isNewUser, finished, accepted, skipped) -> results.add(text + "|" + isNewUser + "|" + accepted);

    @Before
    public void setUp() throws Exception {
        server = SdkBackendServer.start();
        ApiConfiguration.setWorkingEnvironment(Environment.DEVELOPMENT);
        ApiConfiguration.setDevelopmentBaseUrl(server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new GDPRManager(new GDPRStatusProvider(app.getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE)),
                null, new GDPRSharedPref(app));
    }

    @After
    public void tearDown() {
        server.stop();
        ApiConfiguration.setWorkingEnvironment(Environment.PRODUCTION);
    }

    private AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void dialogShowsTheServersTextsAndAnAnsweredConsentSkipsIt() throws Exception {
        JsonObject texts = new JsonObject();
        texts.addProperty("disclaimer", "Share your location?");
        texts.addProperty("disclaimer_indipendent_consent", "Allow <b>sharing</b>?");
        texts.addProperty("more_info", "Details");
        server.setDisclaimer(texts);

        manager.showConsentRegulationFlowIfNeededWithContext(activity, true, callback);
        AlertDialog dialog = awaitDialog();
        assertEquals("Allow sharing?", message(dialog));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Allow sharing?|true|false", results.get(0));

        ElnezoSDK.userUpdatedConsentGranting(activity, true, ElnezoSDK.RegulationConsentFlow.SETTINGS, "Allow sharing?");
        ElnezoSDKImpl.executor.submit(() -> { }).get();
        ShadowAlertDialog.reset();
        manager.showConsentRegulationFlowIfNeededWithContext(activity, false, callback);
        assertEquals("Allow sharing?|false|true", results.get(1));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutServerTextsTheBuiltInTextIsShown() throws Exception {
        manager.showConsentRegulationFlowIfNeededWithContext(activity, false, callback);
        AlertDialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertTrue(message(dialog).startsWith("Location information allows us"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.get(0).endsWith("|true|true"));
        assertEquals("GET /disclaimer", server.requests().get(0));
    }
}
