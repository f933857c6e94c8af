package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.location.LocationManager;

import com.ELBETIX.StarTrackerVR.PSTActivity;
import com.ELBETIX.StarTrackerVR.PSTJNILib;
import com.google.vr.sdk.base.FieldOfView;
import com.google.vr.sdk.base.HeadTransform;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.vallelin.xlog.XLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLocationManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (see README): PSTActivity from its launcher intent on a new install, with the
 * host answering as a user would. -Drobolectric.enabledSdks=28 or 35 picks the Android level;
 * -Dstart.fix=lat,lon the location fixes; -Dstart.config=KEY=VALUE,... the remote config values;
 * -Dstart.purchase=cancelled|failed|bought the store's answer to the purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = {35, 28})
public class StartProgram {
  @Test
  public void run() throws Exception {
    ShadowLog.stream = System.out;
    Host host = new Host();
    for (String pair : System.getProperty("start.config", "").split(",")) {
      if (pair.contains("=")) host.configServer.put(pair.split("=")[0], pair.split("=", 2)[1]);
    }
    String[] fix = System.getProperty("start.fix", "40.7128,-74.0060").split(",");
    double lat = Double.parseDouble(fix[0]), lon = Double.parseDouble(fix[1]);
    host.gpsOn(Host.fix(LocationManager.GPS_PROVIDER, lat, lon, 20f,
        System.currentTimeMillis() - 60000));

    System.out.println("== launch");
    host.launch();
    System.out.println("dialog: " + host.dialogText() + " -> Ok");
    host.press(AlertDialog.BUTTON_POSITIVE);
    System.out.println("storage permission requested -> granted");
    host.answerPermissions(166, Host.STORAGE, true);
    System.out.println("dialog: " + host.dialogText() + " -> Continue");
    host.press(AlertDialog.BUTTON_POSITIVE);
    System.out.println("location permission requested -> granted");
    host.answerPermissions(255, Host.LOCATION, true);
    System.out.println("== location fix " + lat + "," + lon);
    shadowOf(host.locationManager()).simulateLocation(
        Host.fix(LocationManager.GPS_PROVIDER, lat, lon, 10f, System.currentTimeMillis()));
    host.idle();
    host.await(() -> host.configServer.fetches.get() > 0);
    System.out.println("== background work");
    host.runDueWork(2);
    host.idle();

    PSTActivity activity = host.activity;
    System.out.println("== a VR frame and a sensor event");
    activity.gvrView.drawFrame(new HeadTransform(), new FieldOfView(40f, 40f, 35f, 35f));
    Sensor accelerometer = activity.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    shadowOf(activity.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(accelerometer).setValues(new float[] {0f, 0f, 9.81f})
        .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    System.out.println("== the renderer calls back: music on, an event, rating, billing, purchase");
    PSTActivity.CJMO();
    host.idle();
    System.out.println("music playing: " + activity.backgroundMusic.isPlaying());
    PSTActivity.CJLE("Stars", "constellation", "Orion");
    PSTActivity.CJR();
    host.idle();
    System.out.println("store listing opened: " + shadowOf(activity).getNextStartedActivity());
    PSTActivity.CJII();
    host.await(() -> activity.premiumUnlocked && !activity.billingHelper.asyncInProgress);
    System.out.println("billing set up: " + activity.premiumUnlocked);
    PSTActivity.CJP();
    host.idle();
    String answer = System.getProperty("start.purchase", "cancelled");
    System.out.println("purchase screen: " + shadowOf(activity).getLastIntentSenderRequest().intentSender
        + " -> the store answers " + answer);
    if (answer.equals("bought")) {
      activity.onActivityResult(12995, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
          .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"full_version\"}")
          .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
    } else {
      activity.onActivityResult(12995, Activity.RESULT_CANCELED,
          new Intent().putExtra("RESPONSE_CODE", answer.equals("failed") ? 6 : 1));
    }
    host.idle();
    System.out.println("== Back");
    activity.onBackPressed();
    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    for (JsonObject upload : host.valleLinServer.locationUploads) {
      for (JsonElement loc : upload.getAsJsonArray("locs")) {
        System.out.println("== io.vallelin server got location " + loc.getAsJsonObject().get("lat") + ","
            + loc.getAsJsonObject().get("lng"));
      }
    }
    if (XLogger.getOrNull() != null) {
      System.out.println("== io.vallelin server got " + host.valleLinServer.exceptionLogs.size()
          + " exception log(s); xlog sends them to " + XLogger.get().getLibraryModule().getExceptionModule()
          .getExceptionRetrofitBuilder().build().baseUrl() + "sdk-logs");
    }
    System.out.println("== renderer got " + PSTJNILib.calls.size() + " calls; remote config fetched "
        + host.configServer.fetches.get() + " time(s)");
    host.controller.pause().stop().destroy();
    host.close();
  }
}
