package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import raltatia.server.MeasurementServer;

/**
 * Points the SDK at a local server with the given config ($BASE stands for the server's URL)
 * and, because Robolectric keeps static fields between tests, drops the SDK's open databases,
 * measurement instances and upload times of earlier tests.
 */
final class SdkTestSupport {
    static Context context;

    static MeasurementServer setUp(String config) throws Exception {
        // Threads an earlier test's SDK started (uploads) end first, so they don't record their
        // upload times in this test's settings.
        for (int i = 0; i < 500 && earlierSdkThreadsRun(); i++) {
            Thread.sleep(20);
        }
        context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
        AppContext.appContext = context;
        AppContext.instance = context;
        RoutineDatabase.instance = null;
        AlarmDatabase.DB_INSTANCE = null;
        AlarmDatabase.database = null;
        SpeedDatabase.instance = null;
        CoreDatabase.instance = null;
        SpeedDatabase.database = null;
        VideoDatabaseManager.instance = null;
        VideoDatabaseManager.database = null;
        FusedLocationProvider.InstanceHolder.instance.fusedClient = null;
        MeasurementScheduler.Holder.instance.routineDatabase = RoutineDatabase.getInstance();
        MeasurementScheduler.Holder.instance.alarmDatabase = AlarmDatabase.getInstance();
        MeasurementScheduler.Holder.instance.clearCaches();
        MeasurementScheduler.Holder.instance.routineExistsCache.clear();
        ServiceStateMonitor.Holder.INSTANCE.stop();
        CrashCatcher.instance = null;
        com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver.stopped.set(false);
        com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver.transferring.set(false);
        UploadScheduler.lastCheckTime = 0;
        UploadScheduler.lastSendTime = 0;
        DailySendScheduler.lastCheckTime = 0;
        DailySendScheduler.nextSendTime = 0;
        DataCollectionManager.Holder.instance = new DataCollectionManager();
        java.lang.reflect.Field sources = MeasurementType.class.getDeclaredField("SOURCES");
        sources.setAccessible(true);
        ((java.util.Map<?, ?>) sources.get(null)).clear();
        MeasurementServer server = new MeasurementServer("client", "secret", "key", config);
        server.setConfig(config.replace("$BASE", server.baseUrl()));
        AppSettings.Holder.INSTANCE.getPreferences().edit()
                .putString("server_base_url", server.baseUrl())
                .putString("server_client_id", "client")
                .putString("server_client_secret", "secret")
                .putString("server_hmac_key", "key")
                .commit();
        return server;
    }

    static boolean earlierSdkThreadsRun() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().matches("Thread-\\d+")) {
                for (StackTraceElement frame : thread.getStackTrace()) {
                    if (frame.getClassName().startsWith("unnamed.")
                            || frame.getClassName().startsWith("com.raltatia.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static Set<String> column(Cursor cursor) {
        Set<String> values = new HashSet<>();
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    /** Waits for the SDK's threads; the simulated clock (SystemClock) moves on with real time. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            long before = System.currentTimeMillis();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(System.currentTimeMillis() - before));
        }
    }
}
