package io.vallelin.locs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import com.google.gson.JsonObject;
import io.vallelin.locs.common.storage.CustomPreferenceManager;
import io.vallelin.locs.contextprovider.ContextProvider;
import io.vallelin.locs.finder.EntityFinder;
import io.vallelin.locs.initialize.AndroidValleLin;
import io.vallelin.locs.initialize.AndroidValleLinResult;
import io.vallelin.locs.initialize.AndroidValleLinStatus;
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator;
import io.vallelin.networkmodule.NetworkService;
import io.vallelin.server.ValleLinServer;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/**
 * The Android 9 host of the SDK in a test: a fresh app process (the SDK's singletons and
 * WorkManager's are per process), the local server as the SDK's backend through the stored main
 * config, and the status callbacks the app would register.
 */
public class SdkHost {
    public static final String GAID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    public final Application app = RuntimeEnvironment.getApplication();
    public final ValleLinServer server;
    public final List<AndroidValleLinResult> statuses = new CopyOnWriteArrayList<>();

    public SdkHost() throws Exception {
        freshProcess();
        AndroidValleLin.addAndroidValleLinStatusCallback(statuses::add);

        server = new ValleLinServer();
        pointAt(app, server);
    }

    /**
     * Points the SDK of this app at the local server: the main config stored as a first run has it
     * (isLocal, so the first work cycle downloads the server's copy).
     */
    public static void pointAt(Context app, ValleLinServer server) {
        server.mainConfig = mainConfig(server, false);
        storeConfig(app, mainConfig(server, true));
    }

    public static void storeConfig(Context app, JsonObject config) {
        CustomPreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("vallelin.mainConfig", config.toString()).commit();
    }

    /** The main config that points every URL of the SDK at the local server. */
    public static JsonObject mainConfig(ValleLinServer server, boolean local) {
        JsonObject android = new JsonObject();
        android.addProperty("baseUrlDomain", server.hostAndPort());
        android.addProperty("stage", "prod");
        android.addProperty("ipv4Url", "http://" + server.hostAndPort() + "/ip");
        android.addProperty("legacyFallbackEnabled", false);
        android.addProperty("isLocal", local);
        android.addProperty("emptyWorkerMinutes", 15);
        JsonObject config = new JsonObject();
        config.add("android", android);
        return config;
    }

    public SharedPreferences prefs() {
        return CustomPreferenceManager.getDefaultSharedPreferences(app);
    }

    public void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The advertising id as the SDK cached it on an earlier run (Play services is not on the host). */
    public void cachedGaid() {
        prefs().edit().putString("x.adid.key", GAID).commit();
    }

    public boolean hasStatus(AndroidValleLinStatus status) {
        for (AndroidValleLinResult result : statuses) if (result.getAndroidValleLinStatus() == status) return true;
        return false;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work and callbacks post back to it). */
    public boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** The state of the SDK's unique work, null while there is none (or no WorkManager yet). */
    public WorkInfo.State uniqueWorkState(String name) {
        try {
            if (!io.vallelin.locs.utils.WorkManagerUtils.INSTANCE.workManagerIsInitialized()) return null;
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
            return infos.isEmpty() ? null : infos.get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs a database read off the main thread, as Room wants. */
    public <T> T onBackground(java.util.function.Supplier<T> read) {
        try {
            return java.util.concurrent.CompletableFuture.supplyAsync(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Rows of the SDK's location table from one source ("flp" background updates, "inmem"). */
    public int countLocations(String source) {
        return onBackground(() -> {
            try (android.database.Cursor c = EntityFinder.getAppDatabase().query(
                    "SELECT COUNT(*) FROM locx WHERE source = ?", new Object[] {source})) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        });
    }

    /** The SDK's singletons as a new app process has them, after the last test's work is done. */
    public static void freshProcess() throws Exception {
        quiesce();
        resetStatic(ContextProvider.class, "context");
        resetStatic(WorkManagerImpl.class, "sDefaultInstance");
        resetStatic(WorkManagerImpl.class, "sDelegatedInstance");
        NetworkService.Companion.setINSTANCE(null);
        io.vallelin.xlog.dependency.LibraryModule.INSTANCE = null;
        resetStatic(io.vallelin.persistence.AppDatabase.class, "sInstance");   // reopened from this app's files
        resetStatic(io.vallelin.locs.utils.DbHelper.class, "INSTANCE$1");
        EntityFinder.INSTANCE.setInitialized(false);
        ConstraintWorkCoordinator.INSTANCE.setLastRun(0L);
        AndroidValleLin.removeAllAndroidValleLinStatusCallbacks();
    }

    /**
     * Lets the SDK's background work of this process finish, so that none of it reaches the next
     * test's process state: WorkManager's work is cancelled and its executor and the SDK's pool drained.
     */
    public static void quiesce() throws Exception {
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        WorkManagerImpl workManager = (WorkManagerImpl) instance.get(null);
        if (workManager != null) {
            workManager.cancelAllWork().getResult().get(10, java.util.concurrent.TimeUnit.SECONDS);
            drain((java.util.concurrent.ThreadPoolExecutor) workManager.getConfiguration().getExecutor());
        }
        settle();
    }

    /** Waits until the SDK's own pool has run what it was handed. */
    public static void settle() throws Exception {
        Field pool = io.vallelin.locs.utils.ThreadUtils.class.getDeclaredField("executor");
        pool.setAccessible(true);
        drain((java.util.concurrent.ThreadPoolExecutor) pool.get(null));
    }

    private static void drain(java.util.concurrent.ThreadPoolExecutor executor) throws InterruptedException {
        for (int i = 0; i < 400 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    public void close() throws Exception {
        quiesce();
        AndroidValleLin.removeAllAndroidValleLinStatusCallbacks();
        server.stop();
    }

    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
