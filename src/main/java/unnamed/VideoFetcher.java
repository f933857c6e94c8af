package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Loads the test video progressively through ExoPlayer's HTTP data source for test_length ms (from
 * the config's videoSection) or until it ends: time to first byte, bytes, time; then tells the
 * listener.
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
                DataSource source = new DefaultHttpDataSource.Factory().setUserAgent("exoPlayer")
                        .setConnectTimeoutMs((int) Math.max(test.initialisationTimeout, 1000L))
                        .setReadTimeoutMs((int) Math.max(test.bufferingTimeout, 1000L))
                        .createDataSource();
                eventSink.addEvent("START", null, 0);
                try {
                    source.open(new DataSpec(Uri.parse(test.url)));
                    byte[] buffer = new byte[16384];
                    int read;
                    while ((read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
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
                } catch (Exception e) {
                    eventSink.recordException(e, SystemClock.elapsedRealtime() - start);
                } finally {
                    try {
                        source.close();
                    } catch (Exception ignored) {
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
