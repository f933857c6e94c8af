package com.ELBETIX.StarTrackerVR;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.vr.sdk.base.FieldOfView;
import com.google.vr.sdk.base.HeadTransform;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppGlobals;
import unnamed.FeatureFlags;
import unnamed.KeyUtils;
import unnamed.PurchaseRecord;
import unnamed.PurchaseResult;

@RunWith(RobolectricTestRunner.class)
public class PSTActivityTest {
  private Host host;
  private final long now = System.currentTimeMillis();

  @Before
  public void setUp() throws Exception {
    host = new Host();
  }

  @After
  public void tearDown() {
    host.close();
  }

  private List<String> rendererCalls(String prefix) {
    List<String> found = new ArrayList<>();
    synchronized (PSTJNILib.calls) {
      for (String call : PSTJNILib.calls) if (call.startsWith(prefix)) found.add(call);
    }
    return found;
  }

  private boolean pref(String key) {
    return AppGlobals.getBooleanPref(host.app, key, false);
  }

  @Test
  public void newInstallStartsThroughBothDialogsToTheRenderer() {
    host.gpsOn(Host.fix(GPS_PROVIDER, 48.85, 2.35, 20f, now - 60000));
    host.launch();
    assertEquals("External storage access is required to save settings.", host.dialogText());
    assertFalse(host.rendererGot("init"));
    DisplayMetrics metrics = host.activity.getResources().getDisplayMetrics();
    metrics.xdpi = 400f;
    metrics.ydpi = 410f;
    host.press(BUTTON_POSITIVE);
    host.answerPermissions(166, Host.STORAGE, true);
    assertEquals(1, rendererCalls("init[").size());
    assertEquals(1, rendererCalls("setFirstRun").size());
    assertEquals("SVFN[1.0]", rendererCalls("SVFN").get(0));
    assertEquals("updateDPI[405.0]", rendererCalls("updateDPI").get(0));
    assertTrue(host.dialogText().startsWith("Precise location access is required"));
    host.press(BUTTON_POSITIVE);
    host.answerPermissions(255, Host.LOCATION, true);
    assertTrue(host.rendererGot("update_location[48.85, 2.35, 20.0"));
    assertTrue(host.rendererGot("update_magfix"));
  }

  @Test
  public void storageDenialAsksAgainWithAnExit() {
    host.launch();
    host.press(BUTTON_POSITIVE);
    host.answerPermissions(166, Host.STORAGE, false);
    assertEquals("External storage access is required or app can't running normally!",
        host.dialogText());
    assertEquals("Exit", host.dialog().getButton(BUTTON_NEGATIVE).getText().toString());
    assertFalse(host.rendererGot("init"));
    host.press(BUTTON_POSITIVE);
    host.answerPermissions(166, Host.STORAGE, true);
    assertTrue(host.rendererGot("init"));
  }

  @Test
  public void firstRunCallHappensOncePerInstall() {
    host.firstRun();
    host.controller.pause().stop().destroy();
    PSTActivity.initialized = false;
    PSTJNILib.calls.clear();
    host.launch();
    assertTrue(host.rendererGot("init"));
    assertTrue(host.rendererGot("SUFN"));
    assertFalse(host.rendererGot("setFirstRun"));
  }

  @Test
  @Config(sdk = 28)
  public void firstRunConsentCarriesTheSharingWordingOnceWhenItsGateAllows() {
    host.launch();
    host.press(BUTTON_POSITIVE);
    host.answerPermissions(166, Host.STORAGE, true);
    assertTrue(host.dialogText().contains("third parties"));
    assertTrue(pref("_DLG_SHR_SHOWN"));
  }

  @Test
  public void consentOnLaterRunsFollowsTheRationale() {
    AppGlobals.putBooleanPref(host.app, "_FIRST_RUN", false);
    shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    host.launch();
    assertNull(host.dialog());
    assertEquals(255, shadowOf(host.activity).getNextStartedActivityForResult().requestCode);

    host.controller.pause().stop().destroy();
    PSTActivity.initialized = false;
    PSTActivity.locationDialogShown = false;
    shadowOf(host.app.getPackageManager())
        .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
    host.launch();
    assertTrue(host.dialogText().startsWith("Precise location access"));
    assertFalse(host.dialogText().contains("third parties"));
  }

  @Test
  public void betterLocationRules() {
    host.firstRun();
    PSTActivity a = host.activity;
    Location last = Host.fix(GPS_PROVIDER, 1, 1, 50f, now);
    assertTrue(a.isBetterLocation(last, null));
    assertTrue(a.isBetterLocation(Host.fix(NETWORK_PROVIDER, 1, 1, 900f, now + 121000), last));
    assertFalse(a.isBetterLocation(Host.fix(GPS_PROVIDER, 1, 1, 5f, now - 121000), last));
    assertTrue(a.isBetterLocation(Host.fix(NETWORK_PROVIDER, 1, 1, 30f, now - 1000), last));
    assertTrue(a.isBetterLocation(Host.fix(NETWORK_PROVIDER, 1, 1, 50f, now + 1000), last));
    assertTrue(a.isBetterLocation(Host.fix(GPS_PROVIDER, 1, 1, 200f, now + 1000), last));
    assertFalse(a.isBetterLocation(Host.fix(NETWORK_PROVIDER, 1, 1, 200f, now + 1000), last));
    assertFalse(a.isBetterLocation(Host.fix(GPS_PROVIDER, 1, 1, 251f, now + 1000), last));
    assertFalse(a.isBetterLocation(Host.fix(GPS_PROVIDER, 1, 1, 50f, now - 1000), last));
  }

  @Test
  public void fixesReachTheRendererUntilTwoAreTakenAndSetTheRegionFlags() {
    host.gpsOn(Host.fix(GPS_PROVIDER, 51.5, -0.12, 20f, now - 60000));
    host.firstRun();
    assertEquals(1, rendererCalls("update_location").size());
    assertFalse(pref("_GPS_US") || pref("_GPS_USCA"));
    shadowOf(host.locationManager()).simulateLocation(Host.fix(GPS_PROVIDER, 60, -100, 10f, now));
    host.idle();
    assertTrue(pref("_GPS_USCA"));
    assertFalse(pref("_GPS_US"));
    shadowOf(host.locationManager()).simulateLocation(Host.fix(GPS_PROVIDER, 40, -100, 5f, now + 1));
    host.idle();
    assertTrue(pref("_GPS_US"));
    shadowOf(host.locationManager()).simulateLocation(Host.fix(GPS_PROVIDER, 41, -100, 1f, now + 2));
    host.idle();
    assertEquals(3, rendererCalls("update_location").size());
    assertEquals(3, rendererCalls("update_magfix").size());
  }

  @Test
  public void losingTheNetworkProviderSwitchesToGps() {
    shadowOf(host.locationManager()).setProviderEnabled(NETWORK_PROVIDER, true);
    shadowOf(host.locationManager()).setProviderEnabled(GPS_PROVIDER, false);
    host.firstRun();
    shadowOf(host.locationManager()).setProviderEnabled(GPS_PROVIDER, true);
    shadowOf(host.locationManager()).setProviderEnabled(NETWORK_PROVIDER, false);
    host.idle();
    shadowOf(host.locationManager()).simulateLocation(Host.fix(GPS_PROVIDER, 10, 10, 5f, now));
    host.idle();
    assertTrue(host.rendererGot("update_location[10.0, 10.0"));
  }

  @Test
  public void remoteValuesAreFetchedActivatedAndReadByTheFlags() throws Exception {
    host.configServer.put("XMD_enable_android", "false");
    host.firstRun();
    assertTrue(host.await(() -> !FeatureFlags.getBoolean("XMD_enable_android", true)));
    assertTrue(AppGlobals.getConfigBoolean("CBQ_enable_android", true));
    assertEquals(1, host.configServer.fetches.get());

    // A new process within the cache interval keeps the fetched set and activates nothing new.
    host.configServer.put("XMD_enable_android", "true");
    host.controller.pause().stop().destroy();
    PSTActivity.initialized = false;
    host.launch();
    Thread.sleep(300);
    host.idle();
    assertEquals(1, host.configServer.fetches.get());
    assertFalse(FeatureFlags.getBoolean("XMD_enable_android", true));
  }

  @Test
  @Config(sdk = 28)
  public void analyticsEventsCarryTheirParametersAndTheSdkProfile() {
    host.firstRun();
    List<String> events = AppGlobals.firebaseAnalytics.events;
    int starLoc = events.indexOf("star_loc");
    assertEquals("|AGP|CBQ|XMD|OSG|",
        AppGlobals.firebaseAnalytics.params.get(starLoc).getString("value"));
    PSTActivity.CJLE("Level", "stars", "42");
    PSTActivity.CJLE("Level", "", "ignored");
    host.idle();
    int last = events.size() - 1;
    assertEquals("Level", events.get(last));
    assertTrue(AppGlobals.firebaseAnalytics.params.get(last).isEmpty());
    assertEquals("42", AppGlobals.firebaseAnalytics.params.get(last - 1).getString("stars"));
    long availability = AppGlobals.tracker.hits.stream()
        .filter(h -> "GoogleApiAvailability".equals(h.get("&ea"))).count();
    host.controller.pause().resume();
    assertEquals(availability, AppGlobals.tracker.hits.stream()
        .filter(h -> "GoogleApiAvailability".equals(h.get("&ea"))).count());
    assertEquals(1, availability);
  }

  @Test
  @Config(sdk = 28)
  public void laterRunsStartTheSdksOnceResumed() {
    host.firstRun();
    host.controller.pause().stop().destroy();
    PSTActivity.initialized = false;
    host.launch();
    assertEquals(2, AppGlobals.firebaseAnalytics.events.stream().filter("star_loc"::equals).count());
  }

  @Test
  public void musicPlaysOnlyWhenWanted() {
    host.firstRun();
    PSTActivity a = host.activity;
    PSTActivity.CJMO();
    host.idle();
    assertTrue(a.backgroundMusic.isPlaying());
    host.controller.pause();
    assertFalse(a.backgroundMusic.isPlaying());
    host.controller.resume();
    assertTrue(a.backgroundMusic.isPlaying());
    PSTActivity.CJMF();
    host.idle();
    assertFalse(a.backgroundMusic.isPlaying());
    host.controller.pause().resume();
    assertFalse(a.backgroundMusic.isPlaying());
  }

  @Test
  public void ratingOpensTheStoreListingElseTheWebListing() {
    host.firstRun();
    PSTActivity.CJR();
    host.idle();
    Intent store = shadowOf(host.activity).getNextStartedActivity();
    assertEquals("market://details?id=com.ELBETIX.StarTrackerVR&referrer=utm_campaign%3DRating%2520Dialog",
        store.getDataString());

    shadowOf(host.app).checkActivities(true);
    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(
        "http://play.google.com/store/apps/details?id=com.ELBETIX.StarTrackerVR&referrer=utm_campaign%3DRating%2520Dialog"));
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new android.content.pm.ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(web, browser);
    PSTActivity.CJR();
    host.idle();
    assertEquals(web.getData(), shadowOf(host.activity).getNextStartedActivity().getData());
  }

  private void startBilling() throws Exception {
    host.firstRun();
    PSTActivity.CJII();
    host.idle();
    assertTrue(host.await(() -> host.activity.premiumUnlocked
        && !host.activity.billingHelper.asyncInProgress));
  }

  @Test
  public void billingSetsUpAndAnUnpaidStoreUnlocksNothing() throws Exception {
    startBilling();
    Thread.sleep(100);
    host.idle();
    assertFalse(host.rendererGot("EF"));

    PSTActivity.CJP();
    host.idle();
    assertEquals(12995, shadowOf(host.activity).getLastIntentSenderRequest().requestCode);
    host.activity.onActivityResult(12995, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
    assertTrue(host.rendererGot("ID"));
  }

  @Test
  public void purchaseResultsMapToTheRenderer() throws Exception {
    startBilling();
    PSTActivity a = host.activity;
    String purchase = "{\"productId\":\"full_version\",\"developerPayload\":\"x\"}";

    PSTActivity.CJP();
    host.idle();
    a.onActivityResult(12995, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
        .putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", "c2ln"));
    assertEquals(1, rendererCalls("IF").size());

    PSTActivity.CJP();
    host.idle();
    a.onActivityResult(12995, Activity.RESULT_OK, null);
    assertEquals(2, rendererCalls("IF").size());

    PSTActivity.CJP();
    host.idle();
    a.onActivityResult(12995, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0L));
    assertEquals(3, rendererCalls("IF").size());

    // Already owned: ownership is re-checked against the inventory, where no verified purchase is.
    PSTActivity.CJP();
    host.idle();
    a.onActivityResult(12995, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 7));
    assertTrue(host.await(() -> rendererCalls("IF").size() == 4));
    assertFalse(host.rendererGot("EF"));
  }

  @Test
  public void aVerifiedPurchaseWithItsPayloadUnlocksTheFullVersion() throws Exception {
    startBilling();
    PSTActivity.CJP();
    host.idle();
    String payload = KeyUtils.deriveKey(PSTJNILib.GPP(), KeyUtils.deriveKey("AllTheBest", "liztoe"));
    PurchaseRecord other = new PurchaseRecord("inapp",
        "{\"productId\":\"full_version\",\"developerPayload\":\"other\"}", "s");
    host.activity.billingHelper.purchaseListener.onPurchaseFinished(new PurchaseResult(0, "Success"), other);
    assertFalse(host.rendererGot("EF"));
    PurchaseRecord ours = new PurchaseRecord("inapp",
        "{\"productId\":\"full_version\",\"developerPayload\":\"" + payload + "\"}", "s");
    host.activity.billingHelper.purchaseListener.onPurchaseFinished(new PurchaseResult(0, "Success"), ours);
    assertTrue(host.rendererGot("EF"));
  }

  @Test
  public void vrFramesSendTheHeadPoseAndEachEyeWithTheViewersIpd() {
    host.firstRun();
    host.activity.gvrView.drawFrame(new HeadTransform(), new FieldOfView(40f, 41f, 42f, 43f));
    assertTrue(host.rendererGot("sensor_rotation_vector[0.0, 0.0, 0.0, 1.0"));
    assertTrue(host.rendererGot("update["));
    assertTrue(host.rendererGot("vr_render[0, 64.0, 40.0, 41.0, 42.0, 43.0]"));
    assertTrue(host.rendererGot("vr_render[1, 64.0"));
  }

  @Test
  public void aConfigurationChangeKeepsFramesSensorsAndMusicGoing() {
    host.firstRun();
    PSTActivity.CJMO();
    host.idle();
    Configuration keyboard = new Configuration(host.activity.getResources().getConfiguration());
    keyboard.keyboard = Configuration.KEYBOARD_QWERTY;
    keyboard.keyboardHidden = Configuration.KEYBOARDHIDDEN_NO;
    PSTActivity a = host.controller.configurationChange(keyboard).get();
    assertTrue(a.backgroundMusic != null && a.backgroundMusic.isPlaying());
    assertTrue(shadowOf(a.sensorManager).hasListener(a));
    PSTJNILib.calls.clear();
    a.gvrView.drawFrame(new HeadTransform(), new FieldOfView(40f, 41f, 42f, 43f));
    assertTrue(host.rendererGot("vr_render[0"));
  }

  @Test
  public void sensorsReachTheRendererOnTheirChannelsWhileResumed() {
    host.firstRun();
    SensorManager sensors = host.activity.sensorManager;
    Sensor rotation = sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    Sensor gyro = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(rotation).setValues(new float[] {0.1f, 0.2f, 0.3f}).setTimestamp(7L).build());
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(gyro).setValues(new float[] {1f, 2f, 3f}).setTimestamp(8L).build());
    assertTrue(host.rendererGot("sensor_rotation_vector[0.1, 0.2, 0.3, 10000.0, 7]"));
    assertTrue(host.rendererGot("sensor3x[3, 1.0, 2.0, 3.0, 8]"));
    host.controller.pause();
    assertFalse(shadowOf(sensors).hasListener(host.activity));
    host.controller.resume();
    assertTrue(shadowOf(sensors).hasListener(host.activity, gyro));
  }

  @Test
  public void firstBackShowsTheHint() {
    host.firstRun();
    host.activity.onBackPressed();
    assertEquals("Press Back Button again to exit", ShadowToast.getTextOfLatestToast());
    assertFalse(host.activity.isFinishing());
  }
}
