package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Decides whether a daily upload is due. Its state lives in static fields that are loaded from
 * preferences on first use.
 */
public class DailySendScheduler {
    private final static long MILLIS_PER_HOUR = 3600000L;
    private final static long MILLIS_PER_DAY = 86400000L;
    private final static long MILLIS_PER_HALF_DAY = 43200000L;
    /**
     * 13 hours in ms, used as a "not yet chosen" marker. Generated offsets lie in [-12h, +12h), so
     * they can never equal it.
     */
    private final static int RANDOMIZATION_OFFSET = 46800000;
    public static long lastCheckTime = 0;
    public static long nextSendTime = 0;
    public static Integer randomOffset = RANDOMIZATION_OFFSET;

    /**
     * Synchronized on the class because every call reads and writes the shared static fields.
     */
    public static synchronized boolean shouldSend(Loggable cfg, PreferenceStore prefs) {
        if (DeviceUtils.isOfflineState()) {
            return false;
        }

        // fetch last check time from preferences
        if (lastCheckTime == 0) {
            // 0 means not loaded. If preferences also hold 0, the load repeats on each call.
            lastCheckTime = prefs.getLastCheckTime(DataUploader.UploadPolicy.DAILY);
        }

        // if time since last check is less than an hour, return false.
        if (System.currentTimeMillis() < (lastCheckTime + MILLIS_PER_HOUR)) {
            return false;
        }

        // fetch next send time from preferences
        if (nextSendTime == 0) {
            nextSendTime = prefs.getNextSendTime(DataUploader.UploadPolicy.DAILY);
        }

        long threshold;

        // first time sending daily, start 48 hours before installed
        if (nextSendTime == 0) {
            long firstInstallTime = 0;

            Context context = AppContext.context;
            try {
                final String packageName = context.getPackageName();
                firstInstallTime = context.getPackageManager()
                        .getPackageInfo(packageName, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
            }

            // Two days before install puts the first window in the past. If the install time can't
            // be read, the threshold is 2 days before the epoch.
            threshold = firstInstallTime - MILLIS_PER_DAY * 2;
            nextSendTime = threshold;
        }
        // if the stored send time lies in the future then reschedule upload tasks
        else if (nextSendTime > System.currentTimeMillis()) {
            // A future send time means the stored schedule is ahead of now, so the upload tasks
            // are rescheduled and the in-memory value is clamped to the current time.
            prefs.reschedule(DataUploader.UploadPolicy.DAILY);
            nextSendTime = System.currentTimeMillis();
        }

        // building blocks for the calculation of the threshold are from the
        // last send attempt, the offset, and the delta between previous send
        // attempt and the end of that day
        long offset = ((ConfigWrapper) cfg).generalSettings.optBoolean("daily_sending_offset_enabled", true) ? getRandomOffset() : 0;

        // Example: nextSendTime at 10:00 UTC with offset 0 gives the next UTC midnight, so the
        // delta is 14 hours.
        long endOfSendDay = nextDayBoundary(nextSendTime, offset);
        long dailyDeltaTime = endOfSendDay - nextSendTime;

        // sending method 2 uses exactly the delta time as upload window, otherwise the delta time plus 16 hours
        boolean useExactUploadWindow = false;
        JSONObject json = ((ConfigWrapper) cfg).generalSettings.json;
        try {
            int dailySendingMethod = json.getInt("daily_sending_method");
            if (dailySendingMethod == 2) {
                useExactUploadWindow = true;
            }
        } catch (Exception e) {
        }

        // call shouldSend2 from UploadScheduler
        boolean shouldSend;
        if (useExactUploadWindow) {
            UploadScheduler scheduler = UploadScheduler.Holder.INSTANCE;
            scheduler.config = cfg;
            shouldSend = scheduler.shouldSend(nextSendTime,
                    dailyDeltaTime,
                    dailyDeltaTime);
        } else {
            UploadScheduler scheduler = UploadScheduler.Holder.INSTANCE;
            scheduler.config = cfg;
            // Method 1 widens the window to the delta plus 16 hours, that is 24h minus 8h.
            shouldSend = scheduler.shouldSend(nextSendTime,
                    dailyDeltaTime,
                    dailyDeltaTime +
                            MILLIS_PER_DAY -
                            28800000L);
        }
        // record the send time
        if (shouldSend) {
            // Only the in-memory value changes here, and preferences are not written.
            nextSendTime = System.currentTimeMillis();

            // run a timer task after a 10-second delay
            Timer timer = new Timer();
            DailyTimerTask task = new DailyTimerTask(timer);
            // Delay of 10,000 ms.
            timer.schedule(task, 1000 * 10);
        }
        String enab = "shouldSend() returned: " + shouldSend;
        return shouldSend;
    }

    /**
     * Finds the next day boundary (in millis from the epoch) at or after the given time,
     * shifted back by the offset. If that lands before the given time, it is moved
     * one day later.
     */
    public static long nextDayBoundary(long originalTime, long offset) {
        // Example: originalTime 1.5 days with offset 2h: ceil gives day 2, minus 2h is 1d22h,
        // which is not earlier, so it is kept. A time exactly on a boundary stays unchanged before
        // the offset.
        long boundary = (long) Math.ceil((double) originalTime / MILLIS_PER_DAY) * MILLIS_PER_DAY - offset;
        if (boundary < originalTime) {
            boundary += MILLIS_PER_DAY;
        }
        return boundary;
    }

    public static long computeDelay(long currentTime) {
        // Passing the zone's current UTC offset makes the boundary local midnight.
        long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        long daylyIntervalStart = nextDayBoundary(currentTime, offset);

        // delay from now until one hour before the local day boundary, shifted by the random offset
        long delay = daylyIntervalStart - currentTime - MILLIS_PER_HOUR + getRandomOffset();

        // The raw delay spans roughly -13h to +35h, so a single adjustment each way brings it back
        // within 0..24h.
        if (delay < 0) {
            delay += MILLIS_PER_DAY;
        }
        if (delay > MILLIS_PER_DAY) {
            delay -= MILLIS_PER_DAY;
        }

        return delay;
    }

    public static int getRandomOffset() {
        //generate only once per session
        if (randomOffset == null || randomOffset == RANDOMIZATION_OFFSET) {
            //try to recover it from prefs
            randomOffset = AppSettings.Holder.INSTANCE.getPreferences()
                    .getInt("pref_random_12_hour_offset", RANDOMIZATION_OFFSET);

            if (randomOffset == RANDOMIZATION_OFFSET) {
                Random random = new Random();
                // the random offset should be between -12 and +12 hours
                randomOffset = random.nextInt((int) MILLIS_PER_DAY) - (int) MILLIS_PER_HALF_DAY;
                AppSettings.Holder.INSTANCE.getPreferences()
                        .edit()
                        .putInt("pref_random_12_hour_offset", randomOffset)
                        .apply();
            }
        }
        return randomOffset;
    }
}
