/*
 * Runs a download speed test on threadCount worker threads. prepareResult attaches the ping and
 * report listeners, resets the event log, restarts the monitors and picks a server through
 * ServerSelector. It then builds an HTTP or HTTPS downloader, starts the workers, and waits with
 * them on a barrier before calling startTask. Workers and listeners reach the barrier, result,
 * timer and event log through the static helpers. onDataReceived takes the first chunk as the
 * transfer start and counts later chunks as progress, and getFormattedResult stops the monitors
 * and returns the serialized events.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An implementation of {@link BaseSpeedTest} that performs the download speed test on several
 * threads against a selected server.
 */
public class DownloadTask extends BaseSpeedTest {
    public final ConnectivityProvider dataStore;
    public HttpConnectionSource downloader;
    /**
     * Set by prepareResult from elapsedRealtime; every event time and getElapsedTime are offsets
     * from it.
     */
    public long startTime = 0;
    public PingSource progressMonitor;
    public ReportSink networkMonitor;
    public EventRecorder eventRecorder;
    public final Context context;
    public final TelephonyHelper settings;


    public AtomicBoolean running = new AtomicBoolean(false);

    public DownloadTask(Context context, TelephonyHelper settings,
                                 ConnectivityProvider dataStore, long timeoutMs,
                                 int threadCount, SpeedTestConfig speedTestConfig, EventRecorder eventRecorder,
                                 PingSource progressMonitor,
                                 ReportSink networkMonitor,
                                 boolean shouldMeasureTraffic) {
        super(timeoutMs, threadCount, speedTestConfig, shouldMeasureTraffic);
        this.context = context;
        this.settings = settings;
        this.dataStore = dataStore;
        this.eventRecorder = eventRecorder;
        this.progressMonitor = progressMonitor;
        this.networkMonitor = networkMonitor;
        // Both scheduleTimer and onDataReceived guard scheduling this task with latencyRunning, so
        // whichever runs first schedules it and the other does nothing.
        this.timerTask = new TransferTimerTask(this, TransferType.DOWNLOAD);
    }

    @Override
    public void prepareResult(SpeedMeasurementResult result, Context context) {

        // The listeners are attached before the monitors are restarted below, so the monitors
        // already hold this task's listeners when they start.
        if (progressMonitor != null) {
            progressMonitor.listener = new DownloadPingListener(this, eventRecorder);
        }

        if (networkMonitor != null) {
            networkMonitor.listener = new DownloadReportListener(this, eventRecorder);
        }

        // startTime is set right before START is logged, so START carries an offset of about zero,
        // and the cleared recorder holds only this run's events.
        this.startTime = SystemClock.elapsedRealtime();
        this.eventRecorder.clear();
        this.eventRecorder.addEvent("START", null,
                SystemClock.elapsedRealtime() - startTime);

        // Each monitor is stopped and started again, so a repeated prepareResult restarts it; the
        // report monitor is started with the method's context argument, not this.context.
        if (progressMonitor != null) {
            progressMonitor.stop();
            progressMonitor.start();
        }

        if (networkMonitor != null) {
            networkMonitor.stop();
            networkMonitor.start(context);
        }

        startTransfer(TransferType.DOWNLOAD, result);
        // One party per worker plus this thread, which waits below; with threadCount 4 the barrier
        // opens on the fifth await.
        barrier = new CyclicBarrier(threadCount + 1);

        ServerSelector selector = new ServerSelector(this.context, settings, dataStore, config, result.entries);
        if (selector.status == ServerSelectionStatus.MAX_LATENCY_THRESHOLD) {
            selector.serverName = selector.selectServer(selector.serverNames);
        }
        // Fall back to a random server from the list when no valid one was selected.
        if (selector.status == ServerSelectionStatus.UNKNOWN
                || selector.serverName.equals("invalid-server-name")) {
            List<String> serverNames = selector.serverNames;
            // For a list of three names, nextInt(3) picks index 0, 1 or 2; an empty list yields
            // the literal "server-list-empty-error", which is still turned into a URL below.
            selector.serverName = serverNames.isEmpty()
                    ? "server-list-empty-error"
                    : serverNames.get(selector.random.nextInt(serverNames.size()));
        }
        String url = selector.buildUrl(selector.serverName, TransferType.DOWNLOAD);
        ProtoHelper.newBuilderWith("Download server name : ").append(selector.serverName).toString();
        String urlMessage = "Download url         : " + url;
        Endpoint endpoint = new Endpoint(selector.serverName, url);
        HttpDownloader httpDownloader;
        if (endpoint.url.startsWith("https://")) {
            httpDownloader = new HttpsDownloader(endpoint);
        } else {
            httpDownloader = new HttpDownloader(endpoint);
        }

        downloader = httpDownloader;
        result.serverName = httpDownloader.endpoint.name;

        // Start the download threads and wait until all of them have reached the barrier.
        downloader.getPath();
        for (int i = 0; i < threadCount; i++) {
            final Thread thread = new Thread(new DownloadWorker(this));
            thread.setName("DOWNLOAD-THREAD-" + i);
            addThread(thread);
            thread.start();
        }

        try {
            // An interruption or a broken barrier is ignored, and the test is started anyway.
            barrier.await();
        } catch (InterruptedException | BrokenBarrierException ex) {
        }

        startTask(downloader.getPath(),
                new DownloadFinishHandler(this));
    }

    @Override
    public String getFormattedResult() {
        // Stop monitors
        if (progressMonitor != null) {
            progressMonitor.stop();
        }
        if (networkMonitor != null) {
            networkMonitor.stop();
        }

        eventRecorder.addEvent("STOP", null,
                SystemClock.elapsedRealtime() - startTime);
        String serializedEvents = eventRecorder.serialize();
        ProtoHelper.concatThree("SP_DL_EVENTS=[", serializedEvents, "]");

        return serializedEvents;
    }

    public static SpeedMeasurementResult getResult(DownloadTask task) {
        return task.measurementResult;
    }

    public static void scheduleTimer(DownloadTask task) {
        // getAndSet makes this one-shot: only the caller that flips latencyRunning from false to
        // true schedules the timer.
        if (!task.latencyRunning.getAndSet(true)) {
            task.timer.schedule(task.timerTask, task.durationMs);
        }
    }

    public static CyclicBarrier getBarrier(DownloadTask task) {
        return task.barrier;
    }

    public static void reportEvent(DownloadTask task, String eventName, EventRecord.EventAttribute[] attrs) {
        task.eventRecorder.addEvent(eventName, attrs,
                SystemClock.elapsedRealtime() - task.startTime);
    }

    // Executed when a new chunk of data has been downloaded.
    public static void onDataReceived(DownloadTask task, int bytesReceived) {
        // Chunks that arrive after the test has finished, or while no threads are active, are
        // dropped without being counted.
        if (task.hasActiveThreads() && !task.finished) {

            // One timestamp serves as the latency end, the start time and the progress time of
            // this chunk; the getAndSet on downloadRunning lets only one worker treat a chunk as
            // the first.
            long currentTime = SystemClock.elapsedRealtime();
            // The first chunk only marks the start of the transfer.
            if (!task.downloadRunning.getAndSet(true)) {
                // Time between the request and the first chunk.
                long delay = currentTime - task.downloadDelayMs;
                // For example, a downloadDelayMs of 1000 and a first chunk at 1150 give a
                // connectionLatency of 150 ms.
                SpeedMeasurementResult result = task.measurementResult;
                result.connectionLatency = delay;
                // The timestamp for the first chunk is now.
                task.startTimeMs = currentTime;
                // The listener must be a SpeedTestController or the cast throws
                // ClassCastException; it receives the result that already holds the connection
                // latency.
                if (task.listener != null) {
                    ((SpeedTestController) task.listener).onTestFinished(result);
                }

                reportEvent(task, "DATA_TRANSFER_STARTED", null);

                if (!task.latencyRunning.getAndSet(true)) {
                    // The timer starts at the reception of the first chunk of data.
                    task.timer.schedule(task.timerTask, task.durationMs);
                }
            }

            // The following chunks are counted and reported as progress.
            else {

                task.addBytesTransferred(bytesReceived);
                // Progress goes out at most once per 30 ms: with the last report at 1000, a chunk
                // at 1020 is only counted, while one at 1031 updates the result and notifies.
                if (!task.finished && currentTime > task.getLastTransferTime() + 30L) {
                    task.setLastTransferTime(currentTime);
                    // The duration runs from the first chunk's time, startTimeMs, not from
                    // startTime.
                    task.measurementResult.setTransferDuration(currentTime - task.startTimeMs);
                    task.measurementResult.setBytesTransferred(task.totalBytesTransferred);

                    task.notifyProgress();
                }
            }
        }
    }

    public static long getElapsedTime(DownloadTask task) {
        return SystemClock.elapsedRealtime() - task.startTime;
    }
}
