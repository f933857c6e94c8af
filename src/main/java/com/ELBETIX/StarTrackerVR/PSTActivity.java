package com.ELBETIX.StarTrackerVR;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ELBETIX.lorrara.PermitLogProvider;
import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.FieldOfView;
import com.google.vr.sdk.base.GvrActivity;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadMountedDisplayManager;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.Viewport;
import com.raltatia.datacollection.exceptions.SdkNotInitialisedException;

import io.vallelin.locs.initialize.AndroidValleLin;
import io.vallelin.locs.initialize.AndroidValleLinResult;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;

import org.json.JSONException;

import unnamed.AbtUpdateListener;
import unnamed.AbtUpdateResult;
import unnamed.AbtUpdater;
import unnamed.AppContext;
import unnamed.AppGlobals;
import unnamed.BillingHelper;
import unnamed.ConfigFetchHandler;
import unnamed.ConfigInfo;
import unnamed.FeatureGates;
import unnamed.KeyUtils;
import unnamed.PurchaseRecord;
import unnamed.PurchaseResult;
import unnamed.Repository;
import unnamed.SkuInfo;
import unnamed.TagStore;
import unnamed.TaskResultContinuation;

public class PSTActivity extends GvrActivity implements SensorEventListener, GvrView.StereoRenderer {
  public boolean playServicesAvailable = false;
  public static boolean initialized = false;
  public SensorManager sensorManager;
  public GvrView gvrView;
  public BillingHelper billingHelper = null;
  public boolean premiumUnlocked = false;
  public MediaPlayer backgroundMusic = null;
  public boolean musicWanted = false;
  public boolean analyticsStarted = false;
  public static Location lastLocation;
  public long lastBackPressTime = 0;

  /**
   * Starts billing on the UI thread, only with Play services present and premiumUnlocked still
   * false.
   */
  public static void CJII() {
    if (!AppGlobals.activity.playServicesAvailable) return;
    if (AppGlobals.activity.premiumUnlocked) return;

    AppGlobals.activity.runOnUiThread(new Runnable() {
      public void run() {
        try {
          AppGlobals.activity.initBilling();
        } catch (Throwable err) {}
      }
    });
  }

  /**
   * Runs the logging on the UI thread; an empty paramName logs the event with an empty parameter
   * map.
   */
  public static void CJLE(String eventType, final String paramName, final String paramValue) {
    if(AppGlobals.activity == null || AppGlobals.firebaseAnalytics == null || AppGlobals.tracker == null) return;

    AppGlobals.activity.runOnUiThread(new Runnable() {
      public void run() {
        try {
          AppGlobals.logEvent(eventType, paramName, paramValue);
          AppGlobals.logEventParams(eventType, new HashMap<String, String>() {
            {
              // Only a non-empty name adds a parameter.
              if (!paramName.isEmpty()) put(paramName, paramValue);
            }
          });
        } catch (Throwable err) {}
      }
    });
  }

  public static void CJMF() {
    AppGlobals.activity.runOnUiThread(new Runnable() {
      public void run() {
        try {
          // musicWanted is cleared so onResume does not restart the music.
          if (AppGlobals.activity.backgroundMusic != null) {
            AppGlobals.activity.musicWanted = false;
            if (AppGlobals.activity.backgroundMusic.isPlaying()) {
              AppGlobals.activity.backgroundMusic.pause();
            }
          }
        } catch (Throwable err) {
          // A player that throws is dropped; every later music call then skips it.
          AppGlobals.activity.backgroundMusic = null;
        }
      }
    });
  }

  public static void CJMO() {
    AppGlobals.activity.runOnUiThread(new Runnable() {
      public void run() {
        try {
          if (AppGlobals.activity.backgroundMusic != null) {
            // musicWanted is set so the music resumes after onPause and onResume.
            AppGlobals.activity.musicWanted = true;
            if (!AppGlobals.activity.backgroundMusic.isPlaying()) {
              AppGlobals.activity.backgroundMusic.start();
            }
          }
        } catch (Throwable err) {
          AppGlobals.activity.backgroundMusic = null;
        }
      }
    });
  }

  public static boolean locationDialogShown = false;

//<editor-fold desc="Purchase">
  public static void CJP() {
    // The purchase flow needs premiumUnlocked, which initBilling sets after a successful setup.
    if(!AppGlobals.activity.premiumUnlocked) return;
    AppGlobals.activity.runOnUiThread(new Runnable() {
      public void run() {
        try { AppGlobals.activity.queryFullVersion(); }
        catch (Throwable err) {}
      }
    });
  }

  public static void CJR() {
    AppGlobals.activity.runOnUiThread(new Runnable() {
      public void run() {
        try {
          // The campaign value is already encoded: %2520 decodes once to %20 and twice to a space,
          // since the referrer is nested inside the store URL.
          AppGlobals.activity.openStoreListing(AppGlobals.activity.getPackageName(), "Rating%2520Dialog");
          if(AppGlobals.firebaseAnalytics != null) 
            AppGlobals.firebaseAnalytics.logEvent("Rating Dialog open".replace(" ", "_"), null);
        }
        catch (Throwable err) {}
      }
    });
    
  }

  public final void initBilling() {
    if (!playServicesAvailable) return;
    if (premiumUnlocked) return;

    try {
      String testParam = KeyUtils.deriveKey("AllTheBest", "loveu");
      String decodeKey = PSTJNILib.GBK();

      String encKey = KeyUtils.decode("DxscLwgTLiwKHlMBMQJdP1gQchMSACk2ABIeDA8WUw8HHXFpBFQJLhVgKgUqHzIjECprDQQDOCUpJipgd2FzBAJxLFYcWSIQfy5gBhUlVQ13HQYGPwU8figYHnEBHwlQJGB2Jh1rACcJFR1QD1YeQHprMS44BAR0Lh0fOgZQHlsqZQEzETc8CQEYDzBzACILOGgiJiYiPhcgCBoybjN0XS0wPnQPEwA2CAU4HyghOm4VNRcAKxdfCz0vTQobcno0CRkvWgc=",
          decodeKey) + KeyUtils.decode(decodeKey, testParam);

      billingHelper = new BillingHelper(this, encKey);
      if (billingHelper == null)
        return;

      // A helper without a context is discarded so later calls see billingHelper as null.
      if (billingHelper.context == null) {
        billingHelper = null;
        return;
      }

      BillingHelper.InventoryListener QCompleteListener = new BillingHelper.InventoryListener() {
        public void onQueryInventoryFinished(PurchaseResult result, TagStore inventory) {
          if (result == null || inventory == null || result.isFailure())
            return;

          SkuInfo gasInfo = inventory.skuMap.get("full_version");
          if(gasInfo != null) {
            String title = gasInfo.title, priceStr = gasInfo.price;
            boolean premium = inventory.purchaseMap.containsKey("full_version");

            // Only an owned full_version unlocks; remove_ads is queried but its ownership is not
            // read here.
            if(premium) {
              PSTJNILib.EF();
            }
          }
        }
      };

      billingHelper.startSetup(result -> {
        boolean success = (result == null) ? false : result.response == 0;
        if (success) {
          // An inventory query is skipped while another async call is busy, but premiumUnlocked is
          // still set.
          if(!billingHelper.asyncInProgress) {
            List<String> inappSKUs = Arrays.asList("full_version", "remove_ads");
            try { billingHelper.queryInventoryAsync(true, inappSKUs, QCompleteListener); }
            catch (Throwable err) {}
          }
          premiumUnlocked = true;
        }
      });
    } catch (Throwable err) {}
  }

  public final void queryFullVersion() {
    if (!playServicesAvailable) return;
    if (!premiumUnlocked)  return;
    if (billingHelper == null) return;

    // The same derived key is sent as the developer payload and must come back unchanged for the
    // success branch to unlock.
    String key = KeyUtils.deriveKey(PSTJNILib.GPP(),
        KeyUtils.deriveKey("AllTheBest", "liztoe"));

    final BillingHelper.PurchaseListener mPurchaseFinishedListener = new BillingHelper.PurchaseListener() {
      public void onPurchaseFinished(PurchaseResult result, PurchaseRecord purchase) {
        // 7: item already owned, confirm it against the inventory
        if (result.response == 7) {
          confirmOwnedFullVersion();
        }
        // -1005: user cancelled
        else if (result.response == -1005) {
          PSTJNILib.ID();
        }
        else if (result.isFailure()) {
          // Oh noes, there was a problem.
          PSTJNILib.IF();
        }
        else if (purchase.sku.equals("full_version") && key.equals(purchase.developerPayload)) {
          PSTJNILib.EF();
        }
      }
    };

    try {
      if(!billingHelper.asyncInProgress) {
        billingHelper.launchPurchaseFlow(
            this,
            "full_version",
            12995,
            mPurchaseFinishedListener,
            key);}
    } catch (Throwable err) {
      // Clears the busy flag left by a failed launch so later purchase or inventory calls are not
      // blocked.
      billingHelper.endAsync();
      PSTJNILib.IF();
    }
  }

  /**
   * Re-checks ownership after an already-owned reply and reports EF or IF from the inventory.
   */
  private void confirmOwnedFullVersion() {
    if (billingHelper == null || billingHelper.asyncInProgress) return;
    try {
      billingHelper.queryInventoryAsync(true, Arrays.asList("full_version"),
          new BillingHelper.InventoryListener() {
            public void onQueryInventoryFinished(PurchaseResult result, TagStore inventory) {
              if (result != null && inventory != null && !result.isFailure()
                  && inventory.purchaseMap.containsKey("full_version")) {
                PSTJNILib.EF();
              } else {
                PSTJNILib.IF();
              }
            }
          });
    } catch (Throwable err) {
      PSTJNILib.IF();
    }
  }
//</editor-fold>

  public final void initNative() {
    // The flag is static and set before any work, so a second call from the permission callback or
    // a recreated activity returns at once, even if an earlier run threw partway.
    if(initialized) return;
    initialized = true;

    File filesDirectory = getFilesDir();
    String filesDir;
    if(filesDirectory != null)
      filesDir = filesDirectory.getAbsolutePath() + "/";
    else {
      final  java.io.File externalDirectory = Environment.getExternalStorageDirectory();
      filesDir = externalDirectory.getAbsolutePath();
    }
    PSTJNILib.init(getPackageResourcePath(), filesDir);
    PSTJNILib.AssetManager_init(getAssets());
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    try {
      initFirebase();

      SharedPreferences pref = getPreferences(MODE_PRIVATE);
      // The native first-run hook fires only while the "AR" key is absent; writing it straight
      // after makes this happen once per install.
      boolean noARPref = !pref.contains("AR");
      if (noARPref)
        PSTJNILib.setFirstRun();

      SharedPreferences.Editor editor = pref.edit();
      editor.putBoolean("AR", true);
      editor.commit();

      if(AppGlobals.activity != null) {
        try {
          PSTJNILib.SUFN(AppGlobals.getUserLabel());

          String ver = "1.0";
          try {
            final String packageName = AppGlobals.activity.getPackageName();
            if (packageName != null && !packageName.isEmpty()) {
              final PackageInfo info = AppGlobals.activity.getPackageManager().getPackageInfo(packageName, 0);
              if (info != null) {
                ver = info.versionName;
              }
            }
          } catch (Throwable err) {}

          PSTJNILib.SVFN(ver);
        } catch (Throwable err) {}
      }

      checkLocationConsent();

      DisplayMetrics metrics = getResources().getDisplayMetrics();
      // Averages both axes, e.g. xdpi 400 and ydpi 410 give 405.
      final float dpi = (metrics.xdpi + metrics.ydpi) / 2.0f;
      PSTJNILib.updateDPI(dpi);

      setContentView(R.layout.common_ui);
      gvrView = (GvrView) findViewById(R.id.gvr_view);
      gvrView.setRenderer(this);// Associate a renderer with the GvrView.
      gvrView.setOnCardboardBackListener(new Runnable() {
        @Override
        public void run() {
          onBackPressed();
        }
      });
      setGvrView(gvrView);

      sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
      registerSensors();

      // create returns null when the player cannot be built, and every later music call checks for
      // null.
      backgroundMusic = MediaPlayer.create(PSTActivity.this, R.raw.bg);
      if(backgroundMusic != null) {
        backgroundMusic.setLooping(true);
        backgroundMusic.setVolume(0.5f, 0.5f);
      }
    } catch (final Throwable err) {
      return;
    }
  }

  /**
   * Restarts music only if it was wanted and is not already playing.
   */
  public final void startMusicIfNeeded() {
    if(backgroundMusic != null &&
        musicWanted &&
        !backgroundMusic.isPlaying()) {
      try {
        backgroundMusic.start();
      } catch (Throwable err) {
        backgroundMusic = null;
      }
    }
  }

  public void checkStoragePermission() {
    // Below API 23 permissions are granted at install, so native start-up runs straight away.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      final int storagePermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
      if (storagePermission != PackageManager.PERMISSION_GRANTED) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PSTActivity.this);
        dialogBuilder.setMessage("External storage access" +
                " is required to save settings.");
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
            ActivityCompat.requestPermissions(PSTActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                166);
          }
        });
        // The only way out of this dialog is the button, which leads to the permission request.
        dialogBuilder.setCancelable(false);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
      }
      else
        initNative();
    }
    else
      initNative();
  }

  public void checkLocationConsent() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      int locPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
      if (locPermission != PackageManager.PERMISSION_GRANTED) {
        // The static flag limits this dialog to once per process, even across activity restarts.
        if(!isFinishing() && !locationDialogShown) {
          locationDialogShown = true;

          boolean justInstalled = AppGlobals.getBooleanPref(this,
              "_FIRST_RUN", true);
          // On the very first run the dialog is always shown; later, if the system would not show
          // a rationale, permission is requested straight away with no dialog.
          if (justInstalled) AppGlobals.putBooleanPref(this,
              "_FIRST_RUN", false);
          else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermission();
            return;
          }
          boolean showShareMsg =
              FeatureGates.isCbqAllowed(AppGlobals.activity) &&
              AppGlobals.getConfigBoolean("DLG_SHR", true);
          showShareMsg &= !AppGlobals.getBooleanPref(AppGlobals.activity,
              "_DLG_SHR_SHOWN", false);
          // The sharing wording is used only on a first run, with the gate and remote flag on, and
          // only if it was never shown before.
          showShareMsg &= justInstalled;

          final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PSTActivity.this);
          dialogBuilder.setMessage(
              Html.fromHtml("Precise location access" +
                  " is required to get correct star field at your current location." +
                  "<br><a href=https://studio.example/privacy-policy>Privacy Policy</a>" +
                  ""));
          dialogBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
              requestLocationPermission();
            }
          });
          dialogBuilder.setCancelable(false);

          if (showShareMsg) {
            AppGlobals.putBooleanPref(AppGlobals.activity,
                "_DLG_SHR_SHOWN", true);

            dialogBuilder.setMessage(
                Html.fromHtml("Precise location access" +
                    " is required to get correct star field at your current location." +
                    "<br>We might share it anonymously with <a href=" +
                    "https://studio.example/privacy-policy/thirdparty" +
                    ">third parties</a> for the purposes of tailored advertising, attribution, analytics, and research." +
                    " You can opt-out at any time in Settings." +
                    "<br>By click continue you accept our <a href=" +
                    "https://studio.example/privacy-policy" +
                    ">Privacy Policy</a>"));
          }

          final AlertDialog dialog = dialogBuilder.create();
          dialog.show();
          ((TextView) dialog.findViewById(android.R.id.message)).
              setMovementMethod(LinkMovementMethod.getInstance());
          ((TextView) dialog.findViewById(android.R.id.message)).
              setLinkTextColor(Color.argb(166, 12, 12, 12));
        }
      } else startLocationTracking();
    }
    else startLocationTracking();
  }

  public final void initFirebase() {
    AppGlobals.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    FirebaseMessaging.getInstance().
        subscribeToTopic("vr");
    FirebaseMessaging.getInstance().
        subscribeToTopic("sln_DAU");
    FirebaseMessaging.getInstance().
        subscribeToTopic("sln_VR_DAU");
    AppGlobals.remoteConfig = AbtUpdater.getInstance();
    long cacheExpiration = 3600L;
    // Remote values are cached for 3600 s, or not at all in developer mode.
    if (((ConfigInfo) AppGlobals.remoteConfig.infoSource.getInfo()).settings.developerModeEnabled) {
      cacheExpiration = 0L;
    }
    final long requestStartTime = System.currentTimeMillis();
    ConfigFetchHandler abtExperiment = AppGlobals.remoteConfig.fetchHandler;

    // Developer mode always fetches fresh values
    final long fetchExpiration =
        abtExperiment.metadata.prefs.getBoolean("is_developer_mode_enabled", false) ? 0L : cacheExpiration;
    abtExperiment.tokenSource.getToken().continueWithTask(abtExperiment.executor,
        task -> ConfigFetchHandler.fetch(abtExperiment, fetchExpiration, task))
        .onSuccessTask(TaskResultContinuation.INSTANCE).addOnSuccessListener(unused -> {
          final long requestTime = System.currentTimeMillis() - requestStartTime;

          if(AppGlobals.tracker != null) {
            AppGlobals.tracker.send(new HitBuilders.EventBuilder().
                setCategory("Firebase_Config").
                setAction("onSuccess RequestTime").
                setLabel("RequestTime").
                setValue(requestTime).build());
          }
          // Activate the fetched values when they differ from the active ones
          AbtUpdater config = AppGlobals.remoteConfig;
          AbtUpdateResult fetched = config.fetchedStore.load();
          if (fetched != null) {
            AbtUpdateResult active = config.activatedStore.load();
            // Fetched values are activated only when nothing is active yet or their timestamp
            // differs from the active set.
            if (active == null || !fetched.timestamp.equals(active.timestamp)) {
              Repository activated = config.activatedStore;
              activated.setCached(fetched);
              activated.save(fetched, false).addOnSuccessListener(config.executor, new AbtUpdateListener(config));
            }
          }
        });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppGlobals.activity = this;
    final Handler mainThreadHandler = new Handler();

    AppGlobals.init(this);
    checkStoragePermission();
  }

  @Override
  public void onDestroy() {
    if(billingHelper != null) {
      billingHelper.setupDone = false;
      if (billingHelper.serviceConnection != null && billingHelper.context != null) {
        // Unbinding needs the context, so it happens before the helper fields are cleared.
        billingHelper.context.unbindService(billingHelper.serviceConnection);
      }
      billingHelper.disposed = true;

      billingHelper.context = null;
      billingHelper.serviceConnection = null;
      billingHelper.service = null;
      billingHelper.purchaseListener = null;
      billingHelper = null;
    }
    if(backgroundMusic != null) {
      try {backgroundMusic.release();}
      catch (Throwable err) {}
      backgroundMusic = null;
    }

    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    boolean isInit = initialized;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (!initialized) return;
    if (sensorManager != null)
      sensorManager.unregisterListener(this);
    // musicWanted stays true here so onResume restarts the music through startMusicIfNeeded.
    if(backgroundMusic != null && musicWanted && backgroundMusic.isPlaying()) {
      try {backgroundMusic.pause();}
      catch (Throwable err) {
        backgroundMusic = null;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    Tracker tracker = AppGlobals.tracker;
    if(tracker != null) {
      tracker.setScreenName("StarTracker Main Activity");
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    final int playServicesCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable
        (this);

    // Play services availability is logged once per process.
    if (!AppGlobals.availabilityLogged) {
      AppGlobals.availabilityLogged = true;
      AppGlobals.logEvent("System", "GoogleApiAvailability",
          new ConnectionResult(playServicesCheck).toString());
    }
    // An available service that only needs an update still counts as available.
    playServicesAvailable = playServicesCheck == ConnectionResult.SUCCESS ||
        playServicesCheck == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;

    if (!initialized) return;
    registerSensors();
    startMusicIfNeeded();
  }

  /** Listens to the four sensors the renderer takes; onPause stops listening. */
  public final void registerSensors() {
    if (sensorManager == null) return;
    sensorManager.unregisterListener(this);
    for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD,
        Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR}) {
      Sensor sensor = sensorManager.getDefaultSensor(type);
      if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }
  }

  public void initRaltaTia() {
    try {
      Context appContext = AppGlobals.activity;
      // Starts the SDK only when an api_key setting exists; otherwise the exception is printed and
      // nothing starts.
      if (TextUtils.isEmpty
          (AppContext.getSetting(AppContext.appContext = appContext.getApplicationContext(), "api_key")))
        throw new SdkNotInitialisedException("RaltaTia SDK not initialised correctly. Did you forget to call initialiseSdk() before this call?");
      int i = 2;
      AppContext.start(appContext, i);
    } catch (SdkNotInitialisedException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    BillingHelper helper = billingHelper;
    if (helper == null) return;

    boolean handled;
    // Only results carrying the helper's request code are handled here; all others fall through to
    // the superclass.
    if (requestCode != helper.requestCode) {
      handled = false;
    } else {
      helper.checkNotDisposed();
      helper.checkSetupDone("handleActivityResult");
      // The busy flag is cleared before any listener runs, because confirmOwnedFullVersion returns
      // at once while an async call is marked in progress.
      helper.endAsync();
      handleResult:
      {
        if (data == null) {
          PurchaseResult result = new PurchaseResult(-1002, "Null data in IAB result");
          BillingHelper.PurchaseListener listener = helper.purchaseListener;
          if (listener != null)
            listener.onPurchaseFinished(result, null);
        } else {
          Object responseCodeObj = data.getExtras().get("RESPONSE_CODE");
          int responseCode;
          // A missing response code counts as 0, so a result with no code and RESULT_OK goes down
          // the success path.
          if (responseCodeObj == null) {
            responseCode = 0;
          } else if (responseCodeObj instanceof Integer) {
            responseCode = (Integer) responseCodeObj;
          } else if (responseCodeObj instanceof Long) {
            // Some stores send the code as a Long; it is narrowed to int, and any other type
            // throws.
            responseCode = (int) ((Long) responseCodeObj).longValue();
          } else {
            throw new RuntimeException("Unexpected type for intent response code: "
                + responseCodeObj.getClass().getName());
          }
          String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
          String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
          if (resultCode == RESULT_OK && responseCode == 0) {
            String dataMsg = "STPUR_Pur data: " + purchaseData;
            String signatureMsg = "Data signature: " + dataSignature;
            String extrasMsg = "Extras: " + data.getExtras();
            String typeMsg = "Expected item type: " + helper.purchasingItemType;
            if (purchaseData != null && dataSignature != null) {
              PurchaseRecord purchase;
              try {
                purchase = new PurchaseRecord(helper.purchasingItemType, purchaseData, dataSignature);
                String sku = purchase.sku;
                // A purchase only reaches the success callback after its data checks out against
                // the helper's signature key; on failure the listener still gets the parsed
                // purchase, with code -1003.
                if (!KeyUtils.verifyPurchase(helper.signatureKey, purchaseData, dataSignature)) {
                  String failMsg = "STPUR_Pur signature verification FAILED for sku " + sku;
                  PurchaseResult result = new PurchaseResult(-1003, "Signature verification failed for sku " + sku);
                  BillingHelper.PurchaseListener listener = helper.purchaseListener;
                  if (listener != null)
                    listener.onPurchaseFinished(result, purchase);
                  break handleResult;
                }
              } catch (JSONException e) {
                e.printStackTrace();
                PurchaseResult result = new PurchaseResult(-1002, "Failed to parse purchase data.");
                BillingHelper.PurchaseListener listener = helper.purchaseListener;
                if (listener != null)
                  listener.onPurchaseFinished(result, null);
                break handleResult;
              }
              BillingHelper.PurchaseListener listener = helper.purchaseListener;
              if (listener != null)
                listener.onPurchaseFinished(new PurchaseResult(0, "Success"), purchase);
            } else {
              String nullDataMsg = "Extras: " + data.getExtras().toString();
              PurchaseResult result = new PurchaseResult(-1008, "IAB returned null purchaseData or dataSignature");
              BillingHelper.PurchaseListener listener = helper.purchaseListener;
              if (listener != null)
                listener.onPurchaseFinished(result, null);
            }
          } else if (resultCode == RESULT_OK) {
            String msg = "Result code was OK but in-app billing response was not OK: "
                + BillingHelper.getResponseDesc(responseCode);
            if (helper.purchaseListener != null) {
              PurchaseResult result = new PurchaseResult(responseCode, "Problem purchashing item.");
              helper.purchaseListener.onPurchaseFinished(result, null);
            }
          } else if (resultCode == RESULT_CANCELED) {
            String msg = "STPUR_Pur canceled - Response: " + BillingHelper.getResponseDesc(responseCode);
            // Cancelled results are remapped: response 1 becomes -1005 and 7 stays 7, which are
            // the two codes onPurchaseFinished singles out; anything else becomes -1006.
            PurchaseResult result = responseCode == 1 ? new PurchaseResult(-1005, "User canceled.")
                : responseCode == 7 ? new PurchaseResult(7, "Item already Owned.")
                : new PurchaseResult(-1006, "Unknown purchase response.");
            BillingHelper.PurchaseListener listener = helper.purchaseListener;
            if (listener != null)
              listener.onPurchaseFinished(result, null);
          } else {
            String msg = "STPUR_Pur failed. Result code: " + Integer.toString(resultCode) + ". Response: "
                + BillingHelper.getResponseDesc(responseCode);
            PurchaseResult result = new PurchaseResult(-1006, "Unknown purchase response.");
            BillingHelper.PurchaseListener listener = helper.purchaseListener;
            if (listener != null)
              listener.onPurchaseFinished(result, null);
          }
        }
      }
      handled = true;
    }
    if (!handled)
      super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // A second Back within 2000 ms of the first exits the process; otherwise a hint is shown.
    if(System.currentTimeMillis() - lastBackPressTime > 2000) {
      Toast.makeText(getApplicationContext(), "Press Back Button again to exit",
              Toast.LENGTH_SHORT).show();
      lastBackPressTime = System.currentTimeMillis();
    }
    else
    {
      this.finish();
      System.exit(0);
    }
  }

  public boolean hasLocationPermission() {
    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      final int locationPermission =
          ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
      if(locationPermission != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  public void requestLocationPermission() {
    ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 255);
  }

  public void startLocationTracking() {
    // The block below is posted to the UI thread, while the permission check and listener setup
    // after it keep running on the calling thread.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (playServicesAvailable && hasLocationPermission()) {
          // The flag is set before the SDK gates run, so the SDK start-up runs at most once per
          // activity instance even when the SDKs are disabled.
          if (!analyticsStarted) {
            analyticsStarted = true;
            if (FeatureGates.isAndroidQOrLater()) return;

            // Each enabled SDK appends its tag, e.g. "|AGP|CBQ|" when only the first two are on;
            // the result is logged as star_loc.
            String profile = "|";

            Locale.getDefault().getCountry();

            boolean enabled = FeatureGates.isLorraraEnabled();
            AppGlobals.putBooleanPref(AppGlobals.activity,
                "_AGOP", enabled);
            if (enabled) {
              profile += "AGP|";
              PermitLogProvider.getInstance(getApplicationContext()).startLogging();
            }

            enabled = FeatureGates.isCbqEnabled(AppGlobals.activity);
            AppGlobals.putBooleanPref(AppGlobals.activity,
                "_CBQ", enabled);
            if (enabled) {
              profile += "CBQ|";
              boolean firstStart = AppGlobals.getBooleanPref(AppGlobals.activity,
                  "_CBQ_FIRST_RUN", true);
              // The first start sends the consent notice flow; every later start sends the
              // expansion notice flow.
              if (firstStart) {
                AppGlobals.putBooleanPref(AppGlobals.activity,
                    "_CBQ_FIRST_RUN", false);
                ElnezoSDK.userUpdatedConsentGranting(AppGlobals.activity, true,
                    ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE,
                    "Precise location access is required to get correct star field at your current location." +
                        "We might share it anonymously with third parties for the purposes of tailored advertising, attribution, analytics, and research." +
                        " You can opt-out at any time in Settings." +
                        "  By click continue you accept our Privacy Policy");
              } else ElnezoSDK.userUpdatedConsentGranting(AppGlobals.activity, true,
                  ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE,
                  "Precise location access is required to get correct star field at your current location." +
                      "We might share it anonymously with third parties for the purposes of tailored advertising, attribution, analytics, and research." +
                      " You can opt-out at any time in Settings." +
                      "  By click continue you accept our Privacy Policy");
              String msg = "ElnezoSDK init, first run=" + firstStart;
            }

            enabled = FeatureGates.isXmdEnabled(AppGlobals.activity);
            AppGlobals.putBooleanPref(AppGlobals.activity,
                "_XMD", enabled);
            if (enabled) {
              profile += "XMD|";
              AndroidValleLin.addAndroidValleLinStatusCallback((AndroidValleLinResult androidValleLinResult) -> {
                int status = androidValleLinResult.getAndroidValleLinStatus().ordinal();
                // Only statuses 3 and 6 carry an error worth printing
                if ((status == 3 || status == 6) && androidValleLinResult.getThrowable() != null) {
                  androidValleLinResult.getThrowable().printStackTrace();
                }
              });

              AndroidValleLin.initialize(getApplicationContext());
            }

            enabled = FeatureGates.isOsgEnabled(AppGlobals.activity);
            AppGlobals.putBooleanPref(AppGlobals.activity,
                "_OSG", enabled);
            if (enabled) {
              profile += "OSG|";
              initRaltaTia();
            }
            if(AppGlobals.firebaseAnalytics != null) {
              Bundle bundle = new Bundle();
              bundle.putString("value", profile);
              AppGlobals.firebaseAnalytics.logEvent("star_loc".replace(" ", "_"), bundle);
            }
          }
        }
      }
    });
    final int locationPermission = ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION);
    if (locationPermission != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    final LocationManager locationManager = (LocationManager)
            getSystemService(Context.LOCATION_SERVICE);

    // Define a listener that responds to location updates
    final LocationListener locationListener = new LocationListener() {
      private int eventCount = 0;

      public void onLocationChanged(Location location) {
        // Fixes worse than 100 km accuracy skip the region flags but are still weighed below.
        if(location != null &&
            !(location.getAccuracy() > 100000.0f)) {
          double locationLon = location.getLongitude();
          double locationLat = location.getLatitude();
          // Rough bounding boxes: lat 40, lon -100 sets both flags; lat 60, lon -100 sets only the
          // US and Canada flag. Flags are only ever set, never cleared.
          if ((locationLat > 24.5 && locationLat < 50.0 && locationLon > -125.0 && locationLon < -66.0) ||
              (locationLat > 18.0 && locationLat < 25.0 && locationLon > -161.0 && locationLon < -152.0) ||
              (locationLat > 52.0 && locationLat < 72.0 && locationLon > -175.0 && locationLon < -140.0)) { //simplified US border
            AppGlobals.putBooleanPref(AppGlobals.activity,
                "_GPS_US", true);
          }
          if ((locationLat > 24.5 && locationLat < 83.0 && locationLon > -175.0 && locationLon < -52.0) ||
              (locationLat > 18.0 && locationLat < 25.0 && locationLon > -161.0 && locationLon < -152.0)) { //simplified US and Canada border
            AppGlobals.putBooleanPref(AppGlobals.activity,
                "_GPS_USCA", true);
          }
        }

        if (isBetterLocation(location, lastLocation)) {
          ++eventCount;
          updateNativeLocation(location);
          lastLocation = location;
          if (eventCount >= 2) // stop after two accepted fixes
            locationManager.removeUpdates(this);
        }
      }

      public void onStatusChanged(String provider, int status, Bundle extras) {
      }

      public void onProviderEnabled(String provider) {
      }

      public void onProviderDisabled(String provider) {
        String ownStr = "onProviderDisabled (" + provider + ")";
        // Losing the network provider switches updates to GPS and resets the count so two fresh
        // fixes are taken.
        if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
          locationManager.removeUpdates(this);
          locationManager.requestLocationUpdates(
              LocationManager.GPS_PROVIDER, 0, 0, this);
          eventCount = 0;
        }
      }
    };

    try {
      Criteria bestByGPSprovider = new Criteria();
      bestByGPSprovider.setAccuracy(Criteria.ACCURACY_COARSE);
      bestByGPSprovider.setPowerRequirement(Criteria.POWER_LOW);
      String bestProviderGPS = locationManager.getBestProvider(bestByGPSprovider, true);
      // Seeds the native side with the last known GPS fix, else the network one, before live
      // updates start.
      lastLocation = locationManager.
              getLastKnownLocation(LocationManager.GPS_PROVIDER);
      if (lastLocation == null)
        lastLocation = locationManager.
                getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      updateNativeLocation(lastLocation);
      // getBestProvider returns null when no enabled provider matches, and the resulting exception
      // is swallowed below.
      locationManager.requestLocationUpdates(bestProviderGPS, 0, 0, locationListener);
    } catch (Exception e) {
      String msg = "Exception=" + e;
    }
  }

  public void openStoreListing(String packageName, String utmCampaignValue) {
    String referrerUri = "&referrer=utm_campaign%3D" + utmCampaignValue;
    // Opens the store app first and falls back to the web page if no activity handles the market
    // scheme.
    Intent launchStoreIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + packageName + referrerUri));
    launchStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
            | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    try {
      startActivity(launchStoreIntent);
    }
    catch (
            ActivityNotFoundException anfe) {
      Intent launchWebIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/details?id=" + packageName + referrerUri));
      launchWebIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
              | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
              | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
      startActivity(launchWebIntent);
    }
  }

  public void updateNativeLocation(Location location) {
    if (location == null) return;
    try {
      double lat = location.getLatitude(),
              lon = location.getLongitude();
      float accuracy = location.getAccuracy(),
              speed = location.getSpeed();
      long time = location.getTime();
      PSTJNILib.update_location(lat, lon, accuracy, speed, time);

      GeomagneticField mag = new GeomagneticField((float) lat, (float) lon,
              (float) location.getAltitude(), System.currentTimeMillis());
      float angle = mag.getDeclination();
      PSTJNILib.update_magfix(angle);
    } catch (Throwable err) {
    }
  }

  public boolean isBetterLocation(Location location,
                                  Location currentBestLocation) {
    // With no previous fix, any fix is taken.
    if (currentBestLocation == null) {
      return true;
    }

    // 120000 ms; a fix more than this much newer always wins and one this much older always loses,
    // whatever its accuracy.
    final int TWO_MINUTES = 1000 * 60 * 2;
    long timeDelta = location.getTime() - currentBestLocation.getTime();
    boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
    boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
    boolean isNewer = timeDelta > 0;

    if (isSignificantlyNewer) {
      return true;
    } else if (isSignificantlyOlder) {
      return false;
    }
    // The int cast drops fractions, so fixes within 1 m of each other count as neither better nor
    // worse; for example 30 m against 50 m gives -20, better.
    int accuracyDelta = (int) (location.getAccuracy() -
        currentBestLocation.getAccuracy());
    int accuracyWorse = accuracyDelta > 0 ? 1 : 0,
        accuracyBetter = accuracyDelta < 0 ? 1 : 0,
        accuracySignificantlyWorse = accuracyDelta > 200 ? 1 : 0;

    String locProvider = location.getProvider(),
        bestLocProvider = currentBestLocation.getProvider();
    // Two null providers count as the same provider.
    boolean isFromSameProvider =
        locProvider == null ? bestLocProvider == null : locProvider.equals(bestLocProvider);

    if (accuracyBetter != 0) {
      return true;
    } else if (isNewer != false && accuracyWorse == 0) {
      return true;
    } else if (isNewer != false && accuracySignificantlyWorse == 0 && isFromSameProvider) {
      return true;
    }
    return false;
  }

//<editor-fold desc="Sensors">
  public static void CJSA(){}
  public static void CJHA(){}
  public static void CJLA(){}
  public static void CJRL(){}
  public static void CJRA(){}
  public static void CJSVA(){}

  @Override
  public void onSensorChanged(SensorEvent event) {
    try {
      long timeStampNs = event.timestamp;
      if(event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
        float[] evValues = event.values;
        float w = 10000;
        // Some devices report only three rotation-vector values; the fourth is then sent as 10000.
        if (evValues.length >= 4)
          w = evValues[3];
        PSTJNILib.sensor_rotation_vector(
            evValues[0], evValues[1], evValues[2], w,
            timeStampNs);

      }
      if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
        float[] evValues = event.values;
        // Native channel ids: 1 accelerometer, 2 magnetic field, 3 gyroscope.
        PSTJNILib.sensor3x(1, evValues[0], evValues[1],
            evValues[2], timeStampNs);
      }
      if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
        float[] evValues = event.values;
        PSTJNILib.sensor3x(2, evValues[0], evValues[1],
            evValues[2], timeStampNs);
      }
      if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
        float[] evValues = event.values;
        PSTJNILib.sensor3x(3, evValues[0], evValues[1],
            evValues[2], timeStampNs);}
    } catch (Throwable err) {
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
//</editor-fold>

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // Focus changes before native start-up are ignored.
    if (!initialized) return;

    refreshFocusState();
  }

  public final void refreshFocusState() {
  }

  @Override
  public void onCardboardTrigger() {
  }

  @Override
  public void onNewFrame(HeadTransform headTransform) {
    long nowMicros = SystemClock.uptimeMillis();
    // Milliseconds to seconds: a 16 ms gap gives dt = 0.016.
    float dt = (float)((nowMicros - lastFrameTime) / 1000.0);
    lastFrameTime = nowMicros;

    float[] head = new float[3];
    headTransform.getTranslation(head, 0);
    headTransform.getQuaternion(rotationQuat, 0);
    // uptimeMillis times 1000000 gives nanoseconds, the same unit as SensorEvent.timestamp, so
    // both sources feed one time base.
    PSTJNILib.sensor_rotation_vector(
        rotationQuat[0],rotationQuat[1],rotationQuat[2],rotationQuat[3], nowMicros * 1000000L);
    try{
      PSTJNILib.update(dt);
    } catch (Throwable err) {
    }
  }

  @Override
  public void onDrawEye(Eye eye) {
    boolean notLeft = (eye.getType() != Eye.Type.LEFT);

    float eye_dist = interpupillaryDistance;
    FieldOfView fov = eye.getFov();

    try {
      // Any eye that is not the left one is sent as 1.
      PSTJNILib.vr_render(notLeft? 1 : 0, eye_dist,
          fov.left, fov.right, fov.bottom, fov.top);
    } catch (Throwable err) {
    }
  }

  @Override
  public void onFinishFrame(Viewport viewport) {

  }

  @Override
  public void onSurfaceChanged(int width, int height) {
    String msg = "onSurfaceChanged, w=" + width + ", h=" + height;
    PSTJNILib.resize(width, height);
    HeadMountedDisplayManager manager = new HeadMountedDisplayManager(this);
    float ipdMeters = manager.hmd.cardboardDevice.interLensDistance;

    // Metres to millimetres: 0.064 becomes 64; until the first surface change the default stays
    // 62.
    interpupillaryDistance = ipdMeters * 1000.0f;
  }

  @Override
  public void onSurfaceCreated(EGLConfig eglConfig) {

  }

  @Override
  public void onRendererShutdown() {
    
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    // 255 is the location request and 166 the storage request, matching the codes passed to
    // requestPermissions.
    switch (requestCode) {
      case 255:
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startLocationTracking();
        }
        return;
      case 166:
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          initNative();
          startMusicIfNeeded();
          refreshFocusState();
        } else {
          // A storage denial asks again or exits; there is no way to continue without the
          // permission.
          final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PSTActivity.this);
          dialogBuilder.setMessage("External storage access" +
                  " is required or app can't running normally!");
          dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
              ActivityCompat.requestPermissions(PSTActivity.this,
                      new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                      166);
            }
          });
          dialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();

              PSTActivity.this.finish();
              System.exit(0);
            }
          });
          dialogBuilder.setCancelable(false);
          final AlertDialog dialog = dialogBuilder.create();
          dialog.show();
        }
        return;
    }
  }

  public long lastFrameTime = SystemClock.uptimeMillis();

  // Rotation quaternion
  public float[] rotationQuat = new float[4];

  public float interpupillaryDistance = 62.0f;
}
