/*
 * Starts and stops scheduled measurement routines, driven by a collection method code and by flags
 * and timings in the config JSON. startDataCollection turns the method into one of three outcomes:
 * stop, start routines with configured delay and period, or leave routines untouched. It then
 * stores whether collection is enabled. startRoutines first decides whether this app should be the
 * data collector among installed partner apps, and tears everything down through
 * stopDataCollection if not. Otherwise it registers or removes each routine (cells, speeds, UDP,
 * video, location companions, daily) on the shared routineScheduler and finally fires
 * REFRESH_BASE_ROUTINES. getConfig caches the ConfigManager config for all of these reads.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.raltatia.datacollection.schedules.timebased.OneShotReceiver;
import com.raltatia.datacollection.schedules.timebased.PeriodicReceiver;
import com.raltatia.datacollection.sending.SendingCoreReceiver;
import com.raltatia.datacollection.sending.SendingCoreService;

import org.json.JSONObject;

import unnamed.MonitorScheduler.Event;

public class DataCollectionManager {
    /**
     * Shared scheduler singleton; every routine registration, removal, job cancel and event
     * dispatch in this class goes through it.
     */
    public MeasurementScheduler routineScheduler = MeasurementScheduler.Holder.instance;
    /**
     * Cached config, refreshed at the start of every startDataCollection and filled lazily by
     * getConfig; every read casts it to ConfigWrapper.
     */
    public Loggable config;

    public AppSettings prefs = AppSettings.Holder.INSTANCE;
    /**
     * Holds runSpeed, which this class keeps in step with the "runSpeed" preference (2 while
     * starting, 0 when stopped), and provides the installed-package checks used to pick the
     * collector.
     */
    public DataCollectionRules packageChecker = DataCollectionRules.getInstance();
    /**
     * A single instance reused as the measurement for the speeds, speeds_oneshot and speeds_wifi
     * routines.
     */
    public SpeedTestMeasurement speedListener = new SpeedTestMeasurement();

    /**
     * Lazy-holder singleton: the manager is created the first time Holder is touched.
     */
    public static final class Holder {
        public static DataCollectionManager instance = new DataCollectionManager();
    }

    /**
     * Method -1 changes no routines but still stores the enabled flag as false. 0 stops
     * collection, and 1 to 4 start routines. Any other value builds a log message and stores the
     * flag as true without scheduling anything. Example: method 3 with no timing keys in config
     * gives runSpeed 2 and startRoutines(1000, 15000).
     */
    public void startDataCollection(int method) {
        // Re-read on every call so the routines below use the config ConfigManager currently
        // holds, not a stale cached copy.
        config = ConfigManager.getInstance().config;

        // Builds a diagnostic string with the method, the current thread id and whether the
        // current looper is the main looper.
        StringBuilder builder = ProtoHelper.newBuilderStringIntString("startDataCollection() called with: method = [", method, "] From thread: ");
        Looper looper = ProtoHelper.appendThreadIdAndGetLooper(builder, " isMainThread [");
        ProtoHelper.appendFlag(builder, looper == Looper.getMainLooper(), "]");

        // Starts false so that the -1 and 0 cases record collection as disabled.
        boolean shouldEnableDataCollection = false;
        switch (method) {

            case -1:
                break;

            case 0:
                stopDataCollection();
                break;

            case 1:
            case 2:
            case 3:
            case 4:
                try {
                    // Set before startRoutines runs; if startRoutines decides this app is not the
                    // collector, its stopDataCollection call puts both the field and the
                    // preference back to 0.
                    packageChecker.runSpeed = 2;
                    AppSettings.Holder.INSTANCE.getPreferences().edit().putInt("runSpeed", 2).apply();

                    JSONObject delaySettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
                    // A missing or non-integer key makes getInt throw, and the empty catch keeps
                    // the default of 1000 ms delay; the period below falls back to 15000 ms the
                    // same way.
                    int standardDelay = 1000;
                    try {
                        standardDelay = delaySettings.getInt("core_delay_standard");
                    } catch (Exception e) {
                    }
                    JSONObject periodSettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
                    int standardPeriod = 15000;
                    try {
                        standardPeriod = periodSettings.getInt("core_period_standard");
                    } catch (Exception e) {
                    }
                    startRoutines(standardDelay, standardPeriod);
                } catch (Exception e) {
                }
                // Reached even when the block above threw, or when startRoutines stopped
                // collection, so methods 1 to 4 always record collection as enabled.
                shouldEnableDataCollection = true;
                break;

            default:
                ProtoHelper.concatStringInt("Unhandled Collection Routine method: ", method);
                shouldEnableDataCollection = true;
                break;
        }

        // Written last so the stored flag matches the branch taken above.
        prefs.getPreferences().edit().putBoolean(
                "pref_data_collection_enabled", shouldEnableDataCollection).apply();
    }

    /**
     * Marks runSpeed 0, clears scheduler jobs, alarms and state, empties the alarms table and
     * zeroes config_download_time, in that order. An exception at any step silently skips the
     * remaining steps.
     */
    public void stopDataCollection() {
        try {
            packageChecker.runSpeed = 0;
            AppSettings.Holder.INSTANCE.getPreferences().edit().putInt("runSpeed", 0).apply();

            routineScheduler.cancelJobs();
            routineScheduler.resetAlarms();
            routineScheduler.reset();

            // Called for its side effect of initialising the static database field that the next
            // line uses.
            AlarmDatabase.getInstance();
            // A null where-clause deletes every row of the alarms table.
            AlarmDatabase.database.delete("alarms", null, null);
            AppSettings.Holder.INSTANCE.getPreferences().edit().putLong("config_download_time", 0L).apply();
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to ConfigManager's config only while the cached field is null; once set, the
     * cached value is returned unchanged.
     */
    public final Loggable getConfig() {
        if (config == null) {
            config = ConfigManager.getInstance().config;
        }
        return config;
    }

    /**
     * The delay and period apply only to the main cells routine; every other routine takes its own
     * timings from config keys with hard-coded defaults.
     */
    public void startRoutines(int delay, int period) {
        StringBuilder builder = new StringBuilder();
        builder.append("startRoutines() called with: delay = [");
        builder.append(delay);
        builder.append("], period = [");
        builder.append(period);
        builder.append("] From thread: ");
        ProtoHelper.appendFlag(builder,
                ProtoHelper.appendThreadIdAndGetLooper(builder, " isMainThread [") == Looper.getMainLooper(), "]");

        // Clear original routines
        routineScheduler.removeRoutine("screen_session");
        // These names are removed on every call, before any flag is checked, so they are never
        // left registered by this method.
        routineScheduler.removeRoutine("calls");
        routineScheduler.removeRoutine("power_session");
        routineScheduler.removeRoutine("wifi");
        routineScheduler.removeRoutine("in_call");

        // Noncore data collection should only start for the SDK partner that is a collector with the lowest lexicographic name
        Context context = AppContext.context;
        // Smallest package name by String.compareTo among the data-collector receivers that are
        // not one of the three fixed packages; stays null if there are none.
        String lowestPartnerPackage = null;
        boolean shouldUseAsDataCollector;
        // Without an application context no collector decision is possible, so this app is treated
        // as not the collector and collection is stopped.
        if (context != null) {
            String packageName = context.getApplicationInfo().packageName;
            // The first fixed package always collects, whatever else is installed.
            if (packageName.equals("com.staircase3.raltatia")) {
                shouldUseAsDataCollector = true;
            } else {
                PackageManager packageManager = context.getPackageManager();
                // Starts from direct installed-package checks; the receiver scan below can also
                // set these flags.
                boolean hasWifiApp = packageChecker.isPackageInstalled("com.raltatia.wifi", packageManager);
                boolean hasRaltaTiaApp = packageChecker.isPackageInstalled("com.staircase3.raltatia", packageManager);
                boolean hasSpeedTestApp = packageChecker.isPackageInstalled(
                        "meteor.test.and.grade.internet.connection.speed", packageManager);
                // Lists every installed app that declares a receiver for this action, which can
                // include this app itself.
                for (ResolveInfo info : packageManager.queryBroadcastReceivers(
                        new Intent("com.raltatia.IS_DATA_COLLECTOR", null), 0)) {
                    String collectorPackage = info.activityInfo.packageName;
                    switch (collectorPackage) {
                        case "com.staircase3.raltatia":
                            hasRaltaTiaApp = true;
                            break;
                        case "com.raltatia.wifi":
                            hasWifiApp = true;
                            break;
                        case "meteor.test.and.grade.internet.connection.speed":
                            hasSpeedTestApp = true;
                            break;
                        default:
                            // The first non-fixed package seeds the minimum, and the compareTo
                            // test then keeps the smaller name. Example: receivers "b.app" then
                            // "a.app" leave "a.app".
                            if (lowestPartnerPackage == null) {
                                lowestPartnerPackage = collectorPackage;
                            }
                            if (collectorPackage.compareTo(lowestPartnerPackage) <= 0) {
                                lowestPartnerPackage = collectorPackage;
                            }
                            break;
                    }
                }
                // Priority order: the first fixed package wins if present, then the second, then
                // the third. A partner app collects only when none of them is found and its own
                // name is the lowest. If lowestPartnerPackage is null, equals returns false, so
                // this app does not collect.
                if (hasRaltaTiaApp) {
                    shouldUseAsDataCollector = false;
                } else if (packageName.equals("com.raltatia.wifi")) {
                    shouldUseAsDataCollector = true;
                } else if (hasWifiApp) {
                    shouldUseAsDataCollector = false;
                } else if (packageName.equals("meteor.test.and.grade.internet.connection.speed")) {
                    shouldUseAsDataCollector = true;
                } else if (hasSpeedTestApp) {
                    shouldUseAsDataCollector = false;
                } else if (!packageName.equals(lowestPartnerPackage)) {
                    // Builds a message naming the partner chosen to collect; it has no effect on
                    // the decision.
                    ProtoHelper.concatStringString(
                            "I am not the SDK partner with lowest lexicographic name, will not run NDC. The partner that will run is: ",
                            lowestPartnerPackage);
                    shouldUseAsDataCollector = false;
                } else {
                    shouldUseAsDataCollector = true;
                }
            }
        } else {
            shouldUseAsDataCollector = false;
        }
        // stopDataCollection also zeroes runSpeed and clears all scheduled work, so a
        // non-collector leaves nothing running.
        if (!shouldUseAsDataCollector) {
            stopDataCollection();
            return;
        }

        //Main data collection
        if (((ConfigWrapper) getConfig()).isRoutineEnabled()) {
            CellRoutine measurement = new CellRoutine();
            // Runs on SCREEN_ON after the given delay and repeats every period, using the values
            // passed in from startDataCollection.
            PeriodicSchedule task = new PeriodicSchedule(Event.SCREEN_ON, delay, period);
            RoutineRequest.Builder cellRequestBuilder = new RoutineRequest.Builder();
            cellRequestBuilder.name = "cells";
            cellRequestBuilder.measurement = measurement;
            cellRequestBuilder.routine = task;
            Interrupter.Builder triggerBuilder = new Interrupter.Builder();
            // Adds an Interrupter tied to SCREEN_OFF and linked to SCREEN_OFF's complement event,
            // so the screen-off event is wired into this routine.
            triggerBuilder.event = Event.SCREEN_OFF;
            triggerBuilder.linkedEvents.add(Event.SCREEN_OFF.getComplement());
            cellRequestBuilder.triggers.add(new Interrupter(triggerBuilder));
            RoutineRequest cellRequest = cellRequestBuilder.build();
            routineScheduler.registerOrUpdateRoutine(cellRequest);

            Loggable coreConfig = getConfig();
            AppSettings settings = AppSettings.Holder.INSTANCE;
            JSONObject coreSettings = ((ConfigWrapper) coreConfig).mConfigSettings.json;
            // A default of -1 means no first-send job is scheduled unless config supplies a
            // positive value.
            long firstCoreReadingSendingDelayMs = -1L;
            try {
                firstCoreReadingSendingDelayMs = coreSettings.getLong("core_first_sending_delay_ms");
            } catch (Exception e) {
            }
            // Scheduled only while is_first_core_reading_sent is false; this method never sets
            // that flag, so it keeps scheduling on every call until something else does.
            if (firstCoreReadingSendingDelayMs > 0L
                    && !settings.getPreferences().getBoolean("is_first_core_reading_sent", false)) {
                // Oreo and newer use a scheduled job; older versions use an alarm through the
                // receiver. Both receive the same delay in milliseconds.
                if (DeviceUtils.isOreoOrNewer()) {
                    SendingCoreService.scheduleJob(
                            AppContext.context, firstCoreReadingSendingDelayMs);
                } else {
                    SendingCoreReceiver.scheduleAlarm(
                            AppContext.context, firstCoreReadingSendingDelayMs);
                }
            }
        } else {
            // With the main routine disabled, cells is removed along with the session routines.
            routineScheduler.removeRoutine("screen_session");
            routineScheduler.removeRoutine("calls");
            routineScheduler.removeRoutine("power_session");
            routineScheduler.removeRoutine("cells");
            routineScheduler.removeRoutine("wifi");
        }


        // Cellular speed test. Defaults are 86400000 ms (one day) for the first run and five days
        // between runs, unless the config gives integers.
        if (((ConfigWrapper) getConfig()).mConfigSettings.getBoolean(
                "speed_cell_enabled", false)) {
            JSONObject delaySettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            int delaySpeedCell = 86400000;
            try {
                delaySpeedCell = delaySettings.getInt("speed_cell_delay");
            } catch (Exception e) {
            }
            JSONObject periodSettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            int periodSpeedCell = 86400000 * 5;
            try {
                periodSpeedCell = periodSettings.getInt("speed_cell_period");
            } catch (Exception e) {
            }

            // Starts from DEVICE_BOOT; the added start events are further events that can also
            // start it.
            PeriodicSchedule speedTaskTask = new PeriodicSchedule(Event.DEVICE_BOOT, delaySpeedCell, periodSpeedCell);
            speedTaskTask.startEvents.add(Event.SCREEN_ON);
            speedTaskTask.startEvents.add(Event.CALL_ENDED);
            speedTaskTask.startEvents.add(Event.WIFI_DISCONNECTED);
            speedTaskTask.startEvents.add(Event.HAS_RECENT_LOCATION);
            speedTaskTask.startEvents.add(Event.INTENSIVE_DATA_TRANSFER_OFF);
            // The location companion runs only when the main routine is off. Otherwise any
            // existing companion is removed from the scheduler and its periodic alarm is
            // cancelled.
            if (!((ConfigWrapper) getConfig()).isRoutineEnabled()) {
                startLocationRoutine("location", delaySpeedCell, periodSpeedCell);
            } else {
                routineScheduler.removeRoutine("location");
                PeriodicReceiver.getInstance().cancel("location");
            }

            RoutineRequest.Builder requestBuilder = new RoutineRequest.Builder();
            requestBuilder.name = "speeds";
            requestBuilder.measurement = speedListener;
            requestBuilder.routine = speedTaskTask;
            RoutineRequest dataRequest = requestBuilder.build();
            routineScheduler.registerOrUpdateRoutine(dataRequest);

        } else {
            // Disabled: the routine and its location companion are removed from the scheduler and
            // their periodic alarms are cancelled by name.
            routineScheduler.removeRoutine("speeds");
            PeriodicReceiver.getInstance().cancel("speeds");

            routineScheduler.removeRoutine("location");
            PeriodicReceiver.Holder.instance.cancel("location");
        }

        if (((ConfigWrapper) getConfig()).mConfigSettings.getBoolean("speed_oneshot_enabled", false)) {
            JSONObject delaySettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            // Defaults to 20000 ms when the key is missing or not an integer.
            int delayOneShot = 20000;
            try {
                delayOneShot = delaySettings.getInt("speed_oneshot_delay_ms");
            } catch (Exception e) {
            }

            // A configured delay of 0 or less skips registration without removing an existing
            // speeds_oneshot routine; only the disabled branch removes it.
            if (delayOneShot > 0) {
                // One-shot speed test
                DelayedTask oneShotTask = new DelayedTask(Event.DEVICE_BOOT, delayOneShot);
                oneShotTask.startEvents.add(Event.SCREEN_ON);
                oneShotTask.startEvents.add(Event.CALL_ENDED);
                oneShotTask.startEvents.add(Event.WIFI_DISCONNECTED);
                oneShotTask.startEvents.add(Event.HAS_RECENT_LOCATION);
                oneShotTask.startEvents.add(Event.INTENSIVE_DATA_TRANSFER_OFF);

                RoutineRequest.Builder requestBuilder = new RoutineRequest.Builder();
                requestBuilder.name = "speeds_oneshot";
                requestBuilder.measurement = speedListener;
                requestBuilder.routine = oneShotTask;
                RoutineRequest dataRequest = requestBuilder.build();
                routineScheduler.registerOrUpdateRoutine(dataRequest);
            }
        } else {
            routineScheduler.removeRoutine("speeds_oneshot");

            OneShotReceiver oneShotReceiver = OneShotReceiver.getInstance();
            // The intent carries the routine name both as an extra and as a data URI.
            // Intent.filterEquals ignores extras, so the URI is what makes this intent specific to
            // speeds_oneshot.
            oneShotReceiver.cancelAlarm(
                    new Intent(AppContext.context, OneShotReceiver.class).putExtra("EXTRAS_ROUTINE_NAME", "speeds_oneshot")
                            .setData(Uri.fromParts("oneshot", "speeds_oneshot", null)));

        }

        if (((ConfigWrapper) getConfig()).mConfigSettings.getBoolean(
                "speed_wifi_enabled", false)) {
            JSONObject delaySettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            // Wi-Fi speed test defaults to five days for both the first delay and the period.
            int delaySpeedWifi = 86400000 * 5;
            try {
                delaySpeedWifi = delaySettings.getInt("speed_wifi_delay");
            } catch (Exception e) {
            }
            JSONObject periodSettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            int periodSpeedWifi = 86400000 * 5;
            try {
                periodSpeedWifi = periodSettings.getInt("speed_wifi_period");
            } catch (Exception e) {
            }

            PeriodicSchedule speedWifiTask = new PeriodicSchedule(Event.DEVICE_BOOT, delaySpeedWifi, periodSpeedWifi);
            speedWifiTask.startEvents.add(Event.SCREEN_ON);
            // Wi-Fi routines start on WIFI_CONNECTED, with no call-ended, Wi-Fi-disconnected or
            // recent-location events, and they never get a location companion.
            speedWifiTask.startEvents.add(Event.WIFI_CONNECTED);
            speedWifiTask.startEvents.add(Event.INTENSIVE_DATA_TRANSFER_OFF);

            RoutineRequest.Builder requestBuilder = new RoutineRequest.Builder();
            requestBuilder.name = "speeds_wifi";
            requestBuilder.measurement = speedListener;
            requestBuilder.routine = speedWifiTask;
            RoutineRequest dataRequest = requestBuilder.build();
            routineScheduler.registerOrUpdateRoutine(dataRequest);

        } else {
            routineScheduler.removeRoutine("speeds_wifi");
            PeriodicReceiver.getInstance().cancel("speeds_wifi");
        }


        // UDP specific configuration
        if (((ConfigWrapper) getConfig()).mConfigSettings.getBoolean(
                "udp_cell_enabled", false)) {

            // Cellular UDP test: defaults are 600000 ms (10 minutes) before the first run and 3
            // hours between runs.
            UdpRoutine udpMeasurement = new UdpRoutine();
            JSONObject delaySettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            int delayUdpCell = 600000;
            try {
                delayUdpCell = delaySettings.getInt("udp_cell_delay");
            } catch (Exception e) {
            }
            JSONObject periodSettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            int periodUdpCell = 60000 * 60 * 3;
            try {
                periodUdpCell = periodSettings.getInt("udp_cell_period");
            } catch (Exception e) {
            }

            PeriodicSchedule udpCellTask = new PeriodicSchedule(Event.DEVICE_BOOT, delayUdpCell, periodUdpCell);
            udpCellTask.startEvents.add(Event.SCREEN_ON);
            udpCellTask.startEvents.add(Event.CALL_ENDED);
            udpCellTask.startEvents.add(Event.WIFI_DISCONNECTED);
            udpCellTask.startEvents.add(Event.HAS_RECENT_LOCATION);
            udpCellTask.startEvents.add(Event.INTENSIVE_DATA_TRANSFER_OFF);
            if (!((ConfigWrapper) getConfig()).isRoutineEnabled()) {
                // Follows the same companion rule as the speed test, under the name location_udp.
                startLocationRoutine("location_udp", delayUdpCell, periodUdpCell);
            } else {
                routineScheduler.removeRoutine("location_udp");
                PeriodicReceiver.getInstance().cancel("location_udp");
            }

            RoutineRequest.Builder requestBuilder = new RoutineRequest.Builder();
            requestBuilder.name = "udp";
            requestBuilder.measurement = udpMeasurement;
            requestBuilder.routine = udpCellTask;
            RoutineRequest dataRequest = requestBuilder.build();
            routineScheduler.registerOrUpdateRoutine(dataRequest);

        } else {
            routineScheduler.removeRoutine("udp");
            PeriodicReceiver.getInstance().cancel("udp");

            routineScheduler.removeRoutine("location_udp");
            PeriodicReceiver.Holder.instance.cancel("location_udp");
        }

        if (((ConfigWrapper) getConfig()).mConfigSettings.getBoolean(
                "udp_wifi_enabled", false)) {

            // A local variable that shadows the field; it holds the same object getConfig returns.
            ConfigWrapper config = (ConfigWrapper) getConfig();

            JSONObject delaySettings = config.mConfigSettings.json;
            // Wi-Fi UDP defaults are 1200000 ms (20 minutes) before the first run and 12 hours
            // between runs.
            int delayUdpWifi = 1200000;
            try {
                delayUdpWifi = delaySettings.getInt("udp_wifi_delay");
            } catch (Exception e) {
            }
            JSONObject periodSettings = config.mConfigSettings.json;
            int periodUdpWifi = 12 * 3600000;
            try {
                periodUdpWifi = periodSettings.getInt("udp_wifi_period");
            } catch (Exception e) {
            }


            PeriodicSchedule udpWifiTask = new PeriodicSchedule(Event.DEVICE_BOOT, delayUdpWifi, periodUdpWifi);
            udpWifiTask.startEvents.add(Event.SCREEN_ON);
            udpWifiTask.startEvents.add(Event.WIFI_CONNECTED);
            udpWifiTask.startEvents.add(Event.INTENSIVE_DATA_TRANSFER_OFF);

            UdpRoutine udpMeasurement = new UdpRoutine();
            RoutineRequest.Builder requestBuilder = new RoutineRequest.Builder();
            requestBuilder.name = "udp_wifi";
            requestBuilder.measurement = udpMeasurement;
            requestBuilder.routine = udpWifiTask;
            RoutineRequest dataRequest = requestBuilder.build();
            routineScheduler.registerOrUpdateRoutine(dataRequest);

        } else {
            routineScheduler.removeRoutine("udp_wifi");
            PeriodicReceiver.getInstance().cancel("udp_wifi");
        }


        // VIDEO specific parameters

        if (((ConfigWrapper) getConfig()).mConfigSettings.getBoolean(
                "video_cell_enabled", false)) {
            JSONObject delaySettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            // Cellular video defaults are 900000 ms (15 minutes) before the first run and five
            // days between runs.
            int delayVideoCell = 900000;
            try {
                delayVideoCell = delaySettings.getInt("video_cell_delay");
            } catch (Exception e) {
            }
            JSONObject periodSettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            int periodVideoCell = 86400000 * 5;
            try {
                periodVideoCell = periodSettings.getInt("video_cell_period");
            } catch (Exception e) {
            }

            PeriodicSchedule cellTask = new PeriodicSchedule(Event.DEVICE_BOOT, delayVideoCell, periodVideoCell);
            cellTask.startEvents.add(Event.SCREEN_ON);
            cellTask.startEvents.add(Event.CALL_ENDED);
            cellTask.startEvents.add(Event.WIFI_DISCONNECTED);
            cellTask.startEvents.add(Event.HAS_RECENT_LOCATION);
            cellTask.startEvents.add(Event.INTENSIVE_DATA_TRANSFER_OFF);
            if (!((ConfigWrapper) getConfig()).isRoutineEnabled()) {
                // Follows the same companion rule again, under the name location_video.
                startLocationRoutine("location_video", delayVideoCell, periodVideoCell);
            } else {
                routineScheduler.removeRoutine("location_video");
                PeriodicReceiver.getInstance().cancel("location_video");
            }

            VideoDataSource videoMeasurement = new VideoDataSource();
            RoutineRequest.Builder requestBuilder = new RoutineRequest.Builder();
            requestBuilder.name = "video";
            requestBuilder.measurement = videoMeasurement;
            requestBuilder.routine = cellTask;
            RoutineRequest dataRequest = requestBuilder.build();
            routineScheduler.registerOrUpdateRoutine(dataRequest);

        } else {
            routineScheduler.removeRoutine("video");
            PeriodicReceiver.getInstance().cancel("video");

            routineScheduler.removeRoutine("location_video");
            PeriodicReceiver.Holder.instance.cancel("location_video");
        }

        if (((ConfigWrapper) getConfig()).mConfigSettings.getBoolean(
                "video_wifi_enabled", false)) {
            JSONObject delaySettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            // Wi-Fi video defaults are one day before the first run and five days between runs.
            int delayVideoWifi = 86400000;
            try {
                delayVideoWifi = delaySettings.getInt("video_wifi_delay");
            } catch (Exception e) {
            }
            JSONObject periodSettings = ((ConfigWrapper) getConfig()).mConfigSettings.json;
            int periodVideoWifi = 86400000 * 5;
            try {
                periodVideoWifi = periodSettings.getInt("video_wifi_period");
            } catch (Exception e) {
            }

            PeriodicSchedule videoTask = new PeriodicSchedule(Event.DEVICE_BOOT, delayVideoWifi, periodVideoWifi);
            videoTask.startEvents.add(Event.SCREEN_ON);
            videoTask.startEvents.add(Event.WIFI_CONNECTED);
            videoTask.startEvents.add(Event.INTENSIVE_DATA_TRANSFER_OFF);

            VideoDataSource videoMeasurement = new VideoDataSource();
            RoutineRequest.Builder requestBuilder = new RoutineRequest.Builder();
            requestBuilder.name = "video_wifi";
            requestBuilder.measurement = videoMeasurement;
            requestBuilder.routine = videoTask;
            RoutineRequest dataRequest = requestBuilder.build();
            routineScheduler.registerOrUpdateRoutine(dataRequest);

        } else {
            routineScheduler.removeRoutine("video_wifi");
            PeriodicReceiver.getInstance().cancel("video_wifi");
        }


        // Daily data collection
        long dailyDelay = DailySendScheduler.computeDelay(System.currentTimeMillis());
        // The daily routine does no measurement. It is registered on every call, whatever the
        // flags, with its first run after DailySendScheduler's delay from now and then every
        // AlarmManager.INTERVAL_DAY.
        NoOpInstruction dailyMeasurement = new NoOpInstruction();
        RoutineRequest.Builder dailyRequestBuilder = new RoutineRequest.Builder();
        dailyRequestBuilder.name = "daily";
        PeriodicSchedule dailyRoutine = new PeriodicSchedule(Event.DEVICE_BOOT, dailyDelay, AlarmManager.INTERVAL_DAY);
        dailyRequestBuilder.measurement = dailyMeasurement;
        dailyRequestBuilder.routine = dailyRoutine;
        RoutineRequest dataRequest = dailyRequestBuilder.build();
        routineScheduler.registerOrUpdateRoutine(dataRequest);
        // Fired once, after all registrations and removals, so the scheduler acts on the final
        // routine set.
        routineScheduler.performTasksForEvent(Event.REFRESH_BASE_ROUTINES, null);
    }

    /**
     * Creates a location routine under the caller's name with the owning routine's delay and
     * period. It uses the cellular start events except HAS_RECENT_LOCATION, adds a SCREEN_OFF
     * interrupter and sets allowDuplicate to false.
     */
    public final void startLocationRoutine(String routineName, int delay, int period) {

        LocationMeasurement measurement = new LocationMeasurement();
        PeriodicSchedule task = new PeriodicSchedule(Event.DEVICE_BOOT, delay, period);
        task.startEvents.add(Event.SCREEN_ON);
        task.startEvents.add(Event.CALL_ENDED);
        task.startEvents.add(Event.WIFI_DISCONNECTED);
        task.startEvents.add(Event.INTENSIVE_DATA_TRANSFER_OFF);

        RoutineRequest.Builder requestBuilder = new RoutineRequest.Builder();
        requestBuilder.name = routineName;
        requestBuilder.measurement = measurement;
        requestBuilder.routine = task;
        Interrupter.Builder triggerBuilder = new Interrupter.Builder();
        triggerBuilder.event = Event.SCREEN_OFF;
        triggerBuilder.linkedEvents.add(Event.SCREEN_OFF.getComplement());
        requestBuilder.triggers.add(new Interrupter(triggerBuilder));
        requestBuilder.allowDuplicate = false;
        RoutineRequest dataRequest = requestBuilder.build();
        routineScheduler.registerOrUpdateRoutine(dataRequest);

    }
}
