/*
 * Static helpers for device and app facts: package version lookups, a weighted random pick, hex
 * encoding, a check of the device model against a fixed list, storing the application context in
 * AppContext, one-time creation of the crash catcher, and small file writes. The only state these
 * methods share is the model list built in the static block, plus the AppContext and crash
 * singletons they read or set. The package lookups return -1 instead of throwing when the package
 * is missing or a null is hit.
 */
package unnamed;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeviceUtils {
    /**
     * Holds upper-case model names that isKnownBrokenDevice matches exactly; the list is filled
     * once in the static initializer.
     */
    public static List<String> unsupportedModels;

    static {
        ArrayList arrayList = new ArrayList();
        unsupportedModels = arrayList;
        arrayList.add("Z982");
        unsupportedModels.add("N9560");
        unsupportedModels.add("N9137");
        unsupportedModels.add("ZTE BLADE A330");
    }

    public DeviceUtils() {
    }

    public static void noOp() {
    }

    // Picks an index at random, each weight being a percentage share.
    public static int pickWeightedIndex(int[] weights) {
        int index = -1;
        if (weights.length == 0) {
            return -1;
        }
        // The roll is uniform over 1..100, and index i owns the range above the sum of the earlier
        // weights, up to and including that sum plus weights[i]. For {30, 50, 20}, a roll of 30
        // picks 0, 31 picks 1 and 81 picks 2. If the weights add up to less than 100, a roll above
        // the total matches nothing and -1 comes back.
        int roll = new Random().nextInt(100) + 1;
        int lowerBound = 0;
        for (int i = 0; i < weights.length; i++) {
            int weight = weights[i];
            if (roll > lowerBound && roll <= weight + lowerBound) {
                index = i;
                break;
            }
            lowerBound += weight;
        }
        return index;
    }

    public static int getTargetSdkVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(packageName, 0).applicationInfo;
            return applicationInfo.targetSdkVersion;
        } catch (NullPointerException | PackageManager.NameNotFoundException unused) {
            return -1;
        }
    }

    public static boolean canCreateTrackSelector(Context context) {
        try {
            new DefaultBandwidthMeter.Builder(context).build();
            // Building the bandwidth meter and the track selector tests whether the ExoPlayer
            // classes load and construct on this device. NoClassDefFoundError is caught along with
            // Exception, so a missing library gives false instead of a crash.
            new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.75f, 0.75f, Clock.DEFAULT));
            return true;
        } catch (Exception | NoClassDefFoundError unused) {
            return false;
        }
    }

    public static boolean isOreoOrNewer() {
        if (BuildInfo.getInstance() != null) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }
        throw null;
    }

    public static void setApplicationContext(Context context) {
        // A context that isn't the Application is swapped for its application context, so the
        // static field doesn't keep a shorter-lived component such as an activity alive.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        AppContext.context = context;
    }

    public static boolean isOfflineState() {
        int runSpeed = DeviceInfoProvider.getInstance().getRunSpeed();
        // Both -1 and 0 count as offline; every other run speed counts as online.
        return runSpeed == -1 || runSpeed == 0;
    }

    public static void initCrashCatcher(Context context) {
        ProtoHelper.newBuilderWith("[initialiseCrashCatcher] called in process: ").append(android.os.Process.myPid()).toString();
        // Returns early once the catcher exists, so repeated calls create at most one
        // CrashReporter and one CrashCatcher.
        if (CrashCatcher.instance != null) {
            return;
        }
        String endpointHostname = ServerConfig.from(AppSettings.Holder.INSTANCE).endpointHostname;
        if (CrashReporter.instance == null) {
            CrashReporter.instance = new CrashReporter();
        }
        CrashReporter crashReporter = CrashReporter.instance;
        ProtoHelper.newBuilderWith("[CrashCatcher.init()] pid: ").append(android.os.Process.myPid()).toString();
        if (CrashCatcher.instance == null) {
            CrashCatcher.instance = new CrashCatcher(crashReporter);
        }
    }

    public static char[] toHexChars(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 255 turns the signed byte into 0..255, so the shift doesn't carry the
            // sign; byte -1 becomes 255 and is written as F, F.
            int v = bytes[j] & 255;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[(j * 2) + 1] = hexArray[v & 15];
        }
        return hexChars;
    }

    public static boolean isKnownBrokenDevice() {
        String modelUpperCase = Build.MODEL != null ? Build.MODEL.toUpperCase() : "";
        // Only release 7.1.1 is checked, and there the upper-cased model must either be in the
        // list or start with a fixed prefix. A null model becomes an empty string, which matches
        // neither test.
        return Build.VERSION.RELEASE.equals("7.1.1") && (unsupportedModels.contains(modelUpperCase) || modelUpperCase.startsWith("TECNO"));
    }

    public static int getVersionCode(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (NullPointerException | PackageManager.NameNotFoundException unused) {
            return -1;
        }
    }

    public static boolean writeContentToFile(Context context, String fileName, String content) {
        String message = "[writeContentToFile] content: " + content;
        // Empty content returns false before the file is opened, so an existing file stays as it
        // is.
        if (content.isEmpty()) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE truncates an existing file rather than appending to it.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
            return true;
        } catch (IOException unused) {
            return false;
        } catch (NullPointerException unused) {
            return false;
        } finally {
            // closeQuietly runs on every path, so the stream is released whether the write
            // succeeded or threw; fos is still null here if opening failed.
            AppContext.closeQuietly(fos);
        }
    }

    public static void createFileIfMissing(String path) {
        File file = new File(path);
        // Failure to create the file is ignored, so callers can't assume the file exists
        // afterwards.
        if (!file.exists()) {
            ProtoHelper.concatThree("createFileIfDoesNotExist() called with: path = [", path, "] - Does not exist, trying to create a new file");
            try {
                file.createNewFile();
            } catch (IOException unused) {
            }
        }
    }

    public static void setApplicationContextFromService(Service service) {
        // Unlike setApplicationContext, this takes the service's application context without
        // checking the type.
        AppContext.context = service.getApplicationContext();
    }
}
