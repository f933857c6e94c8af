package unnamed;

import android.os.SystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the test video progressively for test_length ms (from the config's videoSection) or
 * until it ends: time to first byte, bytes, time; then tells the listener.
 */
public class VideoFetcher {
    public final DataSink dataSink;
    public EventRecorder eventSink;
    public SpeedTestListener listener;
    public final VideoSession session = new VideoSession();

    public VideoFetcher(DataSink dataSink) {
        this.dataSink = dataSink;
    }

    public void setEventSink(EventRecorder eventSink) {
        this.eventSink = eventSink;
    }

    public void setListener(SpeedTestListener listener) {
        this.listener = listener;
    }

    public void start(final VideoInstruction instruction) {
        final VideoTestConfig test = instruction.test != null ? instruction.test
                : ConfigManager.getInstance().selectTest(ConfigManager.getInstance().getTests());
        session.test = test;
        final long testLength = ConfigManager.getInstance().config.videoSection.json.optLong("test_length", 10000L);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                HttpURLConnection connection = null;
                eventSink.addEvent("START", null, 0);
                try {
                    connection = (HttpURLConnection) new URL(test.url).openConnection();
                    connection.setConnectTimeout((int) Math.max(test.initialisationTimeout, 1000L));
                    connection.setReadTimeout((int) Math.max(test.bufferingTimeout, 1000L));
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[16384];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        long now = SystemClock.elapsedRealtime() - start;
                        if (session.firstByteMs < 0) {
                            session.firstByteMs = now;
                            eventSink.addEvent("FIRST_BYTE", null, now);
                        }
                        session.bytes += read;
                        if (now >= testLength) {
                            break;
                        }
                    }
                    session.completed = true;
                    in.close();
                } catch (Exception e) {
                    eventSink.recordException(e, SystemClock.elapsedRealtime() - start);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                session.durationMs = SystemClock.elapsedRealtime() - start;
                eventSink.addEvent("STOP", null, session.durationMs);
                session.events = eventSink.serialize();
                listener.onTestFinished();
            }
        }, "VIDEO-TEST").start();
    }
}
