package unnamed;

import android.content.Context;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.raltatia.datacollection.measurements.speedtest.SpeedTestState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared state and limits for one transfer (download, upload or latency). Subclasses format the
 * result. Worker threads register through addThread and are interrupted together by stopThreads.
 */
public abstract class BaseSpeedTest {

    public static Random random = new Random();
    /**
     * Test duration plus one second. A transfer that has run longer than this
     * has reached its time limit.
     */
    public long maxDurationMs;
    /**
     * Keeps track of every thread that is running for this transfer.
     */
    public List<Thread> threads;
    public volatile boolean finished;
    public SpeedMeasurementResult measurementResult;
    public Callback listener;
    public CyclicBarrier barrier;
    public AtomicBoolean downloadRunning;
    public AtomicBoolean uploadRunning;
    public AtomicBoolean latencyRunning;
    public AtomicBoolean stopRequested;
    public long downloadByteLimit;
    public long uploadByteLimit;
    public SpeedTestConfig config;
    public long totalBytesTransferred;
    /**
     * Total number of bytes buffered for upload.
     */
    public long totalBytesBuffered;
    public long startTimeMs;
    public long elapsedMs;
    public long referenceTimeMs;
    /**
     * The transfer duration after which a test is completed.
     */
    public long durationMs;
    public int threadCount;
    /**
     * A reference to a TrafficStatsMonitor used to access TrafficStats for a
     * given UID.
     */
    public TrafficStatsMonitor trafficMonitor;
    /**
     * A Boolean to indicate whether or not TrafficStatsMonitoring is supported.
     */
    public Boolean trafficStatsSupported;
    public long lastTransferTime;
    public Timer timer;
    public TimerTask timerTask;
    public boolean useDataCapping;
    /** When the first request of the transfer was sent. */
    public long downloadDelayMs;
    public AtomicBoolean transferStarted = new AtomicBoolean(false);

    public BaseSpeedTest(long durationMs, int threadCount, SpeedTestConfig config,
                         boolean useDataCapping) {

        this.useDataCapping = useDataCapping;

        // Enforce upper limit on test duration
        this.durationMs = Math.min(durationMs, 15000L);

        this.threadCount = threadCount;
        this.config = config;
        this.threads = new ArrayList<>();

        // Example: a requested 20000 ms is capped to 15000 ms, so maxDurationMs is 16000 ms.
        this.maxDurationMs = this.durationMs + 1000L;

        this.finished = false;
        this.downloadRunning = new AtomicBoolean(false);
        this.uploadRunning = new AtomicBoolean(false);
        this.latencyRunning = new AtomicBoolean(false);
        this.stopRequested = new AtomicBoolean(false);
        this.trafficMonitor = new TrafficStatsMonitor();

        // Thresholds are counted in units of 1000 bytes, so 500 gives a 500000-byte limit. A
        // threshold of zero or less turns the check off in isDataTransferLimitReached.
        this.downloadByteLimit = this.config.downloadThresholdKb
                * 1000L;
        this.uploadByteLimit = this.config.uploadThresholdKb
                * 1000L;
    }

    /**
     * Start a task on the THREAD_POOL_EXECUTOR
     *
     * @param url          The address handed to the task
     * @param asyncContext The listener handed to the task
     */
    public void startTask(String url, AsyncResultListener asyncContext) {
        new AsyncRequestTask(asyncContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    }

    /**
     * Check to see whether any threads are still running
     *
     * @return true if there are still running threads
     */
    public synchronized boolean hasActiveThreads() {
        return !threads.isEmpty();
    }

    /**
     * Returns true only when the recorded time is strictly greater than maxDurationMs. LATENCY
     * never reaches a time limit here. Upload uses uploadTimeMs when TrafficStats works and
     * uploadBufferTimeMs otherwise.
     */
    public boolean isTimeLimitReached(TransferType transferType) {

        if (measurementResult == null) {
            // No result has been submitted yet.
            return false;
        }

        if (transferType == TransferType.DOWNLOAD
                && measurementResult.downloadTimeMs > maxDurationMs) {

            return true;
        } else if (transferType == TransferType.UPLOAD) {
            long testTimeToConsider;

            if (isTrafficStatsSupported()) {
                testTimeToConsider = measurementResult.uploadTimeMs;
            } else {
                testTimeToConsider = measurementResult.uploadBufferTimeMs;
            }

            if (testTimeToConsider > maxDurationMs) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing without a listener. The listener must be a SpeedTestController, or the cast
     * throws ClassCastException. When the controller is cancelled, its queued progress updates are
     * dropped and its state returns to NOT_STARTED.
     */
    public void notifyProgress() {
        if (listener == null) {
            return;
        }

        SpeedMeasurementResult result = this.measurementResult;
        SpeedTestController controller = (SpeedTestController) listener;
        String progressMessage = "onTestProgress() called with: speedMeasurementResult = [" + result + "]";
        if (SpeedTestController.stopped) {
            controller.progressUpdates.clear();
            controller.lastState = SpeedTestState.NOT_STARTED;
        } else if (controller.lastState != SpeedTestState.JUST_COMPLETED) {
            SpeedTestListener testListener = controller.listener;
            if (testListener != null) {
                SpeedTestController.ListenerAdapter adapter = (SpeedTestController.ListenerAdapter) testListener;
            }
        }
    }

    /**
     * Cancels the current timer, if any, and replaces it with a new one.
     */
    public final void resetTimer() {
        // A cancelled Timer cannot schedule again and discards its pending tasks, so a timeout
        // task left from an earlier transfer cannot fire once it is replaced.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
    }

    /**
     * Checks whether the TrafficStats API methods are supported by this device.
     *
     * @return true if TrafficStats monitoring methods return values other than
     * TrafficStats.UNSUPPORTED
     */
    public boolean isTrafficStatsSupported() {
        // The answer is cached here and in the monitor, so TrafficStats is queried at most once.
        // It counts as supported only when both the receive and the transmit counters for the
        // monitor's uid are not -1, the TrafficStats.UNSUPPORTED value.
        if (trafficStatsSupported == null) {
            TrafficStatsMonitor monitor = this.trafficMonitor;
            if (monitor.supported == null) {
                monitor.supported = new AtomicBoolean(TrafficStats.getUidRxBytes(monitor.uid) != -1L
                        && TrafficStats.getUidTxBytes(monitor.uid) != -1L);
            }
            trafficStatsSupported = monitor.supported.get();
            ProtoHelper.newBuilderWith("TrafficStats monitoring supported?: ").append(trafficStatsSupported).toString();
        }

        return trafficStatsSupported;
    }

    public long getLastTransferTime() {
        synchronized (this) {
            return lastTransferTime;
        }
    }

    /**
     * Increment the total bytes transferred counter.
     */
    public synchronized void addBytesTransferred(long bytes) {
        // Worker threads report bytes concurrently. Synchronizing keeps increments from being
        // lost.
        this.totalBytesTransferred += bytes;
    }

    public synchronized void setLastTransferTime(long newTime) {
        lastTransferTime = newTime;
    }

    /**
     * Always false when data capping is off, when the threshold for the type is not positive, or
     * for LATENCY. The limit counts as reached once the count is equal to or above it.
     */
    public boolean isDataTransferLimitReached(
            TransferType transferType) {
        boolean limitReached = false;

        ProtoHelper.appendFlag(new StringBuilder().append("isDataTransferLimitReached called for ")
                .append(transferType)
                .append(" (useDataCapping= "), useDataCapping, ")");

        if (!useDataCapping) {
            return limitReached;
        }

        if (transferType == TransferType.DOWNLOAD) {
            if (config.downloadThresholdKb > 0L) {
                ProtoHelper.newBuilderWith("   mTotalBytesTransferred: ")
                        .append(this.totalBytesTransferred).append(" bytes (limit: ")
                        .append(this.downloadByteLimit).append(" bytes)").toString();

                if (totalBytesTransferred >= downloadByteLimit) {
                    limitReached = true;
                }
            }
        }

        if (transferType == TransferType.UPLOAD) {
            if (config.uploadThresholdKb > 0L) {
                ProtoHelper.newBuilderWith("   mTotalBytesBuffered: ")
                        .append(this.totalBytesBuffered).append(" bytes (limit: ")
                        .append(this.uploadByteLimit).append(" bytes)").toString();

                long bytesToConsider;

                // Upload counts buffered bytes unless the upload size mode has ordinal 1, in which
                // case it counts transferred bytes. measurementResult must already be set by
                // startTransfer.
                if (measurementResult.uploadSizeMode.ordinal() != 1) {
                    bytesToConsider = totalBytesBuffered;
                } else {
                    bytesToConsider = totalBytesTransferred;
                }

                if (bytesToConsider >= uploadByteLimit) {
                    limitReached = true;
                }

            }
        }

        String endMessage =
                "Has " + transferType + " reached limit: " + limitReached;

        return limitReached;
    }

    /**
     * Stop all running threads and reset the round period timer.
     */
    public void finishTransfer(TransferType transferType) {
        // Only the first call after startTransfer records results and notifies. Later calls, from
        // other workers or the timeout, see finished set and return.
        boolean alreadyFinished;
        synchronized (this) {
            alreadyFinished = this.finished;
            this.finished = true;
        }
        if (!alreadyFinished) {

            if (transferType == TransferType.DOWNLOAD) {
                // Durations are elapsedRealtime minus startTimeMs, so startTimeMs has to be taken
                // from the same clock when the transfer begins.
                this.measurementResult.setDownloadTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
                this.measurementResult.setDownloadBytes(totalBytesTransferred);
            } else if (transferType == TransferType.UPLOAD) {
                this.measurementResult.setUploadTimeMs(SystemClock.elapsedRealtime()
                        - startTimeMs);
                this.measurementResult.setUploadBytes(totalBytesTransferred);
                this.measurementResult.setUploadBufferTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
                this.measurementResult.setUploadBufferedBytes(totalBytesBuffered);
            }

            // Workers are interrupted and the timeout cancelled before the summary is built and
            // handed to the controller.
            stopThreads();

            resetTimer();

            notifyProgress();

            String formattedResult = getFormattedResult();

            switch (transferType) {
                case DOWNLOAD:
                    this.measurementResult.downloadSummary = formattedResult;
                    break;
                case UPLOAD:
                    this.measurementResult.uploadSummary = formattedResult;
                    break;
            }

            // The listener is cast to SpeedTestController, the same as in notifyProgress.
            if (listener != null) {
                ((SpeedTestController) listener).onTestCompleted(measurementResult);
            }
        }
    }

    public abstract void prepareResult(SpeedMeasurementResult measurementResult, Context context);

    /**
     * Return a formatted result string.
     *
     * @return result string
     */
    public abstract String getFormattedResult();

    /**
     * Add a new thread to the list of active threads for this transfer
     *
     * @param thread The active thread
     */
    public synchronized void addThread(Thread thread) {
        // Nulls are skipped, so stopThreads never meets a null entry.
        if (thread != null) {
            this.threads.add(thread);
        }
    }

    /**
     * Initiate the desired transfer type for the test.
     *
     * @param transferType The type of test behaviour
     * @param measurement  The SpeedMeasurementResult object associated with this test
     */
    public void startTransfer(TransferType transferType,
                              SpeedMeasurementResult measurement) {

        // The same instance can run several transfers. Per-transfer counters, flags and the timer
        // are reset here, so each transfer starts from zero.
        this.measurementResult = measurement;

        if (transferType == TransferType.DOWNLOAD) {
            this.measurementResult.downloadThreads = this.threadCount;
        }

        if (transferType == TransferType.UPLOAD) {
            this.measurementResult.uploadThreads = this.threadCount;
        }

        finished = false;
        downloadRunning = new AtomicBoolean(false);
        uploadRunning = new AtomicBoolean(false);
        latencyRunning = new AtomicBoolean(false);
        startTimeMs = 0L;
        totalBytesTransferred = 0L;
        totalBytesBuffered = 0L;

        resetTimer();

        // The timeout task reads the phase's running flag when it fires, not now. With
        // TrafficStats, UploadTask's traffic monitor marks its upload phase in downloadRunning.
        AtomicBoolean transferRunning = transferType == TransferType.DOWNLOAD
                ? downloadRunning
                : isTrafficStatsSupported() ? downloadRunning : uploadRunning;

        int testTimeout = transferType == TransferType.DOWNLOAD
                ? config.downloadTimeout
                : config.uploadTimeout;

        // The delay is in milliseconds. Every type other than DOWNLOAD, LATENCY included, uses
        // uploadTimeout.
        timer.schedule(new DeferredTask(this, transferRunning), testTimeout);
    }

    /**
     * This method will interrupt every thread that has been spawned for this instance and will
     * clear the list.
     */
    public synchronized void stopThreads() {
        for (final Thread thread : this.threads) {
            thread.interrupt();
        }
        this.threads.clear();
    }

    public interface Callback {
    }

    public enum TransferType {
        UPLOAD, DOWNLOAD, LATENCY
    }

}
