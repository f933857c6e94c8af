package host;

import android.app.AlertDialog;
import android.location.LocationManager;

import com.ELBETIX.StarTrackerVR.PSTJNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLocationManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (see README): PSTActivity from its launcher intent on a new install, with the
 * host answering as a user would. -Drobolectric.enabledSdks=28 or 35 picks the Android level;
 * -Dstart.fix=lat,lon the location fixes; -Dstart.config=KEY=VALUE,... the remote config values.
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
    System.out.println("== renderer got " + PSTJNILib.calls.size() + " calls; remote config fetched "
        + host.configServer.fetches.get() + " time(s)");
    host.controller.pause().stop().destroy();
    host.close();
  }
}
