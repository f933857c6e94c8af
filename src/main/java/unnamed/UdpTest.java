package unnamed;

import java.nio.channels.DatagramChannel;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One UDP test: packetCount datagrams of packetSize bytes, sendInterval ms apart, each opening
 * with the 4-byte test id and its 4-byte sequence number; the server echoes each packet
 * responsesPerPacket times. Times are ms from the start, -1 for none.
 */
public class UdpTest {
    public interface Listener {
        void onStop(UdpTestResult result);

        void onError(UdpTestEvent event);

        void onProgress(UdpTestEvent event);

        void onReset();
    }

    public final UdpEventLog eventLog;
    public final NetworkStateMonitor networkMonitor;
    public final UdpTestConfig config;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final long timeoutMs;
    public Listener listener;
    public long[] sendTimes;
    public long[] receiveTimes;
    public volatile boolean timedOut;
    public ScheduledTimer timer;
    public CountDownLatch finishedLatch;
    public DatagramChannel channel;
    public String ipAddress;
    public long startTime;

    public UdpTest(UdpEventLog eventLog, NetworkStateMonitor networkMonitor, UdpTestConfig config, boolean verbose,
                   Object extra) {
        this.eventLog = eventLog;
        this.networkMonitor = networkMonitor;
        this.config = config;
        this.timeoutMs = config.packetCount * Math.max(config.sendInterval, 1L) + 5000L;
    }

    /** Ms since the test started. */
    public long currentState() {
        return startTime == 0 ? 0 : AppContext.now() - startTime;
    }

    public String formatTimes(long[] times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; times != null && i < times.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(times[i]);
        }
        return builder.toString();
    }

    /** Records the echoes; done() when receiving ends. */
    public class ReceiveCallback {
        public void done() {
            finishedLatch.countDown();
        }

        public void onEcho(int seq, long timeMs) {
            int base = seq * config.responsesPerPacket;
            synchronized (UdpTest.this) {
                for (int k = 0; k < config.responsesPerPacket; k++) {
                    if (base + k < receiveTimes.length && receiveTimes[base + k] < 0) {
                        receiveTimes[base + k] = timeMs;
                        return;
                    }
                }
            }
        }
    }
}
