package jp.co.lorrara.networkconnectivity.lib.schedule;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import jp.co.lorrara.networkconnectivity.lib.db.SpeedDetailParameterDao;
import jp.co.lorrara.networkconnectivity.lib.db.SpeedParameterDao;
import jp.co.lorrara.networkconnectivity.lib.db.dto.MeasureConfig;
import jp.co.lorrara.networkconnectivity.lib.db.dto.SpeedConfig;
import jp.co.lorrara.networkconnectivity.lib.schedule.listener.SpeedTestListener;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

/**
 * Runs one speed test with the parameter set of the current country (from the speed parameter
 * server): mode 0 downloads the set's downloadUrl, mode 1 uploads packetSize bytes to it. The
 * record carries: type = status (1 measured, 0 error), label = measurer version, interval =
 * measureKey, startMillis = bytes moved, endMillis = elapsed ms, minSpeed = run time in s,
 * avgSpeed = kbit/s, note = error code, ratio = phase (mode). onComplete is always called.
 */
public final class SpeedTestController {
    public static final String API_VER = "http1";
    private final Context context;
    private final SpeedTestListener listener;

    public SpeedTestController(Context context, SpeedTestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start(int rat, int mode) {
        try {
            String country = CountryCodeResolver.getCountryCode(context);
            SpeedConfig speedConfig = SpeedParameterDao.findByCountryCode(context, country);
            int retryType = speedConfig == null ? 0 : (mode == 0 ? speedConfig.downParameterType : speedConfig.upParameterType);
            MeasureConfig config = new RetryConfigIndex(SpeedDetailParameterDao.findByCountryCode(context, country))
                    .find(rat, mode, retryType);
            SpeedRecord record = new SpeedRecord(new Descriptors(country, mode));
            record.parameter = config;
            record.label = API_VER;
            record.ratio = (float) mode;
            if (config == null || config.downloadUrl == null) {
                record.note = "-4001";
            } else {
                record.interval = config.measureKey;
                measure(record, config, mode);
            }
            listener.onMeasure(record);
        } catch (Exception e) {
            DebugLog.logException(context, "SpeedTestController", "start", e);
        } finally {
            listener.onComplete();
        }
    }

    private void measure(SpeedRecord record, MeasureConfig config, int mode) {
        HttpURLConnection con = null;
        long bytes = 0;
        record.startTime = new Date();
        try {
            con = (HttpURLConnection) new URL(config.downloadUrl).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setUseCaches(false);
            if (mode == 1) {
                int size = config.packetSize == null || config.packetSize <= 0 ? 65536 : config.packetSize;
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setFixedLengthStreamingMode(size);
                try (OutputStream out = con.getOutputStream()) {
                    out.write(new byte[size]);
                }
                bytes = size;
                con.getResponseCode();
            } else {
                byte[] buf = new byte[8192];
                try (InputStream in = con.getInputStream()) {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        bytes += n;
                    }
                }
            }
            if (con.getResponseCode() / 100 == 2) {
                record.type = 1;
            } else {
                record.note = String.valueOf(con.getResponseCode());
            }
        } catch (Exception e) {
            record.note = "-4002";
            DebugLog.logException(context, "SpeedTestController", "measure", e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        record.endTime = new Date();
        long elapsed = Math.max(1, record.endTime.getTime() - record.startTime.getTime());
        record.startMillis = bytes;
        record.endMillis = elapsed;
        record.minSpeed = elapsed / 1000d;
        record.avgSpeed = record.type == 1 ? bytes * 8d / elapsed : 0;
    }
}
