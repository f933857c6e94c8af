package io.vallelin.xlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.vallelin.locs.interceptors.InterceptorsManager;
import io.vallelin.server.ValleLinServer;
import io.vallelin.utils.logging.XLog;
import io.vallelin.xlog.data.ConfigSettings;
import io.vallelin.xlog.data.ExceptionLog;
import io.vallelin.xlog.data.LogRepository;
import io.vallelin.xlog.dependency.LibraryModule;
import io.vallelin.xlog.persistence.XLogDb;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class XLoggerTest {
    private ValleLinServer server;
    private Context context;
    private final List<Throwable> forwarded = new ArrayList<>();
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        io.vallelin.locs.SdkHost.quiesce();   // an earlier test's SDK work re-initializes XLogger otherwise
        server = new ValleLinServer();
        context = RuntimeEnvironment.getApplication();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> forwarded.add(throwable));
    }

    @After
    public void tearDown() {
        XLogger.get().getCrashManager().resetForTesting();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        RxJavaPlugins.reset();
        XLogDb.INSTANCE.close();
        server.stop();
    }

    private ConfigSettings settings(boolean rxHandler, boolean sendInBatches) {
        return settings(rxHandler, sendInBatches, "");
    }

    private ConfigSettings settings(boolean rxHandler, boolean sendInBatches, String suppressedPackages) {
        return new ConfigSettings("io.vallelin.xlog", "1.0", 0, 1, 10, 0L, false, false, false, "install-1",
                null, true, sendInBatches, true, true, Log.ERROR, 7, 10, rxHandler, suppressedPackages, "", Collections.emptyList(),
                InterceptorsManager.INSTANCE.getGzipRequestInterceptor(), null, true, server.hostAndPort());
    }

    /** Starts XLogger as the SDK does in a new process, with the settings naming the local server. */
    private XLogger start(ConfigSettings settings) {
        XLogDb.INSTANCE = null;
        LibraryModule.INSTANCE = null;
        if (XLogger.isInitialized()) XLogger.get().reInitialize(context, settings);
        else XLogger.initialize(context, settings);
        return XLogger.get();
    }

    private <T> T onLogExecutor(Callable<T> task) throws Exception {
        return XLogger.get().getLibraryModule().getSingleExecutor().submit(task).get();
    }

    @Test
    public void initAndReinitInstallHandlersAndSettings() {
        List<Throwable> rxErrors = new ArrayList<>();
        Consumer<Throwable> previousRxHandler = rxErrors::add;
        RxJavaPlugins.setErrorHandler(previousRxHandler);

        XLogger logger = start(settings(true, false));
        assertTrue(XLogger.isInitialized());
        assertNotNull(logger.getLogRepository());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof XLogExceptionHandler);
        assertTrue(RxJavaPlugins.getErrorHandler() instanceof ValleLinRxJavaPluginsErrorHandler);
        RxJavaPlugins.onError(new IllegalStateException("rx"));
        assertEquals(1, rxErrors.size());

        ConfigSettings second = settings(false, true);
        logger.reInitialize(context, second);
        assertSame(previousRxHandler, RxJavaPlugins.getErrorHandler());
        assertSame(second, logger.getLibraryModule().getRemoteConfig().getConfigSettings());
    }

    @Test
    public void uncaughtCrashIsStoredAndStillForwarded() throws Exception {
        start(settings(false, false));
        RuntimeException crash = new RuntimeException("boom");
        RuntimeException foreign = new RuntimeException("not ours");
        foreign.setStackTrace(new StackTraceElement[] {new StackTraceElement("com.example.App", "run", "App.java", 1)});
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), foreign);

        assertEquals(List.of(crash, foreign), forwarded);
        List<ExceptionLog> logs = onLogExecutor(() ->
                XLogger.get().getLogRepository().getExceptionDao().getExceptionLogs(10, true, true));
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).getError().endsWith("XLoggerTest:boom"));
        assertEquals(1, logs.get(0).getTotal());
    }

    @Test
    public void aTrailingCommaInTheSuppressedPackagesSuppressesNoOtherCrash() {
        start(settings(false, false, "com.example.Lib,"));
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(List.of(crash), forwarded);
    }

    @Test
    public void caughtErrorsAreCountedPerErrorAndPriority() throws Exception {
        LogRepository repository = start(settings(false, false)).getLogRepository();
        IllegalArgumentException caught = new IllegalArgumentException("bad");
        XLog.e(caught);
        XLog.e(caught);
        XLog.w(caught);   // below saveCaughtMinPriority: not stored
        ExceptionLog logged = onLogExecutor(() ->
                repository.getExceptionDao().getExceptionLogWithPriority(repository.constructErrorStringFromThrowable(caught), Log.ERROR));
        assertEquals(2, logged.getTotal());
        assertEquals(1, (int) onLogExecutor(() -> repository.getExceptionDao().countExceptionLogs(false, false)));

        // the core's own insert of a crash it caught
        onLogExecutor(() -> {
            repository.getExceptionDao().incrementAndInsert(repository.mapToExceptionLog(caught, false, false, 7));
            return null;
        });
        assertEquals(1, (int) onLogExecutor(() -> repository.getExceptionDao().countExceptionLogsWithPriority(7)));

        // a throwable with no stack frames is stored under its own class
        IllegalStateException bare = new IllegalStateException("no frames");
        bare.setStackTrace(new StackTraceElement[0]);
        XLog.e(bare);
        assertNotNull(onLogExecutor(() -> repository.getExceptionDao()
                .getExceptionLogWithPriority("java.lang.IllegalStateException:no frames", Log.ERROR)));
    }

    @Test
    public void savedExceptionsAreUploadedAndDeleted() throws Exception {
        LogRepository repository = start(settings(false, true)).getLogRepository();
        RuntimeException first = new RuntimeException("first");
        onLogExecutor(() -> {
            repository.saveException(first, true, false, null);
            repository.saveException(new RuntimeException("second"), false, false, Log.ERROR);
            repository.flushExceptionsIfReady();   // records the first flush time only
            return null;
        });
        assertTrue(server.exceptionLogs.isEmpty());

        onLogExecutor(() -> {
            repository.flushExceptionsIfReady();
            return null;
        });
        assertEquals(2, server.exceptionLogs.size());
        assertTrue(server.requests.contains("POST /prod/sdk-logs"));
        assertEquals("install-1", server.exceptionLogs.get(0).get("install_id").getAsString());
        assertNull(onLogExecutor(() -> repository.getException(first)));
        assertEquals(0L, (long) onLogExecutor(() -> repository.getExceptionDao().count()));
    }
}
