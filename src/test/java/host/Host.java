package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.widget.TextView;

import com.ELBETIX.StarTrackerVR.PSTActivity;
import com.ELBETIX.StarTrackerVR.PSTJNILib;
import com.android.vending.billing.StoreBillingService;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import io.vallelin.locs.SdkHost;
import io.vallelin.server.ValleLinServer;
import lorrara.server.LorraraServer;
import unnamed.AbtUpdater;
import unnamed.AppGlobals;

/** The Android host's part in a run: the device, the user's answers, the store and the servers. */
public class Host {
  public static final String[] LOCATION =
      {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
  public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

  public final Application app = RuntimeEnvironment.getApplication();
  public final RemoteConfigServer configServer;
  public final ValleLinServer valleLinServer;
  public final LorraraServer lorraraServer;
  public final StoreBillingService store = new StoreBillingService(app);
  public ActivityController<PSTActivity> controller;
  public PSTActivity activity;

  /** A fresh install on a device with Play services, the store and a battery, and the servers up. */
  public Host() throws Exception {
    PSTJNILib.calls.clear();
    FirebaseAnalytics.getInstance(app).events.clear();
    FirebaseAnalytics.getInstance(app).params.clear();
    PSTActivity.initialized = false;
    PSTActivity.locationDialogShown = false;
    PSTActivity.lastLocation = null;
    AppGlobals.activity = null;
    AppGlobals.remoteConfig = null;
    AppGlobals.availabilityLogged = false;
    Field instance = AbtUpdater.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);

    PackageInfo playServices = new PackageInfo();
    playServices.packageName = "com.google.android.gms";
    shadowOf(app.getPackageManager()).installPackage(playServices);

    store.addProduct("full_version", "Full version", "$2.99");
    store.addProduct("remove_ads", "Remove ads", "$0.99");
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(StoreBillingService.ACTION_BIND).setPackage("com.android.vending"),
        new ComponentName("com.android.vending", "BillingService"), store);

    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra("level", 80).putExtra("scale", 100));
    System.setProperty("user.region", Locale.getDefault().getCountry());
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD,
        Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR}) {
      shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
    }

    configServer = new RemoteConfigServer();
    app.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE).edit()
        .putString("fetch_url", configServer.fetchUrl()).commit();
    SdkHost.freshProcess();
    valleLinServer = new ValleLinServer();
    SdkHost.pointAt(app, valleLinServer);
    lorraraServer = new LorraraServer("host-auth-key");
    lorraraServer.pointAt(app);
  }

  /** Starts the launcher activity as the home screen does. */
  public PSTActivity launch() {
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    controller = Robolectric.buildActivity(PSTActivity.class, launcher).setup();
    activity = controller.get();
    idle();
    return activity;
  }

  public void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the condition holds (background work posts back to it). */
  public boolean await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      idle();
      if (condition.getAsBoolean()) return true;
      Thread.sleep(25);
    }
    return false;
  }

  public AlertDialog dialog() {
    return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
  }

  public String dialogText() {
    AlertDialog dialog = dialog();
    return dialog == null ? null
        : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  /** Presses a button of the dialog on screen (AlertDialog.BUTTON_POSITIVE or _NEGATIVE). */
  public void press(int button) {
    dialog().getButton(button).performClick();
    idle();
  }

  /** The user answers the system's permission request for the last requested permissions. */
  public void answerPermissions(int requestCode, String[] permissions, boolean grant) {
    int[] results = new int[permissions.length];
    for (int i = 0; i < permissions.length; i++) {
      results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }
    if (grant) shadowOf(app).grantPermissions(permissions);
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    if (request == null || request.requestCode != requestCode) {
      throw new AssertionError("no permission request " + requestCode + " is open");
    }
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    idle();
  }

  public static Location fix(String provider, double lat, double lon, float accuracy, long time) {
    Location location = new Location(provider);
    location.setLatitude(lat);
    location.setLongitude(lon);
    location.setAccuracy(accuracy);
    location.setTime(time);
    return location;
  }

  public LocationManager locationManager() {
    return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
  }

  /** Turns the device's GPS on, with a last known fix. */
  public void gpsOn(Location lastKnown) {
    shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, lastKnown);
  }

  /** The first run as a user answers it: storage Ok and grant, location Continue and grant. */
  public void firstRun() {
    launch();
    press(AlertDialog.BUTTON_POSITIVE);
    answerPermissions(166, STORAGE, true);
    press(AlertDialog.BUTTON_POSITIVE);
    answerPermissions(255, LOCATION, true);
  }

  public boolean rendererGot(String call) {
    synchronized (PSTJNILib.calls) {
      for (String c : PSTJNILib.calls) if (c.startsWith(call)) return true;
    }
    return false;
  }

  /**
   * Plays the system's part for background work, as time passes: each alarm goes off once per
   * round, and each job of the app's job services runs until it finishes.
   */
  public void runDueWork(int rounds) throws Exception {
    AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    JobScheduler jobScheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    for (int round = 0; round < rounds; round++) {
      for (ShadowAlarmManager.ScheduledAlarm alarm :
          new ArrayList<>(shadowOf(alarmManager).getScheduledAlarms())) {
        if (alarm.operation == null) continue;
        System.out.println("host: alarm " + shadowOf(alarm.operation).getSavedIntent());
        if (alarm.interval == 0) alarmManager.cancel(alarm.operation);
        alarm.operation.send();
        idle();
      }
      for (JobInfo job : new ArrayList<>(jobScheduler.getAllPendingJobs())) {
        Class<? extends JobService> type;
        try {
          type = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
          app.getPackageManager().getServiceInfo(job.getService(), 0);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
          continue;
        }
        System.out.println("host: job " + job.getId() + " " + type.getSimpleName());
        if (!job.isPeriodic()) jobScheduler.cancel(job.getId());
        JobService service = Robolectric.buildService(type).create().get();
        if (service.onStartJob(jobParameters(job.getId(), job.getExtras(), job.getTransientExtras()))) {
          for (int i = 0; i < 400 && !shadowOf(service).getIsJobFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
          }
        }
        service.onDestroy();
        idle();
      }
    }
  }

  /** The parameters JobScheduler hands a job service for one job. */
  public static JobParameters jobParameters(int jobId, PersistableBundle extras,
      Bundle transientExtras) throws Exception {
    Constructor<?> widest = null;
    for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
      if (widest == null || c.getParameterCount() > widest.getParameterCount()) widest = c;
    }
    Class<?>[] types = widest.getParameterTypes();
    Object[] args = new Object[types.length];
    boolean idSet = false;
    for (int i = 0; i < types.length; i++) {
      if (types[i] == int.class) {
        args[i] = idSet ? 0 : jobId;
        idSet = true;
      } else if (types[i] == boolean.class) {
        args[i] = false;
      } else if (types[i] == PersistableBundle.class) {
        args[i] = extras;
      } else if (types[i] == Bundle.class) {
        args[i] = transientExtras;
      } else if (types[i] == long.class) {
        args[i] = 0L;
      }
    }
    widest.setAccessible(true);
    return (JobParameters) widest.newInstance(args);
  }

  public void close() {
    configServer.close();
    valleLinServer.stop();
    lorraraServer.stop();
  }
}
