/*
 * Runs the upload phase of a speed test and records its events. prepareResult attaches listeners
 * and restarts the optional ping and report helpers, logs START, and sizes a barrier for the
 * workers, the calling thread and an optional traffic monitor. It then picks a server and
 * connection type, starts the worker threads and the monitor, waits on the barrier and hands off
 * to startTask. uploadLoop writes random chunks, counts buffered bytes, grows the chunk size and
 * stops on the time or data limit. runMonitorLoop samples OS traffic counters about every 30 ms.
 * The atomic flags uploadRunning and downloadRunning let only the first write or sample start
 * timing and schedule timerTask.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadTask extends BaseSpeedTest {

    /**
     * Supplies the context, settings and source used to build the ServerSelector, and has that
     * selector stored back on it.
     */
    public NetworkProbe uploadListener;

    /**
     * Cast to EventRecorder at every use; events are stamped with elapsedSinceStart, so they are
     * relative to startTime.
     */
    public EventRecorder eventLogger;

    /**
     * Set from elapsedRealtime in prepareResult; until then elapsedSinceStart returns the raw
     * elapsedRealtime value.
     */
    public long startTime = 0;

    /**
     * Optional; gets a PingListener and is stopped and then started in prepareResult, and stopped
     * again in getFormattedResult.
     */
    public PingSource bufferHandler;

    /**
     * Optional; handled like bufferHandler, except that start receives the Context.
     */
    public ReportSink tracker;

    /**
     * Set to true by uploadLoop when the upload data limit is hit; it is not cleared in this
     * class.
     */
    public AtomicBoolean dataLimitReached = new AtomicBoolean(false);
    /**
     * elapsedRealtime of the monitor's first sample; later samples measure trafficElapsed from it.
     */
    public long m_startTime;

    public UploadTask(
            long testTimeoutMs,
            int parallelTransfers,
            SpeedTestConfig config,
            NetworkProbe measurementResultListener,
            EventRecorder eventRecorder,
            PingSource uncaughtHandler,
            ReportSink uploadThreadCounterTracker,
            boolean verboseLog
    ) {

        super(testTimeoutMs, parallelTransfers, config, verboseLog);

        uploadListener = measurementResultListener;
        eventLogger = eventRecorder;
        bufferHandler = uncaughtHandler;
        tracker = uploadThreadCounterTracker;

        // The same timer task is scheduled for durationMs on the first sample or write, and again
        // with no delay when the time limit is reached.
        timerTask = new TransferTimerTask(this, TransferType.UPLOAD);
    }


    /**
     * Waits on the barrier and then runs the traffic monitoring loop
     */
    public Runnable dataTrafficRunnable = new Runnable() {
        @Override
        public void run() {

            try {

                // The monitor waits until the workers and prepareResult's thread reach the
                // barrier, so its first snapshot is taken as the transfer begins.
                barrier.await();
                runMonitorLoop();

            } catch (InterruptedException | BrokenBarrierException e) {

                ((EventRecorder) eventLogger).recordException(
                        e, elapsedSinceStart()
                );

                // restore the interrupt flag
                Thread.currentThread().interrupt();
            }
        }
    };

    /**
     * Returns the same barrier as getSyncBarrier.
     */
    public static CyclicBarrier getBarrier(UploadTask uploadTask) {
        return uploadTask.barrier;
    }

    public static long getElapsedSinceStart(UploadTask uploadTask) {
        return uploadTask.elapsedSinceStart();
    }

    public static SpeedMeasurementResult getMeasurementResult(UploadTask uploadTask) {
        return uploadTask.measurementResult;
    }

    public static CyclicBarrier getSyncBarrier(UploadTask uploadTask) {
        return uploadTask.barrier;
    }

    public static void markTransferStarted(UploadTask uploadTask) {
        // getAndSet makes only the first call record downloadDelayMs; uploadLoop later subtracts
        // it from the first write time to get uploadElapsedMs.
        if (!uploadTask.transferStarted.getAndSet(true)) {
            uploadTask.downloadDelayMs = SystemClock.elapsedRealtime();
        }
    }


    /**
     * This is the thread monitoring traffic
     */
    public void runMonitorLoop() {

        long trafficBytes;
        long startTime, lastGatherTimestamp = 0L;

        TrafficSnapshot lastSnapshot = TrafficMonitor.snapshot();

        // Spins until interrupted or finished, but reads counters only when more than 30 ms have
        // passed since the last read.
        while (!Thread.currentThread().isInterrupted() && !finished) {

            startTime = SystemClock.elapsedRealtime();
            // Because lastGatherTimestamp starts at 0, the first pass always samples.
            if (startTime > lastGatherTimestamp + 30L) {

                TrafficSnapshot newSnapshot = TrafficMonitor.snapshot();
                trafficBytes = lastSnapshot.bytes;
                // Byte delta between consecutive snapshots, e.g. totals of 1,000,000 then
                // 1,250,000 add 250,000.
                long totalTotalBytes = newSnapshot.totalBytes - lastSnapshot.totalBytes;


                addBytesTransferred(totalTotalBytes);

                boolean firstDone = false;

                // Only the first sample gets true from getAndSet. It sets the m_startTime
                // baseline, notifies the listener and schedules timerTask. Progress is skipped on
                // that pass because its elapsed time would be 0.
                if (!downloadRunning.getAndSet(true) && !finished) {

                    m_startTime = startTime;

                    if (listener != null) {
                        ((SpeedTestController) listener).onTestFinished(this.measurementResult);
                    }
                    timer.schedule(timerTask, durationMs);

                    firstDone = true;
                }

                // Later samples report the time since m_startTime and the running byte total.
                // Progress is sent only once at least 1 ms has passed, which keeps rate math from
                // dividing by zero elapsed time.
                if (!firstDone) {
                    lastTransferTime = SystemClock.elapsedRealtime();

                    measurementResult.setTrafficElapsed(startTime - m_startTime);
                    measurementResult.setTrafficBytes(totalBytesTransferred);

                    if (measurementResult.trafficElapsedMs >= 1) {
                        notifyProgress();
                    }
                }

                // Moves the baseline forward so the next delta covers only new traffic.
                lastSnapshot = newSnapshot;
                lastGatherTimestamp = startTime;
            }
        }

    }

    public final long elapsedSinceStart() {

        return SystemClock.elapsedRealtime() - startTime;
    }

    @Override
    public String getFormattedResult() {

        // Stops the helpers before logging STOP, so no helper events follow it. The returned
        // string is the serialized event list.
        if (bufferHandler != null) {
            bufferHandler.stop();
        }
        if (tracker != null) {
            tracker.stop();
        }

        ((EventRecorder) eventLogger).addEvent("STOP", null, elapsedSinceStart());

        String results = ((EventRecorder) eventLogger).serialize();

        ProtoHelper.concatThree(
                "{\"SP_UL_EVENTS\":[", results, "]}"
        );

        return results;

    }

    @Override
    public void prepareResult(final SpeedMeasurementResult measurementResult, Context context) {

        // Listeners are attached before the helpers start, so their first callbacks already reach
        // this task and its recorder.
        if (bufferHandler != null) {
            bufferHandler.listener = new PingListener(this, eventLogger);
        }
        if (tracker != null) {
            tracker.listener =
                    new ReportListener(
                            this, eventLogger
                    );
        }

        // startTime is reset before the log is cleared and START is added, so START is stamped
        // near 0.
        startTime = SystemClock.elapsedRealtime();
        ((EventRecorder) eventLogger).clear();
        ((EventRecorder) eventLogger).addEvent("START", null, elapsedSinceStart());

        HttpConnectionSource httpConnectionSource = null;

        // Each optional helper is stopped before it is started.
        if (bufferHandler != null) {
            bufferHandler.stop();
            bufferHandler.start();
        }

        if (tracker != null) {
            tracker.stop();
            tracker.start(context);
        }

        startTransfer(TransferType.UPLOAD, measurementResult);

        // Parties are threadCount workers plus this thread, plus the monitor when traffic stats
        // exist; e.g. 4 workers with stats gives 6. If fewer threads arrive, the await below
        // blocks.
        int expectedNThreads = threadCount + 1;
        // add an extra thread waiting on the barrier if gathering of the traffic data is available
        if (isTrafficStatsSupported()) {
            expectedNThreads = expectedNThreads + 1;
        }

        barrier = new CyclicBarrier(expectedNThreads);

        // Pick the upload server
        NetworkProbe probe = uploadListener;
        List<SpeedMeasurementResult.Entry> entries = this.measurementResult.entries;
        ServerSelector selector = new ServerSelector(probe.context, probe.settings, probe.source, config, entries);
        probe.serverSelector = selector;
        // When selection returns the sentinel name, a random listed server is used instead, or the
        // empty-list marker if no names exist.
        if ((selector.serverName = selector.selectServer(selector.serverNames)).equals("invalid-server-name")) {
            List<String> serverNames = selector.serverNames;
            selector.serverName = serverNames.isEmpty()
                    ? "server-list-empty-error"
                    : serverNames.get(selector.random.nextInt(serverNames.size()));
        }
        String uploadUrl = selector.buildUrl(selector.serverName, TransferType.UPLOAD);
        ProtoHelper.newBuilderWith("Upload server name : ").append(selector.serverName).toString();
        String urlMessage = "Upload url         : " + uploadUrl;

        Endpoint endpoint = new Endpoint(selector.serverName, uploadUrl);
        String serverName = endpoint.name;
        boolean secure = endpoint.url.startsWith("https://");
        // An empty server name creates no connection source, which leads to the abort path below.
        if (!TextUtils.isEmpty(serverName)) {
            // For this prefix, server time in seconds comes from a public time service. If the
            // read returns null or non-numeric text, the local clock divided by 1000 is used
            // instead, e.g. 5,000 ms gives 5.
            if (serverName.startsWith("akamai")) {
                // Akamai connections need the server time in seconds
                String serverTime = AppContext.readUrl("https://time.akamai.com");
                long serverTimeSeconds = System.currentTimeMillis() / 1000L;
                if (serverTime != null) {
                    try {
                        serverTimeSeconds = Long.parseLong(serverTime);
                    } catch (NumberFormatException ignored) {
                    }
                }
                httpConnectionSource = secure
                        ? new HttpsUploadConnection(endpoint, serverTimeSeconds)
                        : new HttpUploadConnection(endpoint, serverTimeSeconds);
            } else if (secure) {
                httpConnectionSource = new HttpsStringUploadConnection(endpoint);
            } else {
                httpConnectionSource = new HttpStringUploadConnection(endpoint);
            }
        }

        // With no connection source the test is marked finished and torn down before any thread
        // starts, so the new barrier is never awaited.
        if (httpConnectionSource == null) {
            finished = true;

            stopThreads();
            if (listener != null) {
                ((SpeedTestController) listener).stop(this.measurementResult);
            }
            resetTimer();
            return;
        }

        measurementResult.hostAddr = httpConnectionSource.getHost();
        httpConnectionSource.getPath();

        // Records whether rates come from OS counters or from bytes counted into the buffer.
        this.measurementResult.trafficMode = isTrafficStatsSupported() ? SpeedMeasurementResult.TrafficMode.OS_TRAFFIC : SpeedMeasurementResult.TrafficMode.SENT_TO_BUFFER_OR_REC_FROM_BUFFER;

        // Start upload worker threads
        for (int i = 0; i < threadCount; i++) {
            Runnable worker = new UploadWorker(this, httpConnectionSource, this.measurementResult);
            String workerName = ProtoHelper.concatStringInt("UPLOAD-THREAD-", i);

            Thread t = new Thread(worker);
            t.setName(workerName);
            addThread(t);
            t.start();

        }

        // Started only when traffic stats exist, matching the extra party counted in the barrier.
        if (isTrafficStatsSupported()) {
            Thread t = new Thread(dataTrafficRunnable);
            t.setName("UPLOAD-DATATRAFFIC-THREAD");
            addThread(t);
            t.start();

        }

        // waits till all the threads are initiated and the runnable for gatering data is ready (in case the gatering option is available)
        try {
            // A broken or interrupted wait is ignored, so startTask still runs.
            this.barrier.await();
        } catch (InterruptedException | BrokenBarrierException ignored) {
        }

        // Start the upload thread
        startTask(httpConnectionSource.getPath(), new UploadCallback(this));

    }

    /**
     * Synchronized so concurrent writers do not lose increments of totalBytesBuffered.
     */
    public synchronized void addBytesBuffered(long byteBufferParam) {
        totalBytesBuffered += byteBufferParam;
        String message = "mTotalBytesBuffered: " + totalBytesBuffered;
    }

    /**
     * Static entry point that stamps the event relative to the task's startTime.
     */
    public static void addEvent(UploadTask uploadTask, String eventName, EventRecord.EventAttribute[] attributes) {

        ((EventRecorder) uploadTask.eventLogger).addEvent(eventName, attributes, uploadTask.elapsedSinceStart());

    }

    /**
     * Create an {@link DataOutputStream} of the supplied {@link HttpURLConnection}.
     *
     * @param connection the connection
     * @return a data output stream created from the supplied connection
     * @throws IOException exception from
     *                     {@link HttpURLConnection#getOutputStream()}
     */
    public DataOutputStream openOutputStream(HttpURLConnection connection) throws IOException {
        OutputStream out = connection.getOutputStream();
        return new DataOutputStream(out);
    }

    /**
     * Write data using the supplied {@link  HttpConnectionSource} and the {@link DataOutputStream}
     * from the {@link HttpURLConnection}.
     * <br>
     * If the supplied {@link  HttpConnectionSource} is an instance of a {@link  StringUploadConnection},
     * its body is written into the stream.
     *
     * @param source          the {@link  HttpConnectionSource} generating the data
     * @param dataOutputStream the {@link DataOutputStream} from the {@link HttpURLConnection}
     *                          on which the generated data should be sent.
     * @throws IOException if any
     * @see  StringUploadConnection
     */
    public void writeData(HttpConnectionSource source, DataOutputStream dataOutputStream) throws IOException {
        // Only string-upload sources write a body here; any other source writes nothing.
        if (source instanceof StringUploadConnection) {
            String body = ((HttpStringUploadConnection) source).body;
            dataOutputStream.write(body.getBytes());
        }
    }

    public void setChunkSize(HttpConnectionSource source, HttpURLConnection httpURLConnection, int uploadChunkSize) {

        // Chunked streaming is enabled only for HttpUploadConnection, the type built on the
        // time-service path.
        if (source instanceof HttpUploadConnection) {
            httpURLConnection.setChunkedStreamingMode(uploadChunkSize);
        }

    }

    /**
     * Reads the response returned by the server.
     * <p>Will not read response if {@code source} is not a {@link HttpUploadConnection}
     *
     * @param uploadTask the task recording errors
     * @param source {@link HttpConnectionSource} specifying the upload server
     * @param huc    socket connection
     */
    public static void readResponse(UploadTask uploadTask, HttpConnectionSource source, HttpURLConnection huc) {

        // Other source types return without touching the connection.
        if (!(source instanceof HttpUploadConnection)) {
            return;
        }

        BufferedInputStream bufferedInputStream = null;
        BufferedReader bufferedReader = null;

        try {

            // A non-200 code reads the error stream instead of the input stream. An IOException
            // from either is recorded with its time.
            if (huc.getResponseCode() != HttpURLConnection.HTTP_OK) {
                bufferedInputStream = new BufferedInputStream(huc.getErrorStream());
            } else {
                bufferedInputStream = new BufferedInputStream(huc.getInputStream());
            }

            huc.getResponseMessage();
            bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

            StringBuilder sb = new StringBuilder();
            String nextLine;
            // Drains the whole response line by line.
            while ((nextLine = bufferedReader.readLine()) != null) {
                sb.append(nextLine).append("\n");
            }
            sb.toString();

            String message = "    > response [" + Thread.currentThread().getName() + "]:\n";

        } catch (IOException e) {

            ((EventRecorder) uploadTask.eventLogger).recordException(e, uploadTask.elapsedSinceStart());

        } finally {

            // Closing the reader also closes the wrapped stream; when setup failed, the reader is
            // still null.
            AppContext.closeQuietly((Closeable) bufferedReader);

        }

    }

    /**
     * Writes the same random buffer until the task finishes, the thread is interrupted or a limit
     * is reached; the buffer is regenerated only when its size changes.
     */
    public void uploadLoop(DataOutputStream dataOutputStream, int uploadChunkSize, SpeedMeasurementResult measurementResult) throws IOException {

        // Init data ...
        byte rndData[] = new byte[uploadChunkSize];

        // Fill with random data
        random.nextBytes(rndData);

        int bytesWritten;

        String startMessage = "[UPLOAD] Uploading started:" + Thread.currentThread().getName();

        boolean firstDone;

        while (!Thread.currentThread().isInterrupted() && !finished) {

            dataOutputStream.write(rndData);
            bytesWritten = rndData.length;

            String message =
                    "[UPLOAD] Uploaded " + rndData + " / " + uploadChunkSize + " bytes to ["
                            + Thread.currentThread().getName() + "]'s output stream";

            // Counts bytes handed to the stream, which is what buffer-mode rates use.
            addBytesBuffered(bytesWritten);

            firstDone = false;
            long btc = SystemClock.elapsedRealtime();

            // The flag is shared across workers. Only the first write in the task records
            // uploadElapsedMs and the elapsedMs and startTimeMs baselines. It starts the timer here
            // only when no monitor thread exists to do it.
            if (!uploadRunning.getAndSet(true) && !finished) {
                firstDone = true;

                // The first write sets the elapsedMs and startTimeMs baselines to the same instant
                // and records the delay since markTransferStarted.
                this.measurementResult.uploadElapsedMs = btc - downloadDelayMs;
                elapsedMs = btc;
                startTimeMs = btc;
                if (!isTrafficStatsSupported()) {
                    if (listener != null) {
                        ((SpeedTestController) listener).onTestFinished(this.measurementResult);
                    }
                    timer.schedule(timerTask, durationMs);
                }
            }

            // Later writes report progress at most once per 30 ms, measured from elapsedMs.
            // Listeners are notified only when no OS-stats monitor is doing it.
            if (!firstDone && (btc - lastTransferTime > 30L) && !finished) {
                lastTransferTime = SystemClock.elapsedRealtime();

                this.measurementResult.setBufferElapsed(btc - elapsedMs);
                this.measurementResult.setBufferBytes(totalBytesBuffered);
                if (this.measurementResult.bufferElapsedMs >= 1 && !isTrafficStatsSupported()) {
                    notifyProgress();
                }
            }

            // Adjust chunk size
            if (!isTrafficStatsSupported()) {

                long lastChunkRate = -1L;

                if (measurementResult.trafficMode == SpeedMeasurementResult.TrafficMode.OS_TRAFFIC) {

                    // The rate is computed only after more than 50 ms. With 10 or more samples the
                    // result's own rate method is used; with 4 to 9 samples it is an average.
                    // Otherwise it stays -1 and nothing changes.
                    if (measurementResult.trafficElapsedMs > 50) {

                        if (measurementResult.osTrafficSamplesTsMs.size() >= 10) {
                            lastChunkRate = measurementResult.computeOsTrafficRate();
                        } else if (measurementResult.osTrafficSamplesTsMs.size() > 3) {
                            long chunkTime = measurementResult.trafficElapsedMs;
                            long chunkSize = measurementResult.trafficBytes;
                            // Bytes times 8 divided by milliseconds gives kbit/s; e.g. 1,000,000
                            // bytes in 800 ms gives 10,000.
                            lastChunkRate = 8 * chunkSize / chunkTime; // in kbit/s
                        }
                    }
                } else {

                    if (measurementResult.bufferElapsedMs > 50) {

                        if (measurementResult.generalDataSamplesTsMs.size() >= 10) {
                            lastChunkRate = measurementResult.computeBufferRate();
                        } else if (measurementResult.generalDataSamplesTsMs.size() > 3) {
                            long chunkTime = measurementResult.bufferElapsedMs;
                            long chunkSize = measurementResult.bufferBytes;
                            lastChunkRate = 8 * chunkSize / chunkTime; // in kbit/s
                        }
                    }
                }

                // Sizes only grow: each tier applies only when the current size is below it. The
                // top tier above 10,000 kbit/s sets 1 MiB outright. E.g. 600 kbit/s with a 64 KiB
                // chunk moves to 256 KiB.
                int uploadChunkSizeRecent = uploadChunkSize;

                // 1000 kbit/s == 1 mbit/s
                if (lastChunkRate > 10000) {
                    uploadChunkSize = 1024 * 1024;
                } else if (lastChunkRate > 1000 && uploadChunkSize < 512 * 1024) {
                    uploadChunkSize = 512 * 1024;
                } else if (lastChunkRate > 500 && uploadChunkSize < 256 * 1024) {
                    uploadChunkSize = 256 * 1024;
                } else if (lastChunkRate > 250 && uploadChunkSize < 128 * 1024) {
                    uploadChunkSize = 128 * 1024;
                } else if (lastChunkRate > 125 && uploadChunkSize < 64 * 1024) {
                    uploadChunkSize = 64 * 1024;
                } else if (lastChunkRate > 50 && uploadChunkSize < 32 * 1024) {
                    uploadChunkSize = 32 * 1024;
                } else if (lastChunkRate > 10 && uploadChunkSize < 16 * 1024) {
                    uploadChunkSize = 16 * 1024;
                } else if (lastChunkRate > 1 && uploadChunkSize < 8 * 1024) {
                    uploadChunkSize = 8 * 1024;
                }

                // A new random buffer is made only when the size changed.
                if (uploadChunkSizeRecent != uploadChunkSize) {
                    rndData = new byte[uploadChunkSize];
                    random.nextBytes(rndData);
                }
            }

            // On timeout, workers are stopped and timerTask is scheduled to run now.
            // Timer.schedule throws IllegalStateException for an already scheduled or cancelled
            // task, and that is ignored.
            if (isTimeLimitReached(TransferType.UPLOAD)) {
                stopThreads();
                resetTimer();
                try {
                    timer.schedule(timerTask, 0);
                } catch (IllegalStateException ex) {

                }
                break;
            }
            // The data limit sets dataLimitReached and exits only this worker's loop.
            if (isDataTransferLimitReached(TransferType.UPLOAD)) {
                ProtoHelper.newBuilderWith("*************************** upload threshold reached: ").append(totalBytesBuffered)
                        .append(" *****************************").toString();
                dataLimitReached.set(true);
                break;
            }
        }
    }
}
