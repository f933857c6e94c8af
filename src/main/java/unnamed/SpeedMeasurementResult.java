package unnamed;

import android.content.ContentValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The figures of one speed test: latency, download and upload. */
public class SpeedMeasurementResult implements Measurement2 {
    public enum SpeedTestPhase {
        LATENCY, DOWNLOAD, UPLOAD
    }

    public enum TrafficMode {
        OS_TRAFFIC, SENT_TO_BUFFER_OR_REC_FROM_BUFFER
    }

    /** What the upload limit counts: the bytes written to the buffer, or those sent. */
    public enum UploadSizeMode {
        BUFFERED_BYTES, TRANSFERRED_BYTES
    }

    /** A speed-test sample. */
    public static class SpeedTestSample {
        public final long timeMs;
        public final long bytes;

        public SpeedTestSample(long timeMs, long bytes) {
            this.timeMs = timeMs;
            this.bytes = bytes;
        }
    }

    /** A latency server and its lowest round trip, -1 when it did not answer. */
    public static class Entry {
        public final String name;
        public final long latencyMs;

        public Entry(String name, long latencyMs) {
            this.name = name;
            this.latencyMs = latencyMs;
        }
    }

    public enum Value implements CellFieldKey {
        SP_DL_KBPS(Long.class), SP_UL_KBPS(Long.class), SP_LATENCY_MS(Long.class), SP_DL_BYTES(Long.class),
        SP_DL_TIME_MS(Long.class), SP_UL_BYTES(Long.class), SP_UL_TIME_MS(Long.class), SP_DL_THREADS(Integer.class),
        SP_UL_THREADS(Integer.class), SP_SERVER_NAME(String.class), SP_HOST_ADDR(String.class),
        SP_NETWORK_TYPE(Integer.class), SP_CONNECTION_TYPE(Integer.class), SP_LATENCIES(String.class),
        SP_RELIABILITY(String.class), SP_DL_EVENTS(String.class), SP_UL_EVENTS(String.class);

        public final Class type;

        Value(Class type) {
            this.type = type;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public Class getType() {
            return type;
        }

        @Override
        public int getVersion() {
            return 3052000;
        }
    }

    public int lastNetwork;
    public int lastConnType;
    public final List<SpeedTestSample> samples;
    public final List<Entry> entries = Collections.synchronizedList(new ArrayList<Entry>());
    public final List<String> reliabilityEvents = Collections.synchronizedList(new ArrayList<String>());
    public int downloadThreads;
    public int uploadThreads;
    public long downloadTimeMs;
    public long downloadBytes;
    public long uploadTimeMs;
    public long uploadBytes;
    public long uploadBufferTimeMs;
    public long uploadBufferedBytes;
    public String downloadSummary;
    public String uploadSummary;
    public long connectionLatency = -1;
    public long transferDurationMs;
    public long bytesTransferred;
    public String serverName;
    public String hostAddr;
    public TrafficMode trafficMode = TrafficMode.SENT_TO_BUFFER_OR_REC_FROM_BUFFER;
    public UploadSizeMode uploadSizeMode = UploadSizeMode.BUFFERED_BYTES;
    public long trafficElapsedMs;
    public long trafficBytes;
    public final List<Long> osTrafficSamplesTsMs = new ArrayList<>();
    public final List<Long> osTrafficSamplesBytes = new ArrayList<>();
    public long bufferElapsedMs;
    public long bufferBytes;
    public final List<Long> generalDataSamplesTsMs = new ArrayList<>();
    public final List<Long> generalDataSamplesBytes = new ArrayList<>();
    public long uploadElapsedMs;

    public SpeedMeasurementResult(int network, int connType, List<SpeedTestSample> samples) {
        this.lastNetwork = network;
        this.lastConnType = connType;
        this.samples = samples;
    }

    public void addReliabilityEvent(int code, SpeedTestPhase phase) {
        reliabilityEvents.add(phase + ":" + code);
    }

    public void setDownloadTimeMs(long ms) {
        downloadTimeMs = ms;
    }

    public void setDownloadBytes(long bytes) {
        downloadBytes = bytes;
    }

    public void setUploadTimeMs(long ms) {
        uploadTimeMs = ms;
    }

    public void setUploadBytes(long bytes) {
        uploadBytes = bytes;
    }

    public void setUploadBufferTimeMs(long ms) {
        uploadBufferTimeMs = ms;
    }

    public void setUploadBufferedBytes(long bytes) {
        uploadBufferedBytes = bytes;
    }

    public void setTransferDuration(long ms) {
        transferDurationMs = ms;
        downloadTimeMs = ms;
    }

    public void setBytesTransferred(long bytes) {
        bytesTransferred = bytes;
        downloadBytes = bytes;
        samples.add(new SpeedTestSample(transferDurationMs, bytes));
    }

    public synchronized void setTrafficElapsed(long ms) {
        trafficElapsedMs = ms;
        uploadTimeMs = ms;
        osTrafficSamplesTsMs.add(ms);
    }

    public synchronized void setTrafficBytes(long bytes) {
        trafficBytes = bytes;
        uploadBytes = bytes;
        osTrafficSamplesBytes.add(bytes);
    }

    public synchronized void setBufferElapsed(long ms) {
        bufferElapsedMs = ms;
        uploadBufferTimeMs = ms;
        generalDataSamplesTsMs.add(ms);
    }

    public synchronized void setBufferBytes(long bytes) {
        bufferBytes = bytes;
        uploadBufferedBytes = bytes;
        generalDataSamplesBytes.add(bytes);
    }

    /** kbit/s over the last ten OS traffic samples. */
    public synchronized long computeOsTrafficRate() {
        return rate(osTrafficSamplesTsMs, osTrafficSamplesBytes);
    }

    /** kbit/s over the last ten buffer samples. */
    public synchronized long computeBufferRate() {
        return rate(generalDataSamplesTsMs, generalDataSamplesBytes);
    }

    static long rate(List<Long> times, List<Long> bytes) {
        int n = Math.min(times.size(), bytes.size());
        if (n < 2) {
            return -1L;
        }
        int first = Math.max(0, n - 10);
        long ms = times.get(n - 1) - times.get(first);
        return ms <= 0 ? -1L : 8 * (bytes.get(n - 1) - bytes.get(first)) / ms;
    }

    static long kbps(long bytes, long ms) {
        return ms <= 0 ? 0L : 8 * bytes / ms;
    }

    @Override
    public ContentValues fillValues(ContentValues values) {
        values.put(Value.SP_DL_KBPS.name(), kbps(downloadBytes, downloadTimeMs));
        values.put(Value.SP_UL_KBPS.name(), trafficMode == TrafficMode.OS_TRAFFIC
                ? kbps(uploadBytes, uploadTimeMs) : kbps(uploadBufferedBytes, uploadBufferTimeMs));
        values.put(Value.SP_LATENCY_MS.name(), connectionLatency);
        values.put(Value.SP_DL_BYTES.name(), downloadBytes);
        values.put(Value.SP_DL_TIME_MS.name(), downloadTimeMs);
        values.put(Value.SP_UL_BYTES.name(), trafficMode == TrafficMode.OS_TRAFFIC ? uploadBytes : uploadBufferedBytes);
        values.put(Value.SP_UL_TIME_MS.name(), trafficMode == TrafficMode.OS_TRAFFIC ? uploadTimeMs : uploadBufferTimeMs);
        values.put(Value.SP_DL_THREADS.name(), downloadThreads);
        values.put(Value.SP_UL_THREADS.name(), uploadThreads);
        AppContext.putValue(values, Value.SP_SERVER_NAME.name(), serverName);
        AppContext.putValue(values, Value.SP_HOST_ADDR.name(), hostAddr);
        values.put(Value.SP_NETWORK_TYPE.name(), lastNetwork);
        values.put(Value.SP_CONNECTION_TYPE.name(), lastConnType);
        JSONArray latencies = new JSONArray();
        synchronized (entries) {
            for (Entry entry : entries) {
                try {
                    latencies.put(new JSONObject().put("name", entry.name).put("latency_ms", entry.latencyMs));
                } catch (JSONException ignored) {
                }
            }
        }
        values.put(Value.SP_LATENCIES.name(), latencies.toString());
        values.put(Value.SP_RELIABILITY.name(), reliabilityEvents.toString());
        AppContext.putValue(values, Value.SP_DL_EVENTS.name(), downloadSummary);
        AppContext.putValue(values, Value.SP_UL_EVENTS.name(), uploadSummary);
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }
}
