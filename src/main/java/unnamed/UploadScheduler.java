/*
 * Decides when stored measurement results should be uploaded and builds the upload URL. trySend is
 * the entry point. It returns false when the device is offline or a check was stored within the
 * last hour. Otherwise it recovers the last send time from preferences or the install time, reads
 * minimum and maximum delays from the server config, and asks shouldSend. When shouldSend agrees,
 * it schedules a send 10 seconds later. shouldSend applies the delay window and then a list of
 * send triggers that shrinks as more time passes since the last send. The static times are shared
 * by every instance and cached in memory after the first read.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class UploadScheduler {

    /**
     * 0 means not loaded yet, so the next trySend reads the value from PreferenceStore; the same
     * holds for lastSendTime, which also stays 0 after a failed install-time lookup.
     */
    public static long lastCheckTime = 0;
    public static long lastSendTime = 0;

    public final List < MonitorScheduler.Event > sendTriggers =
            new ArrayList < > ();

    /**
     * Must be a ConfigWrapper, because trySend casts it to read serverConfig.json; a null config
     * throws there.
     */
    public Loggable config;

    {
        // shouldSend drops triggers from the end of a per-call copy, so POWER_CONNECTED is
        // dropped before WIFI_CONNECTED.
        sendTriggers.add(
                MonitorScheduler.Event.WIFI_CONNECTED
        );
        sendTriggers.add(
                MonitorScheduler.Event.POWER_CONNECTED
        );
    }

    /**
     * True only for the seven CORE_X types listed; every other type, plain SPEED included, gives
     * false.
     */
    public boolean isSupportedType(MeasurementType type) {
        return type == MeasurementType.CORE_X_SPEED
                || type == MeasurementType.CORE_X_REPORT
                || type == MeasurementType.CORE_X_UDP
                || type == MeasurementType.CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST
                || type == MeasurementType.CORE_X_RALTATIA_EXOPLAYER_VIDEOTEST
                || type == MeasurementType.CORE_X_FACEBOOK_EXOPLAYER_VIDEOTEST
                || type == MeasurementType.CORE_X_NETFLIX_EXOPLAYER_VIDEOTEST;
    }

    /**
     * Synchronized on this instance, so calls on it cannot interleave their reads, checks and
     * updates of the static times.
     */
    public synchronized boolean trySend() {
        boolean offline = DeviceUtils.isOfflineState();

        if (offline) {
            return false;
        }

        // have we recently checked this?
        if (lastCheckTime == 0) {
            lastCheckTime =
                    PreferenceStore
                        .getInstance()
                        .getLastCheckTime(
                            DataUploader.UploadPolicy.STANDARD
                    );
        }

        // 3600000 ms is one hour: with a stored check time T, every call before T + 3600000
        // returns false.
        if (System.currentTimeMillis() < (lastCheckTime + 3600000L)) {
            return false;
        }

        // check the stored lastSendTime
        if (lastSendTime == 0) {
            lastSendTime =
                    PreferenceStore.getInstance().getLastSendTime(
                            DataUploader.UploadPolicy.STANDARD
                    );
        }

        // With no stored send time, the package's first install time is used, so a fresh install
        // counts as having just sent. If that lookup fails, the value stays 0 and shouldSend
        // treats the last send as long past.
        if (lastSendTime == 0) {
            // get time of install of the package
            Context context = AppContext.instance;
            try {
                String packageName = context.getPackageName();

                lastSendTime = context.getPackageManager()
                    .getPackageInfo(packageName, 0)
                    .firstInstallTime;

            } catch (PackageManager.NameNotFoundException |
                    NullPointerException e) {
                lastSendTime = 0;
            }
            String message = "reset lastSendTime to " + lastSendTime;
        } else if (lastSendTime > System.currentTimeMillis()) {
            // A stored time in the future is reset in preferences, and the in-memory value is
            // clamped to the current time.
            PreferenceStore.getInstance().resetLastSendTime(
                    DataUploader.UploadPolicy.STANDARD
            );
            lastSendTime = System.currentTimeMillis();
        }

        JSONObject minSettings = ((ConfigWrapper) config).serverConfig.json;
        // The defaults, 43200000 ms (12 hours) here and 259200000 ms (72 hours) below, remain when
        // getLong throws for any reason, such as a missing key, a non-numeric value or a null JSON
        // object.
        long minTime = 43200000L;
        try {
            minTime = minSettings.getLong(
                    "core_min_sending_delay_ms"
            );
        } catch (Exception e) {}

        JSONObject maxSettings = ((ConfigWrapper) config).serverConfig.json;
        long maxTime = 259200000L;
        try {
            maxTime = maxSettings.getLong(
                    "core_max_sending_delay_ms"
            );
        } catch (Exception e) {}


        boolean shouldInitiateSend = shouldSend(
            lastSendTime,
            minTime,
            maxTime
        );

        if (shouldInitiateSend) {

            // lastSendTime is updated only in memory here, so a later call in the same process
            // measures from this moment.
            lastSendTime = System.currentTimeMillis();

            // A one-shot Timer runs SendTimerTask after 10000 ms, and the task receives the Timer
            // it runs on.
            Timer t = new Timer();
            t.schedule(new SendTimerTask(t), 10000);

        }

        return shouldInitiateSend;

    }

    /**
     * Determine if it is time to send the current results
     *
     * @param lastSendTime       in ms - long
     * @param presetMinimumDelay in ms - long
     * @param presetMaximumDelay in ms - long
     * @return boolean
     */
    public boolean shouldSend(
        long lastSendTime, long presetMinimumDelay, long presetMaximumDelay
    ) {
        String callInfo = "shouldSend() called with: lastSendTime = [" + lastSendTime
                + "], minDelay = [" + presetMinimumDelay
                + "], maxDelay = [" + presetMaximumDelay
                + "] From thread: " + Thread.currentThread().getId()
                + " isMainThread [" + (Looper.myLooper() == Looper.getMainLooper()) + "]";

        // The rules apply in order. The minimum is first clamped to the maximum. Too little
        // elapsed time returns false, and time past the maximum returns true. Otherwise every
        // remaining trigger must have a related measurement.
        long timeNow = System.currentTimeMillis();
        long lastSendTimePlusMinimumDelay;
        long lastSendTimePlusMaximumDelay;

        // if the current minimum delay setting is greater than the given maximum, use the maximum
        if (presetMinimumDelay >= presetMaximumDelay) {
            String message = "minDelay: " + presetMinimumDelay + " >= maxDelay :" + presetMaximumDelay
                    + ". Setting both to " + presetMaximumDelay;
            presetMinimumDelay = presetMaximumDelay;
        }

        lastSendTimePlusMinimumDelay = lastSendTime + presetMinimumDelay;

        // avoid sending too frequently: if less than the minimumDelay has elapsed, return false
        if (lastSendTimePlusMinimumDelay > timeNow) {
            String message = " lastSendTime: " + lastSendTime + " + minDelay: " + presetMinimumDelay
                    + " > timeNow: " + timeNow + " . Insufficient  time passed";
            return false;
        }

        // after max time has elapsed, return true to force sending
        lastSendTimePlusMaximumDelay = lastSendTime + presetMaximumDelay;

        if (lastSendTimePlusMaximumDelay < timeNow) {
            String message = " lastSendTime: " + lastSendTime + " + maxDelay: " + presetMaximumDelay
                    + " < timeNow: " + timeNow + " . Exceeded max time";
            return true;
        }

        // otherwise drop triggers as time passes and check that every remaining trigger
        // has a related measurement
        List < MonitorScheduler.Event > triggers = new ArrayList < > (sendTriggers);
        int eventCount = triggers.size();
        long interval = 0;
        //wait time between events to generate different triggers.
        if (eventCount > 0) {
            // Example: a 12 h minimum, a 72 h maximum and the two default triggers give an
            // interval of 30 h. From 12 h to 42 h after the last send both triggers must match,
            // and from 42 h to 72 h only WIFI_CONNECTED remains. Integer division can leave the
            // last threshold a few ms below the maximum; there no trigger remains and the result
            // is true.
            interval = (presetMaximumDelay - presetMinimumDelay) 
                    / eventCount;
        }

        // eventCount is fixed before the loop; removals only affect this call's copy.
        for (int i = 1; i <= eventCount; i++) {
            if (timeNow > (lastSendTimePlusMinimumDelay +
                    i * interval)) {
                triggers.remove(triggers.size() - 1);
            }
        }

        // Each trigger is checked by starting its measurement with the shared empty instruction
        // and mapping the measurement's result back to an event. EMPTY never matches, and the
        // first trigger without a match returns false.
        for (MonitorScheduler.Event event : triggers) {
            MonitorScheduler.Event sendTrigger =
                    MonitorScheduler.Event.valueOf(event.name());
            String checkInfo = "hasMeasurementRelatedToEvent() called with: event = [" + sendTrigger + "]";
            boolean hasRelatedMeasurement;
            if (sendTrigger == null) {
                hasRelatedMeasurement = true;
            } else if (sendTrigger == MonitorScheduler.Event.EMPTY) {
                hasRelatedMeasurement = false;
            } else {
                Measurement measurement = MonitorScheduler.Event.getMeasurement(sendTrigger);
                // The shared empty instruction is created on first use and reused afterwards.
                if (Instruction.EMPTY_INSTRUCTION == null) {
                    Instruction.EMPTY_INSTRUCTION = new Instruction("empty", MeasurementType.EMPTY, false);
                }
                measurement.start(Instruction.EMPTY_INSTRUCTION);
                EmptyFlags eventSource = measurement.getResult().getResult();
                // A null result from the measurement counts as unrelated.
                if (eventSource != null) {
                    MonitorScheduler.Event correspondingEvent =
                            MonitorScheduler.Event.fromMeasurementType(eventSource);
                    String message = "hasMeasurementRelatedToEvent() correspondingEvent: " + correspondingEvent
                            + " From measurement: " + measurement;
                    hasRelatedMeasurement = correspondingEvent == sendTrigger;
                } else {
                    hasRelatedMeasurement = false;
                }
            }
            if (!hasRelatedMeasurement) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends android/v3 and an endpoint chosen by the position of type in its enum, so reordering
     * MeasurementType changes which endpoint a type gets. Positions without a case get an empty
     * endpoint.
     */
    public String buildUrl(
        SourceAdapter sourceAdapter, MeasurementType type
    ) {
        String url = ((ServerConfig) sourceAdapter).baseUrl;

        // sourceAdapter must be a ServerConfig. HttpUrl.parse returns null for a URL it cannot
        // parse, and newBuilder then throws NullPointerException.
        HttpUrl.Builder urlBuilder =
                HttpUrl.parse(url).newBuilder();

        String endpoint;
        switch (type.ordinal()) {
            case 1:
                endpoint = "core";
                break;
            case 2:
                endpoint = "report";
                break;
            case 3:
                endpoint = "speed";
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                endpoint = "video";
                break;
            case 8:
                endpoint = "udp";
                break;
            case 11:
                endpoint = "daily";
                break;
            default:
                endpoint = "";
                break;
        }

        urlBuilder.addEncodedPathSegments("android/v3");
        urlBuilder.addEncodedPathSegments(endpoint);
        return urlBuilder.toString();
    }

    /**
     * Holder offers one shared scheduler, created the first time Holder is used.
     */
    public static final class Holder {
        public static final UploadScheduler INSTANCE =
                new UploadScheduler();
    }
}
