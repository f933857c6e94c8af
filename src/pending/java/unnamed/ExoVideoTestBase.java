/*
 * Base for ExoPlayer video tests. The constructor chooses a report sink and a test runner from the
 * global config. perform fixes the test duration and, while the shared started flag is clear,
 * starts one test through setUpTest. setUpTest stops early on an empty URL or no connectivity;
 * otherwise it records timing and starts the progress, countdown, connectivity, report and
 * traffic-stats helpers around the runner, and only then calls startTest. Subclasses supply the
 * connection type recorded on the runner.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONObject;

public abstract class ExoVideoTestBase extends VideoDataSource
{
    public ExoVideoTestBase()
    {
        Context context = AppContext.context;
        TelephonyHelper telephony = SpeedTestConfigProvider.telephony;
        ReportSink r;
        ConfigWrapper config = ConfigManager.getInstance().config;
        // The extended sink also receives the configured reporter endpoint; the simple sink takes
        // only the telephony helper.
        boolean useExtendedReporter = config.useExtendedReporter();
        String reporterEndpoint = config.getReporterEndpoint();
        if (useExtendedReporter)
        {
            r = new ExtendedReportSink(telephony, reporterEndpoint);
        }
        else
        {
            r = new SimpleReportSink(telephony);
        }

        ConnectivityProvider
                netProv =
                new ConnectivityProvider(PermissionChecker.Holder.INSTANCE, (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE));
        // use_exoplayer_threading, default false, selects ThreadedVideoTestRunner. Both runners
        // get the same sink, connectivity provider and buffer size.
        boolean isEventNotificationsEnabled = config.videoSection.getBoolean("use_exoplayer_threading",
                                                                             false);
        final int exoPlayerDataSourceBufferSize = config.getExoPlayerBufferSize();
        dataSink = isEventNotificationsEnabled ? new ThreadedVideoTestRunner(context, r, netProv,
                                                                             exoPlayerDataSourceBufferSize) : new DefaultVideoTestRunner(
                context, r, netProv, exoPlayerDataSourceBufferSize);
    }

    public abstract String getConnectionType();

    @Override
    public void perform(Instruction instruction)
    {
        super.perform(instruction);
        String logMessage = String.format("[VIDEO STARTED] perform() called with: instruction = [%s]",
                                          instruction);
        // The duration is written only while no test has started, so a later perform cannot change
        // the length of a running test.
        if (!VideoDataSource.started.get())
        {
            VideoInstruction videoInstruction = (VideoInstruction) instruction;
            long mDuration = videoInstruction.parameters.duration;
            // -1 means no duration was given. The video section's test_length is used instead, or
            // 10000 when that key is missing or not an int.
            if (mDuration == -1)
            {
                JSONObject videoConfig = ConfigManager.getInstance().config.videoSection.json;
                int testLength = 10000;
                try
                {
                    testLength = videoConfig.getInt("test_length");
                }
                catch (Exception e)
                {
                }
                mDuration = testLength;
            }
            dataSink.duration = mDuration;
        }
        // started is static on VideoDataSource, so while it stays set every later perform returns
        // here.
        if (VideoDataSource.started.get())
        {
            return;
        }
        VideoDataSource.started.set(true);
        dataSink.connectionType = getConnectionType();
        VideoTestRunner exoTestReporter = this.dataSink;
        exoTestReporter.playerType = "EXO-PLAYER-API";

        VideoTestConfig testConfig = exoTestReporter.testConfig;
        // A null test config yields an empty URL and format.
        String resource = testConfig == null ? "" : testConfig.url;
        String format = testConfig == null ? "" : testConfig.format;
        VideoTestResource config = new VideoTestResource(resource);
        setUpTest(config, format);
    }

    /**
     * Method that starts video test.
     *
     * @param test   test config used to start the test.
     * @param format video format.
     */
    public void setUpTest(VideoTestResource test, String format)
    {
        VideoTestRunner dataSink1 = dataSink;
        // Reset before any checks, so each run starts uncancelled.
        dataSink1.cancelled.set(false);
        // Both early exits log the reason, then abort and finish the runner, so none of the
        // helpers below are started.
        if (!test.hasUrl())
        {
            dataSink1.logEvent("EMPTY_URL", null);
            dataSink1.abort();
            dataSink1.finish();
            return;
        }
        if (!dataSink1.connectivity.isConnected())
        {
            dataSink1.logEvent("NO_CONNECTION", null);
            dataSink1.abort();
            dataSink1.finish();
            return;
        }
        final String videoUrl = test.url;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setUpTest() called with: resource = [");
        stringBuilder.append(videoUrl);
        stringBuilder.append("]");
        stringBuilder.append(" From thread: ");
        StringBuilders.finish(stringBuilder,
                StringBuilders.appendThread(stringBuilder, " isMainThread [") == Looper.getMainLooper(), "]");
        dataSink1.url = videoUrl;
        // setupStartTime and initialisationStartTime use uptimeMillis, which is unaffected by
        // wall-clock changes.
        dataSink1.setupStartTime = SystemClock.uptimeMillis();
        StringBuilders.concat("VideoTest started called with: url = [", videoUrl, "]");
        if (dataSink1.stateListener != null)
        {
            PlayerStateTracker listener = (PlayerStateTracker)(dataSink1.stateListener);
            PlayerStateInfo state = listener.state;
            state.url = videoUrl;
            listener.updateState(state, PlayerState.PLAYER_PREPARING);
        }

        // A progress thread is created only when none exists or the existing one was interrupted,
        // so a live updater is reused across runs.
        if (dataSink1.progressThread == null || dataSink1.progressThread.isInterrupted())
        {

            dataSink1.progressThread = new Thread(dataSink1.progressUpdater);
            dataSink1.progressThread.setPriority(Thread.MAX_PRIORITY);
            dataSink1.progressThread.setName("PROGRESS-UPDATER-THREAD");
            dataSink1.progressThread.start();
        }
        dataSink1.logEvent("START_INITIALISATION", null);
        dataSink1.initialisationStartTime = SystemClock.uptimeMillis();
        dataSink1.initialise();
        dataSink1.countDownThread = new HandlerThread("VideoTest-CountDown");

        dataSink1.countDownThread.start();
        // Reads testConfig directly, so this path needs a non-null test config on the runner. A
        // positive global timeout posts a watchdog to the countdown thread; zero or negative
        // leaves it off.
        long test_end_timeout = dataSink1.testConfig.globalTimeout;
        if (test_end_timeout > 0)
        {
            dataSink1.globalTimeout = test_end_timeout;
            (new Handler(dataSink1.countDownThread.getLooper())).post(new GlobalTimeoutRunnable(dataSink1));
          dataSink1.logValue("GLOBAL_TIMEOUT", Integer.valueOf((int) test_end_timeout));
       }

        dataSink1.initialisationTimeout = dataSink1.testConfig.initialisationTimeout;
        dataSink1.logValue("INITIALISATION_TIMEOUT",  Integer.valueOf((int) dataSink1.initialisationTimeout));
        dataSink1.bufferingTimeout = dataSink1.testConfig.bufferingTimeout;
        dataSink1.logValue("BUFFERING_TIMEOUT",  Integer.valueOf((int) dataSink1.bufferingTimeout));
        dataSink1.seekingTimeout = dataSink1.testConfig.seekingTimeout;
        dataSink1.logValue("SEEKING_TIMEOUT",  Integer.valueOf((int) dataSink1.seekingTimeout));

        (new Handler(dataSink1.countDownThread.getLooper())).post(new TimeoutCheckRunnable(dataSink1));
        // Network changes are routed back to the runner while the monitor watches the runner's
        // connectivity provider.
        NetworkChangeHandler networkChangeHandler = new NetworkChangeHandler(dataSink1, dataSink1.context);
        dataSink1.connectivityMonitor = new ConnectivityMonitor(dataSink1.connectivity, networkChangeHandler);
        dataSink1.connectivityMonitor.start();
        ReportSinkListener listener = new ReportSinkListener(dataSink1, dataSink1.context);
       dataSink1.reportSink.listener = listener;
        dataSink1.reportSink.start( dataSink1.reportCallback );
        TrafficPoller trafficMonitor = new TrafficPoller(new TrafficStatsMonitor(),  new TrafficStatsCallback(dataSink1), 30L);
        dataSink1.trafficPoller = trafficMonitor;
       TrafficPoller trafficMonitor1 = trafficMonitor;
        // A poll thread is started only if the new poller has no running thread.
        if (!(trafficMonitor1.thread != null && !trafficMonitor1.thread.isInterrupted()))
        {
            trafficMonitor1.thread = new Thread(new TrafficPollRunnable(trafficMonitor1));
            trafficMonitor1.thread.setName("TRAFFIC-STATS-THREAD");
            trafficMonitor1.thread.start();
        }
        // startTest runs last, after every monitor and timeout is in place, so events from the
        // start of playback are observed.
        dataSink1.startTest(test);
    }
}
