package unnamed;

/** This app's sent bytes (bytes) and sent plus received bytes (totalBytes) at one moment. */
public class TrafficSnapshot {
    public final long bytes;
    public final long totalBytes;

    public TrafficSnapshot(long bytes, long totalBytes) {
        this.bytes = bytes;
        this.totalBytes = totalBytes;
    }
}
