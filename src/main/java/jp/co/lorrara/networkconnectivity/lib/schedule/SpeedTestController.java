package jp.co.lorrara.networkconnectivity.lib.schedule;

import android.content.Context;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.lorrara.networkconnectivity.lib.alphsspeed.MeasureResultCallback;
import jp.co.lorrara.networkconnectivity.lib.alphsspeed.SpmsTools;
import jp.co.lorrara.networkconnectivity.lib.db.SpeedDetailParameterDao;
import jp.co.lorrara.networkconnectivity.lib.db.SpeedParameterDao;
import jp.co.lorrara.networkconnectivity.lib.db.dto.MeasureConfig;
import jp.co.lorrara.networkconnectivity.lib.db.dto.SpeedConfig;
import jp.co.lorrara.networkconnectivity.lib.schedule.listener.SpeedTestListener;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;

/**
 * Runs one speed test with the parameter set of the current country (from the speed parameter
 * server) through SpmsTools: authenticates at destNECAddress (download, mode 0) or destNDSAddress
 * (upload, mode 1) with the module's key, the set's measureKey and conditions. The record carries:
 * type = SpmsTools.ResultStatus code, label = engine api_ver, interval = measureKey,
 * startMillis = bytes moved, endMillis = elapsed ms, minSpeed = run time in s, avgSpeed = kbit/s,
 * avgValue = rtt ms, note = error status, ratio = mode. onComplete is always called.
 */
public final class SpeedTestController {
    private static final long TIMEOUT_SECONDS = 60;
    private final Context context;
    private final SpeedTestListener listener;

    public SpeedTestController(Context context, SpeedTestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start(int rat, final int mode) {
        try {
            String country = CountryCodeResolver.getCountryCode(context);
            SpeedConfig speedConfig = country == null ? null : SpeedParameterDao.findByCountryCode(context, country);
            MeasureConfig config = speedConfig == null ? null
                    : new RetryConfigIndex(SpeedDetailParameterDao.findByCountryCode(context, country))
                    .find(rat, mode, mode == 0 ? speedConfig.downParameterType : speedConfig.upParameterType);
            final SpeedRecord record = new SpeedRecord(new Descriptors(country, mode));
            record.parameter = config;
            record.ratio = (float) mode;
            record.type = SpmsTools.ResultStatus.Error.code;
            if (config == null) {
                record.note = String.valueOf(SpmsTools.RetryError.RetryErrorTypeNoReslutData.code);
            } else {
                record.interval = config.measureKey;
                final CountDownLatch done = new CountDownLatch(1);
                String env = "apikey=" + SdkPreferences.getAuthenticationKey(context)
                        + "&measurekey=" + config.measureKey + "&countrycode=" + country + "&mode=" + mode;
                // the engine takes one measurement at a time: let a finishing one clear its flag
                for (int i = 0; i < 100 && SpmsTools.getInstance().running; i++) {
                    Thread.sleep(50);
                }
                record.startTime = new Date();
                SpmsTools.getInstance().runMeasure(mode, context,
                        mode == 0 ? speedConfig.destNECAddress : speedConfig.destNDSAddress,
                        env, config.toParameterString(), new MeasureResultCallback() {
                            @Override
                            public void onResult(Map<String, String> result, int type) {
                                fill(record, result);
                                done.countDown();
                            }
                        });
                if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    record.note = String.valueOf(SpmsTools.RetryError.RetryErrorTypeTimeOut.code);
                }
                record.endTime = new Date();
            }
            listener.onMeasure(record);
        } catch (Exception e) {
            DebugLog.logException(context, "SpeedTestController", "start", e);
        } finally {
            listener.onComplete();
        }
    }

    private static void fill(SpeedRecord record, Map<String, String> result) {
        record.label = result.get("api_ver");
        boolean success = SpmsTools.ResultStatus.Success.toString().equals(result.get("ret_status"));
        record.type = success ? SpmsTools.ResultStatus.Success.code : SpmsTools.ResultStatus.Error.code;
        if (!success) {
            record.note = result.get("status");
            return;
        }
        record.avgSpeed = toDouble(result.get("speed"), 0);
        record.startMillis = (long) toDouble(result.get("size"), 0);
        record.endMillis = (long) toDouble(result.get("time"), 0);
        record.minSpeed = record.endMillis / 1000d;
        record.avgValue = result.containsKey("rtt") ? toDouble(result.get("rtt"), 0) : null;
    }

    private static double toDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
