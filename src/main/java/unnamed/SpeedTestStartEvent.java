package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The latency phase: times num_pings requests to each latency server (ping_wait_time apart) and
 * keeps each server's fastest; ends after all servers or ping_max_duration.
 */
public class SpeedTestStartEvent extends BaseSpeedTest {
    public SpeedTestStartEvent(long maxDurationMs, int serverCount, SpeedTestConfig config) {
        super(maxDurationMs, Math.max(serverCount, 1), config, false);
    }

    @Override
    public void prepareResult(final SpeedMeasurementResult result, Context context) {
        this.measurementResult = result;
        finished = false;
        resetTimer();
        timer.schedule(new SchedulerTask(this), Math.max(durationMs, 1L));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (Endpoint endpoint : config.latencyServers) {
                    if (finished) {
                        break;
                    }
                    long best = -1L;
                    for (int i = 0; i < config.numPings && !finished; i++) {
                        long latency = ping(endpoint.url);
                        if (latency >= 0 && (best < 0 || latency < best)) {
                            best = latency;
                        }
                        AppContext.sleep(config.pingWaitTime);
                    }
                    result.entries.add(new SpeedMeasurementResult.Entry(endpoint.name, best));
                }
                onTimer(SpeedTestStartEvent.this);
            }
        }, "LATENCY-THREAD");
        addThread(thread);
        thread.start();
    }

    static long ping(String url) {
        long start = SystemClock.elapsedRealtime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            InputStream in = connection.getInputStream();
            in.read();
            in.close();
            return SystemClock.elapsedRealtime() - start;
        } catch (IOException | RuntimeException e) {
            return -1L;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Ends the phase once, when the servers are done or the time is up. */
    public static void onTimer(SpeedTestStartEvent task) {
        synchronized (task) {
            if (task.finished) {
                return;
            }
            task.finished = true;
        }
        task.resetTimer();
        if (task.listener != null) {
            ((SpeedTestController) task.listener).onTestCompleted(task.measurementResult);
        }
    }

    @Override
    public String getFormattedResult() {
        return "";
    }
}
