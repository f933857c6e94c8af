/*
 * Stores measurement routines as rows of a SQLite "routines" table, keyed by event, and runs or
 * schedules their measurements when events arrive. registerOrUpdateRoutine writes one row per
 * event, schedule, interrupter or start event of a routine. performTasksForEvent then does upload
 * housekeeping, applies interrupts, dispatches routines waiting on the event, runs overdue and
 * event-bound measurements, and finally calls scheduleEvent to re-arm the event's schedules. The
 * maps below cache query results per event or per routine; clearCaches empties most of them after
 * registration or reset, and removeRoutine clears part of them. Every measurement goes through
 * runMeasurement, which can drop recent duplicates, then through runInstruction, which stamps
 * LAST_RUN and runs a TaskRunner.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.raltatia.datacollection.schedules.timebased.OneShotReceiver;
import com.raltatia.datacollection.schedules.timebased.PeriodicReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.RoutineDatabase.InterruptResult;
import unnamed.RoutineDatabase.InterruptState;
import unnamed.RoutineDatabase.RoutineColumn;

/**
 * This class is responsible for registering new routines and running and scheduling measurements
 */

public class MeasurementScheduler implements RoutineManager {

    /**
     * Schedules read for an event by scheduleEvent. A missing key means not yet queried; an empty
     * list is cached too, so an event with no schedules is not queried again until the cache is
     * cleared.
     */
    public final Map<MonitorScheduler.Event, List<Schedule>> schedulesByEvent = new HashMap<>();
    /**
     * Per routine name, the events of its rows with IS_WAITING >= 0, filled lazily by
     * runTimeBasedMeasurement. Rows whose IS_WAITING is null never match the comparison.
     */
    public final Map<String, List<MonitorScheduler.Event>> eventsToWaitFor = new HashMap<>();

    /**
     * Per event, whether max(interrupter) over its rows is "1" or "0", meaning the event has
     * interrupter or uninterrupter rows. Filled lazily by performTasksForEvent.
     */
    public final Map<MonitorScheduler.Event, Boolean> eventHasInterrupters = new HashMap<>();
    /**
     * Per non-windowed event, the instructions of its non-interrupted rows that have a
     * measurement, used by performTasksForEvent.
     */
    public final Map<MonitorScheduler.Event, List<Instruction>> measurementsByEvent = new HashMap<>();

    /**
     * Per routine name, the instructions of its PERIODIC or ONE_SHOT rows. An empty list is
     * treated like a missing one and read again.
     */
    public final Map<String, List<Instruction>> cachedMeasurements = new HashMap<>();
    /**
     * Per event, whether any of its rows has a non-empty IS_WAITING value. Decides whether waiting
     * routines must be dispatched.
     */
    public final Map<MonitorScheduler.Event, Boolean> waitingForEvent = new HashMap<>();
    /**
     * Per routine name, whether the alarms table has a row with that NAME. clearCaches does not
     * clear this map, so an answer is kept for the life of this object.
     */
    public final Map<String, Boolean> routineExistsCache = new HashMap<>();
    /**
     * Wall-clock time in milliseconds of the last run that runMeasurement accepted under duplicate
     * method 1, per routine name.
     */
    public final Map<String, Long> lastRunTimes = new ConcurrentHashMap<>();

    public RoutineDatabase routineDatabase = RoutineDatabase.getInstance();
    public AlarmDatabase alarmDatabase = AlarmDatabase.getInstance();
    /**
     * Receives the schedules to arm or cancel, and answers hasMeasurementRelatedToEvent, which
     * several steps use to decide whether an event is active.
     */
    public MonitorScheduler eventRouter = new MonitorScheduler();
    public final ConfigManager configManager = ConfigManager.getInstance();

    /**
     * Holder idiom: the single instance is created when Holder is first initialised, and JVM class
     * initialisation makes that creation happen once even under concurrent first use.
     */
    public static class Holder {
        public static final MeasurementScheduler instance = new MeasurementScheduler() ;
    }

    /**
     * Stamps LAST_RUN on every routine row with the instruction's name, but only when an alarm of
     * that name exists. It then calls run() on a new TaskRunner directly, so the measurement runs
     * on the calling thread. The existence answer is cached per name in routineExistsCache.
     */
    public void runInstruction(Instruction instruction) {
        String routineName = instruction.routineName;
        ProtoHelper.concatThree("runInstruction() called with: routineName = [", routineName, "]");
        boolean routineExists;

        if(routineExistsCache != null && routineExistsCache.containsKey(routineName)){
            routineExists = routineExistsCache.get(routineName);
        } else {
            SQLiteDatabase alarms = AlarmDatabase.database;
            // count(*) > 0 turns the row count into a yes/no. Example: two alarm rows named "x"
            // give 2, which is true.
            routineExists = alarms.compileStatement("select count(*) from alarms where " + "NAME" + " = '" + routineName + "'")
                    .simpleQueryForLong() > 0L;
            routineExistsCache.put(routineName,routineExists);
        }

        // LAST_RUN is the value duplicate method 2 reads in runTimeBasedMeasurement, so only
        // routines with an alarm row take part in that check.
        if(routineExists) {
            ContentValues values = new ContentValues();
            values.put("LAST_RUN", Long.valueOf(System.currentTimeMillis()));
            // A routine is spread over several rows, one per event or schedule, and the update
            // stamps all rows that share the name.
            routineDatabase.openDatabase().update("routines", values, RoutineColumn.NAME + " = '" + routineName + "'", null);
        }
        new TaskRunner(instruction).run();
    }

    /**
     * Keeps only the alarms whose name belongs to a routine with the given EVENT. The distinct
     * names are collected first, the cursor is closed, and then every other alarm row is deleted
     * in a single statement.
     */
    public final void removeStaleAlarms(String event) {
        ArrayList<String> alarmNamesToKeep = new ArrayList<>();
        SQLiteDatabase database = routineDatabase.openDatabase();
        Cursor cursor = database.rawQuery("select " + RoutineColumn.NAME + " from " + "routines" + " where "
                + RoutineColumn.EVENT + " is not null  AND " + RoutineColumn.EVENT + "='" + event + "' group by 1;", null);
        if (cursor.moveToFirst()) {
            do {
                alarmNamesToKeep.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The names are joined with "','" and then wrapped in quotes by the next line. Example:
        // names a and b become ('a','b').
        String alarmNames = TextUtils.join("','", alarmNamesToKeep);
        String deleteQuery = "delete from alarms where " + AlarmDatabase.AlarmColumn.NAME + " not in ('" + alarmNames + "')";
        AppContext.execSql(AlarmDatabase.database, deleteQuery);
    }

    @Override
    public void resetAlarms() {
        OneShotReceiver oneShotReceiver = OneShotReceiver.getInstance();
        // One-shot alarms are cancelled first: the unnamed one, then one per stored name. Periodic
        // alarms are then reset with every stored name, and the in-process timers are cancelled last.
        oneShotReceiver.cancelAlarm(new Intent(AppContext.context, OneShotReceiver.class));
        PeriodicReceiver periodicReceiver = PeriodicReceiver.getInstance();
        AlarmDatabase alarms = AlarmDatabase.getInstance();
        // All names are read into memory and the cursor is closed before any alarm is cancelled or
        // reset.
        Cursor cursor = AlarmDatabase.database.rawQuery("select " + "NAME" + " from " + "alarms", null);
        ArrayList<String> alarmNames = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                alarmNames.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        for (String name : alarmNames) {
            // Intent matching compares data URIs, so the "oneshot" scheme with the routine name
            // makes each intent match only the alarm registered under that name.
            oneShotReceiver.cancelAlarm(new Intent(AppContext.context, OneShotReceiver.class).setData(Uri.fromParts("oneshot", name, null)));
        }
        periodicReceiver.reset(alarms, alarmNames);
        // The timers map is static. Each timer is cancelled, then the map is cleared so no
        // cancelled timer stays in it.
        for (Timer timer : PeriodicReceiver.timers.values()) {
            timer.cancel();
        }
        PeriodicReceiver.timers.clear();
    }

    /**
     * Empties the query caches so the next lookups read the database again. routineExistsCache is
     * not part of this.
     */
    public void clearCaches() {
        cachedMeasurements.clear();
        waitingForEvent.clear();
        measurementsByEvent.clear();
        schedulesByEvent.clear();
        eventHasInterrupters.clear();
        eventsToWaitFor.clear();
        this.lastRunTimes.clear();
    }

    @Override
    @SuppressLint("NewApi")
    public void cancelJobs() {
        BuildInfo.getInstance();
        // Runs only on API 26 (O) and later. On older versions no job is cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = AppContext.context.getSystemService(JobScheduler.class);
            List<JobInfo> allPendingJobs = AppContext.getPendingJobs(jobScheduler);
            // Cancels each pending job by its id, one at a time.
            for (JobInfo job : allPendingJobs) {
                jobScheduler.cancel(job.getId());
            }
        }
    }

    /**
     * Arms every schedule bound to an event. For REFRESH_BASE_ROUTINES it first starts the
     * continuous monitors of routines that are not interrupted. Schedules come from
     * schedulesByEvent, or from two queries whose result is then cached.
     */
    public void scheduleEvent(MonitorScheduler.Event event) {
        if (event == MonitorScheduler.Event.REFRESH_BASE_ROUTINES) {
            startStopContinuousMonitors(routineDatabase, InterruptState.NOT_INTERRUPTED);
        }

        List<Schedule> schedulesForEvent = schedulesByEvent.get(event);

        if (schedulesForEvent == null) {
            SQLiteDatabase database = routineDatabase.openDatabase();
            ArrayList<Schedule> schedules = new ArrayList<>();
            // Distinct SCHEDULE values of the event, apart from PERIODIC and ONE_SHOT. A null
            // INTERRUPTED counts as not interrupted, so only rows with INTERRUPTED = 1 are left
            // out.
            Cursor cursor = database.rawQuery("select " + RoutineColumn.SCHEDULE + " from " + "routines" + " where "
                    + RoutineColumn.EVENT + " = '" + event + "' and " + RoutineColumn.SCHEDULE + " is not null  and ("
                    + RoutineColumn.INTERRUPTED + " <> 1 or " + RoutineColumn.INTERRUPTED + " is null ) and "
                    + RoutineColumn.SCHEDULE + " <> '" + MonitorScheduler.Event.PERIODIC + "' and "
                    + RoutineColumn.SCHEDULE + " <> '" + MonitorScheduler.Event.ONE_SHOT + "' group by 1 ;", null);
            if (cursor.moveToFirst()) {
                do {
                    schedules.add(new Schedule(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Name, delay and period of the event's time-based rows that are not interrupted.
            // readRoutines receives the same list together with this cursor, so the cursor must
            // stay open until it returns.
            Cursor periodicCursor = database.rawQuery("select " + RoutineColumn.NAME + ", " + RoutineColumn.PDC_DELAY + ", "
                    + RoutineColumn.PDC_PERIOD + "  from " + "routines" + " where " + RoutineColumn.EVENT + " = '" + event
                    + "' and (" + RoutineColumn.SCHEDULE + " = '" + MonitorScheduler.Event.PERIODIC + "' OR "
                    + RoutineColumn.SCHEDULE + " = '" + MonitorScheduler.Event.ONE_SHOT + "' )  and ("
                    + RoutineColumn.INTERRUPTED + " <> 1 or " + RoutineColumn.INTERRUPTED + " is null );", null);
            routineDatabase.readRoutines(schedules, periodicCursor);
            periodicCursor.close();

            schedulesByEvent.put(event, schedules);
            schedulesForEvent = schedules;
        }

        // Every schedule, cached or just read, is passed to the router each time the event is
        // scheduled.
        for (Schedule schedule : schedulesForEvent) {
            eventRouter.schedule(schedule);
        }
    }

    /**
     * Runs the measurements of one PERIODIC or ONE_SHOT routine. In order: an optional
     * database-based duplicate check, then a gate that waits until each start event is active,
     * then loading the instructions (cached or read), then runMeasurement for each of them.
     */
    public void runTimeBasedMeasurement(MonitorScheduler.Event event, String routineName) {

        JSONObject settings = this.configManager.config.settings.json;
        // Method 0 and a 600000 ms (ten minute) threshold are the defaults. JSONObject.getInt and
        // getLong throw when a key is missing or not numeric, and the empty catch blocks then keep
        // the default.
        int cachingMethod = 0;
        try {
            cachingMethod = settings.getInt("duplicate_check_method");
        } catch (Exception exception) {
        }
        JSONObject thresholdSettings = this.configManager.config.settings.json;
        long duplicateThreshold = 600000L;
        try {
            duplicateThreshold = thresholdSettings.getLong("duplicate_threshold_ms");
        } catch (Exception exception) {
        }

        if (cachingMethod == 2) {
            // skip the routine if it ran too recently according to the database
            long currentTimeMillis = System.currentTimeMillis();

            String periodQuery = "select " + "PDC_PERIOD" + " FROM " + "routines" + " WHERE " + "NAME" + " = '"
                    + routineName + "' AND " + "PDC_PERIOD" + " IS NOT NULL LIMIT 1";
            Cursor periodCursor = routineDatabase.openDatabase().rawQuery(periodQuery, null);
            // Uses the period of the first row of the routine that has one, or -1 if no row does.
            long period = periodCursor.moveToFirst() ? periodCursor.getLong(0) : -1L;
            periodCursor.close();

            String lastRunQuery = "select " + "LAST_RUN" + " FROM " + "routines" + " WHERE " + "NAME" + " = '"
                    + routineName + "' AND " + "LAST_RUN" + " IS NOT NULL";
            Cursor lastRunCursor = routineDatabase.openDatabase().rawQuery(lastRunQuery, null);
            // -1 when the routine has never been stamped. The elapsed time is then larger than any
            // threshold, so the routine runs.
            long lastRun = lastRunCursor.moveToFirst() ? lastRunCursor.getLong(0) : -1L;
            lastRunCursor.close();

            // The threshold applies only to routines whose period is over a minute. Example:
            // period 900000, lastRun 300000 ms ago: 300000 < 600000, so the run is skipped. With
            // period 60000 or no period the threshold is 0, and the run goes ahead.
            boolean isDuplicated = currentTimeMillis - lastRun < (period > 60000L ? duplicateThreshold : 0L);
            if (!isDuplicated) {
                ProtoHelper.concatThree("Will run routine= [", routineName, "]");
            }
            if (isDuplicated) {
                ProtoHelper.concatThree("runTimeBasedMeasurement: ", routineName, " won't run because is too early");
                return;
            }
        }

        ProtoHelper.concatThree("getEventsToWaitFor() called with: routineName = [", routineName, "]");
        // Events the routine must wait for. The list is cached per name, even when it is empty.
        List<MonitorScheduler.Event> eventsToWaitForList = eventsToWaitFor.get(routineName);
        if (eventsToWaitForList == null) {
            eventsToWaitForList = new ArrayList<>();
            SQLiteDatabase database = routineDatabase.openDatabase();
            Cursor cursor = database.rawQuery("select " + RoutineColumn.EVENT + " from " + "routines" + " where "
                    + RoutineColumn.NAME + "='" + routineName + "' and " + RoutineColumn.IS_WAITING + ">=0", null);
            if (cursor.moveToFirst()) {
                do {
                    eventsToWaitForList.add(MonitorScheduler.Event.valueOf(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();
            eventsToWaitFor.put(routineName, eventsToWaitForList);
        }

        // Only the first event without a related measurement is handled. The routine is marked as
        // waiting on it, its monitoring is started, and the method returns. The routine is then
        // dispatched later by performTasksForEvent when that event arrives.
        for (MonitorScheduler.Event requiredEvent : eventsToWaitForList) {
            boolean theEventHasTheMonitorRunning = eventRouter.hasMeasurementRelatedToEvent(requiredEvent);
            if (!theEventHasTheMonitorRunning) {
                routineDatabase.setRoutineWaitingState(routineName, requiredEvent, true);
                requiredEvent.startMonitoring();
                return;
            }
        }
        eventsToWaitForList.isEmpty();

        List<Instruction> instructions = cachedMeasurements.get(routineName);
        // video routines are always read again from the database
        if (instructions == null || instructions.isEmpty()
                || routineName.equals("video") || routineName.equals("video_wifi")) {
            ProtoHelper.concatThree("Reading measurements for routine ", routineName, " from database.");
            ArrayList<Instruction> routineInstructions = new ArrayList<>();
            SQLiteDatabase database = routineDatabase.openDatabase();
            // Only rows with EVENT PERIODIC or ONE_SHOT and a non-null MEASUREMENT are read.
            // Interrupted rows are left out in the same way as in scheduleEvent.
            Cursor cursor = database.rawQuery("select " + RoutineColumn.NAME + ", " + RoutineColumn.MEASUREMENT + ", "
                    + RoutineColumn.SAVE + " from " + "routines" + " where (" + RoutineColumn.EVENT + " = '"
                    + MonitorScheduler.Event.PERIODIC + "' or " + RoutineColumn.EVENT + " = '"
                    + MonitorScheduler.Event.ONE_SHOT + "') and " + RoutineColumn.NAME + " = '" + routineName
                    + "'  and " + RoutineColumn.MEASUREMENT + " is not null  and (" + RoutineColumn.INTERRUPTED
                    + " <> 1 or " + RoutineColumn.INTERRUPTED + " is null );", null);
            if (cursor.moveToFirst()) {
                do {
                    Measurement measurement = routineDatabase.parseEvent(cursor.getString(1));
                    boolean shouldSave = cursor.getInt(2) == 1;
                    // For a video test measurement, the stored type is replaced by the
                    // MeasurementType whose exoPlayerNames entry equals the name of the test that
                    // ConfigManager selects now. configuredMeasurement stays null if no entry
                    // matches.
                    if (RoutineDatabase.videoTestEvents.contains(measurement)) {
                        // the measurement type comes from the current configuration
                        ConfigManager manager = ConfigManager.getInstance();
                        VideoTestConfig measurementConfig = manager.selectTest(manager.getTests());
                        String configName = measurementConfig.name;
                        Measurement configuredMeasurement = null;
                        for (Map.Entry<MeasurementType, String> entry : ConfigManager.exoPlayerNames.entrySet()) {
                            if (entry.getValue().equals(configName)) {
                                configuredMeasurement = entry.getKey();
                                break;
                            }
                        }
                        Instruction configuredInstruction =
                                new ConfiguredInstruction(configuredMeasurement, shouldSave, measurementConfig, null);
                        configuredInstruction.routineName = routineName;
                        routineInstructions.add(configuredInstruction);
                    } else if (measurement != null) {
                        routineInstructions.add(new Instruction(cursor.getString(0), measurement, shouldSave));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            cachedMeasurements.put(routineName, routineInstructions);
            instructions = routineInstructions;
        } else {
            ProtoHelper.concatStringString("runTimeBasedMeasurement used cache for ", routineName);
        }

        ProtoHelper.newBuilderWith("Number of measurements to run ").append(instructions.size()).toString();

        // Each instruction is checked on its own with the same settings, so under method 1 some
        // may run while others are skipped.
        for (Instruction instruction : instructions) {
            runMeasurement(instruction, cachingMethod, duplicateThreshold);
        }
    }

    /**
     * Starts or stops the continuous monitors of listener routines. The HAVING clause picks
     * routines by the INTERRUPTED values of their rows. Example: values {1,1} give min 1, so the
     * routine is picked for stopping; values {0,null} give max 0, so it is picked for starting;
     * values {0,1} match neither. Any other state throws once a monitor is reached.
     */
    public void startStopContinuousMonitors(RoutineDatabase routineDatabase, InterruptState status) {
        String havingClause;
        if (status == InterruptState.INTERRUPTED) {
            havingClause = " having (min(" + RoutineColumn.INTERRUPTED + ")=1 and min(" + RoutineColumn.INTERRUPTED + ") is not null) ";
        } else {
            havingClause = " having (max(" + RoutineColumn.INTERRUPTED + ")=0 or max(" + RoutineColumn.INTERRUPTED + ") is  null) ";
        }

        Iterator<?> iterator = routineDatabase.getListenerMeasurements(havingClause).iterator();
        while (iterator.hasNext()) {
            Instruction instruction = (Instruction) iterator.next();
            for (Object item : ((ListenerMeasurement) instruction.measurement).getMonitors()) {
                if (status == InterruptState.NOT_INTERRUPTED) {
                    ContinuousMonitor monitor = (ContinuousMonitor) item;
                    // compareAndSet makes each monitor start at most once until something resets
                    // its started flag. A monitor that is already running is left as it is.
                    if (monitor.started.compareAndSet(false, true)) {
                        monitor.provider = SpeedTestConfigProvider.INSTANCE.getProvider(AppContext.context);
                        // HandlerThread.getLooper returns null when the thread is not alive. A
                        // replacement thread is created and started so the Handler below has a
                        // looper to post to.
                        if (monitor.handlerThread.getLooper() == null) {
                            monitor.handlerThread = new HandlerThread(monitor.getMonitorName());
                            monitor.handlerThread.start();
                        }
                        // The start itself runs on the monitor's own thread and not on the
                        // caller's.
                        new Handler(monitor.handlerThread.getLooper()).post(new MonitorStarter(monitor));
                    } else {
                         monitor.getMonitorName();
                    }

                } else if (status == InterruptState.INTERRUPTED) {
                     ((ContinuousMonitor) item).stop();
                } else
                    throw new IllegalStateException("Status must be NOT_INTERRUPTED or INTERRUPTED for starting/stopping ContinuousMonitors");
            }
        }
    }

    /**
     * Handles one event. Housekeeping runs first, then the handling specific to the event, then
     * the rescheduling. The order matters: interrupt states are updated before the queries that
     * leave out interrupted rows, and scheduleEvent runs last on the updated state.
     */
    @Override
    public void performTasksForEvent(MonitorScheduler.Event event, String routineName) {

        StringBuilder threadInfo = new StringBuilder();
        threadInfo.append("performTasksForEvent() called with: event = [");
        threadInfo.append(event);
        threadInfo.append("], routineName = [");
        threadInfo.append(routineName);
        threadInfo.append("] From thread: ");
        threadInfo.append(ProtoHelper.appendThreadIdAndGetLooper(threadInfo, " isMainThread [") == Looper.getMainLooper())
                .append("]").toString();

        // housekeeping: send results and start the daily upload
        ConfigWrapper startupConfig = ConfigManager.getInstance().config;

        // The shared UploadScheduler receives the current config before trySend. Event schedulers
        // are reloaded only when trySend returns true and AppContext.isNotified is false.
        UploadScheduler uploadScheduler = UploadScheduler.Holder.INSTANCE;
        uploadScheduler.config = startupConfig;

        if (uploadScheduler.trySend() && !AppContext.isNotified) {
            ScheduleLoader.loadEventSchedulers();
        }

        if (DailySendScheduler.shouldSend(startupConfig, PreferenceStore.getInstance())) {
            UploadConfig resultSender =
                    new UploadConfig(ServerConfig.from(AppSettings.Holder.INSTANCE), startupConfig);

            PreferenceStore.UploadResult options = new PreferenceStore.UploadResult();
            options.uploadPolicy = DataUploader.UploadPolicy.DAILY;
            // The daily upload runs on a new thread with the DAILY policy, so it does not block
            // this method.
            new Thread(new ResultUploader(resultSender, options)).start();
        }

        if (event == MonitorScheduler.Event.EMPTY) {
            // EMPTY only gets the housekeeping above. Unlike every other event it also skips the
            // scheduleEvent call at the end.
            return; // there's nothing else to do here
        }

        if (event.isWindowed()) {
            // Windowed events run the named routine's time-based measurements, then continue
            // through the remaining steps like any other event.
            runTimeBasedMeasurement(event, routineName);
        }

        if (event == MonitorScheduler.Event.REFRESH_BASE_ROUTINES) {

            ArrayList<String> interruptersList = new ArrayList<>();
            SQLiteDatabase database = routineDatabase.openDatabase();
            // Distinct events that carry interrupter rows (INTERRUPTER = 1). Each such event whose
            // router reports a related measurement has its routines marked as interrupted.
            Cursor cursor = database.rawQuery("select " + RoutineColumn.EVENT + " from " + "routines" + " where "
                    + RoutineColumn.INTERRUPTER + " is not null  and " + RoutineColumn.INTERRUPTER + " = 1  group by 1 ;", null);
            if (cursor.moveToFirst()) {
                do {
                    interruptersList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();

            for (String interruptingEvent : interruptersList) {
                if (eventRouter.hasMeasurementRelatedToEvent(MonitorScheduler.Event.valueOf(interruptingEvent))) {
                    routineDatabase.markInterrupted(interruptingEvent);
                }
            }

            // Every event whose scheduler type is ContinuousScheduler, or a subclass of it, is
            // stopped. Events with no scheduler type are skipped.
            Set<MonitorScheduler.Event> continuousEvents = new HashSet<MonitorScheduler.Event>();

            for(MonitorScheduler.Event e : MonitorScheduler.Event.values()){
                if(e.schedulerType != null
                        && ContinuousScheduler.class.isAssignableFrom(e.schedulerType)){
                    continuousEvents.add(e);
                }
            }

            for(MonitorScheduler.Event e : continuousEvents){
                e.stopMonitoring();
            }

            ArrayList<MonitorScheduler.Event> waitingEvents = new ArrayList<>();
            SQLiteDatabase waitingDatabase = routineDatabase.openDatabase();
            // This query has no GROUP BY, so an event with several waiting rows is started once
            // per row. Monitoring is stopped above before these events start.
            Cursor waitingCursor = waitingDatabase.rawQuery("select " + RoutineColumn.EVENT + " from " + "routines"
                    + " where " + RoutineColumn.IS_WAITING + "=1", null);
            if (waitingCursor.moveToFirst()) {
                do {
                    waitingEvents.add(MonitorScheduler.Event.valueOf(waitingCursor.getString(0)));
                } while (waitingCursor.moveToNext());
            }
            waitingCursor.close();

            for (MonitorScheduler.Event waitingEvent : waitingEvents) {
                waitingEvent.startMonitoring();
            }
        }

        Boolean hasInterrupters = eventHasInterrupters.get(event);
        if (hasInterrupters == null) {
            // simpleQueryForString returns null when the event has no rows or only null
            // interrupter values, and the cached answer is then false.
            String maxInterrupter = routineDatabase.openDatabase()
                    .compileStatement("select max(interrupter) from routines where event ='" + event + "'")
                    .simpleQueryForString();
            hasInterrupters = maxInterrupter != null && (maxInterrupter.equals("1") || maxInterrupter.equals("0"));
            eventHasInterrupters.put(event, hasInterrupters);
        }

        if (hasInterrupters) {

            // markInterrupted reports two flags. interrupted leads to stopping and cancelling;
            // restored restarts the monitors. Both branches are checked independently.
            InterruptResult interruptResult = routineDatabase.markInterrupted(event.name());
            boolean isInterrupted = interruptResult.interrupted;
            boolean isNotInterrupted = interruptResult.restored;

            if (isInterrupted) {
                startStopContinuousMonitors(routineDatabase, InterruptState.INTERRUPTED);

                SQLiteDatabase database = routineDatabase.openDatabase();

                // cancel the interrupted schedules
                List<Schedule> schedules = new ArrayList<>();
                // Non-PERIODIC schedules whose rows are all interrupted, because min(INTERRUPTED)
                // = 1 needs every non-null value to be 1.
                Cursor cursor = database.rawQuery("select " + RoutineColumn.SCHEDULE + " from " + "routines" + " where " +
                        RoutineColumn.SCHEDULE + " is not null  and " + RoutineColumn.SCHEDULE + " <>'" + "PERIODIC" + "' group by " + RoutineColumn.SCHEDULE +
                        " having min(" + RoutineColumn.INTERRUPTED + ") = 1 ;", null);

                if (cursor.moveToFirst()) {
                    do {
                        schedules.add(new Schedule(cursor.getString(0)));
                    } while (cursor.moveToNext());
                }

                cursor.close();

                Cursor periodicCursor = database.rawQuery("select " + RoutineColumn.NAME + ", " + RoutineColumn.PDC_DELAY + ", " + RoutineColumn.PDC_PERIOD +
                        "  from " + "routines" + " where " +
                        RoutineColumn.SCHEDULE + " is not null  and " + RoutineColumn.SCHEDULE + " ='" + "PERIODIC" + "' and " + RoutineColumn.INTERRUPTED + " = 1 ;", null);

                // moveToNext from the initial position visits every row, including the first,
                // without a moveToFirst call.
                while (periodicCursor.moveToNext()) {
                    schedules.add(new PeriodicMonitorInstruction(periodicCursor.getString(0), periodicCursor.getLong(1), periodicCursor.getLong(2)));
                }

                periodicCursor.close();

                // Cancels the collected schedules, both event-based and periodic, before the
                // uninterrupter events are armed below.
                for (Schedule schedule : schedules) {
                    eventRouter.cancel(schedule);
                }

                // schedule uninterrupters
                List<Schedule> listSchedules = new ArrayList<>();
                SQLiteDatabase uninterrupterDatabase = routineDatabase.openDatabase();
                // Events of uninterrupter rows (INTERRUPTER = 0). Scheduling them lets the end of
                // the interruption be detected.
                Cursor uninterrupterCursor = uninterrupterDatabase.rawQuery("select " + RoutineColumn.EVENT + " from "
                        + "routines" + " where " + RoutineColumn.INTERRUPTER + " = 0  group by 1 ;", null);
                if (uninterrupterCursor.moveToFirst()) {
                    do {
                        listSchedules.add(new Schedule(uninterrupterCursor.getString(0)));
                    } while (uninterrupterCursor.moveToNext());
                }
                uninterrupterCursor.close();

                for (Schedule schedule : listSchedules) {
                    eventRouter.schedule(schedule);
                }
            }

            if (isNotInterrupted) {
                // A restore only restarts the continuous monitors. Cancelled schedules come back
                // through scheduleEvent, which again includes rows that are no longer interrupted.
                startStopContinuousMonitors(routineDatabase, InterruptState.NOT_INTERRUPTED);
            }
        }

        if (event == MonitorScheduler.Event.REFRESH_BASE_ROUTINES) {
            ArrayList<String> periodicEvents = new ArrayList<>();
            SQLiteDatabase database = routineDatabase.openDatabase();
            // Distinct events that have rows with a delay, meaning time-based routines. Each one
            // whose router reports a related measurement is marked and rescheduled.
            Cursor cursor = database.rawQuery("select " + RoutineColumn.EVENT + " from " + "routines" + " where "
                    + RoutineColumn.PDC_DELAY + " is not null  group by 1 ;", null);
            if (cursor.moveToFirst()) {
                do {
                    periodicEvents.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();

            for (String periodicEvent : periodicEvents) {
                if (eventRouter.hasMeasurementRelatedToEvent(MonitorScheduler.Event.valueOf(periodicEvent))) {
                    routineDatabase.markInterrupted(periodicEvent);
                    scheduleEvent(MonitorScheduler.Event.valueOf(periodicEvent));
                }
            }

            // periodic measurements that missed their run since the device booted
            RoutineDatabase overdueDatabase = RoutineDatabase.getInstance();
            List<Instruction> instructions = new ArrayList<>();
            SQLiteDatabase overdueSqlDatabase = overdueDatabase.openDatabase();
            // Each row is joined to the aggregates of its routine name, so measurement, save flag
            // and waiting state are found even though they live on other rows than the timing.
            // Only DEVICE_BOOT rows with a period of at least a minute are kept. A name whose
            // IS_WAITING values are all null gets a null waiting value, and the != 1 test then
            // leaves it out.
            Cursor overdueCursor = overdueSqlDatabase.rawQuery("select aaa." + "NAME" + ", " + "PDC_DELAY" + ", "
                    + "PDC_PERIOD" + ", " + "LAST_RUN" + ", " + "periodic_measurement" + ", " + "should_save"
                    + " from " + "routines" + " aaa  inner join    (select " + "NAME" + "    , max(" + "IS_WAITING"
                    + ") as " + "waiting" + "    , max(" + "MEASUREMENT" + ") as " + "periodic_measurement"
                    + "    , max(" + "SAVE" + ") as " + "should_save" + "     from " + "routines"
                    + " group by 1) bbb  on bbb." + "NAME" + " = aaa." + "NAME" + "  where " + RoutineColumn.EVENT
                    + "= '" + MonitorScheduler.Event.DEVICE_BOOT + "' AND " + RoutineColumn.PDC_PERIOD + " >= "
                    + 60000 + " AND " + "waiting" + " != 1;", null);
            if (overdueCursor.moveToFirst()) {
                do {
                    long lastRun = overdueCursor.getLong(overdueCursor.getColumnIndex("LAST_RUN"));
                    long period = overdueCursor.getLong(overdueCursor.getColumnIndex("PDC_PERIOD"));
                    long delay = overdueCursor.getLong(overdueCursor.getColumnIndex("PDC_DELAY"));
                    String measurementName = overdueCursor.getString(overdueCursor.getColumnIndex("periodic_measurement"));
                    String overdueRoutineName = overdueCursor.getString(overdueCursor.getColumnIndex("NAME"));
                    boolean shouldSave = overdueCursor.getInt(overdueCursor.getColumnIndex("should_save")) == 1;
                    Measurement measurement = overdueDatabase.parseEvent(measurementName);
                    ProtoHelper.newBuilderWithLong("isRoutineOverdue() called with: lastRunTime = [", lastRun, "], delay = [")
                            .append(delay).append("], period = [").append(period).append("]").toString();
                    long currentTimeMillis = System.currentTimeMillis();
                    long installTime = 0L;
                    boolean isOverdue;
                    // A LAST_RUN of 0 means the routine never ran. Lateness is then measured from
                    // the install time against the delay, not against the period.
                    if (lastRun == 0L) {
                        // the first 13 characters of the installation id hold its creation time
                        String installId = IdentifierStore.getInstance().getInstallId();
                        if (installId.length() >= 13) {
                            try {
                                installTime = Long.parseLong(installId.substring(0, 13));
                            } catch (StringIndexOutOfBoundsException | NumberFormatException exception) {
                            }
                        }
                        // Example: delay 3600000 gives a limit of 5400000; an install 7200000 ms
                        // ago is overdue.
                        isOverdue = currentTimeMillis - installTime > delay * 1.5F;
                    } else {
                        // Example: period 900000 gives a limit of 1350000; a last run 1800000 ms
                        // ago is overdue, and one 600000 ms ago is not.
                        isOverdue = currentTimeMillis - lastRun > period * 1.5F;
                    }
                    if (isOverdue && measurement != null) {
                        instructions.add(new Instruction(overdueRoutineName, measurement, shouldSave));
                    }
                } while (overdueCursor.moveToNext());
            }
            overdueCursor.close();

            // Only the routine name is passed on. runTimeBasedMeasurement applies its own
            // duplicate and waiting checks and loads the instructions again.
            for (Instruction instruction : instructions) {
                String routinenameNext = instruction.routineName;
                runTimeBasedMeasurement(MonitorScheduler.Event.PERIODIC, routinenameNext);
            }
        }

        if (!event.isWindowed()) {
            // check if any measurements are waiting for this to start
            Boolean hasWaitingRoutine = waitingForEvent.get(event);

            if (hasWaitingRoutine == null) {
                // count(*)>0 evaluates to 1 or 0, so comparing it with 1L gives the boolean that
                // is cached per event.
                hasWaitingRoutine = routineDatabase.openDatabase()
                        .compileStatement("select count(*)>0 from routines where " + RoutineColumn.IS_WAITING
                                + " is not null AND " + RoutineColumn.IS_WAITING + "<>'' AND " + RoutineColumn.EVENT
                                + "='" + event + "'").simpleQueryForLong() == 1L;
                waitingForEvent.put(event, hasWaitingRoutine);
            }

            if (hasWaitingRoutine) {
                List<String> waitingRoutineNames = new ArrayList<>();
                // For PERIODIC no names are read, so the list stays empty but the dispatcher is
                // still scheduled.
                if (event != MonitorScheduler.Event.PERIODIC) {
                    SQLiteDatabase database = routineDatabase.openDatabase();
                    Cursor cursor = database.rawQuery("select " + RoutineColumn.NAME + " from " + "routines" + " where "
                            + RoutineColumn.EVENT + " = '" + event + "' and " + RoutineColumn.IS_WAITING
                            + " = 1  group by 1;", null);
                    if (cursor.moveToFirst()) {
                        do {
                            waitingRoutineNames.add(cursor.getString(0));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // Each waiting flag is cleared before the dispatch is scheduled.
                for (String waitingRoutineName : waitingRoutineNames) {
                    routineDatabase.setRoutineWaitingState(waitingRoutineName, event, false);
                }
                waitingRoutineNames.size();
                Runnable taskRunner = new ListDispatcher(this, waitingRoutineNames, event);
                // A single-thread executor runs the dispatcher once after two seconds. shutdown()
                // still lets that already delayed task run, then the thread ends.
                ScheduledExecutorService dispatchExecutor = Executors.newSingleThreadScheduledExecutor();
                dispatchExecutor.schedule(taskRunner, 2L, TimeUnit.SECONDS);
                dispatchExecutor.shutdown();
            }

            //schedule tests
            List<Instruction> instructions = measurementsByEvent.get(event);
            if (instructions == null) {
                ArrayList<Instruction> eventInstructions = new ArrayList<>();
                SQLiteDatabase database = routineDatabase.openDatabase();
                Cursor cursor = database.rawQuery("select " + RoutineColumn.NAME + ", " + RoutineColumn.MEASUREMENT
                        + ", " + RoutineColumn.SAVE + " from " + "routines" + " where " + RoutineColumn.EVENT + " = '"
                        + event + "' and " + RoutineColumn.MEASUREMENT + " is not null  and ("
                        + RoutineColumn.INTERRUPTED + " <> 1 or " + RoutineColumn.INTERRUPTED + " is null );", null);
                if (cursor.moveToFirst()) {
                    do {
                        Measurement measurement = routineDatabase.parseEvent(
                                cursor.getString(cursor.getColumnIndex(RoutineColumn.MEASUREMENT.getName())));
                        if (measurement != null) {
                            eventInstructions.add(new Instruction(
                                    cursor.getString(cursor.getColumnIndex(RoutineColumn.NAME.getName())), measurement,
                                    cursor.getInt(cursor.getColumnIndex(RoutineColumn.SAVE.getName())) == 1));
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                measurementsByEvent.put(event, eventInstructions);
                instructions = eventInstructions;
            }

            JSONObject settings = this.configManager.config.settings.json;
            int cachingMethod = 0;
            try {
                cachingMethod = settings.getInt("duplicate_check_method");
            } catch (Exception exception) {
            }
            JSONObject thresholdSettings = this.configManager.config.settings.json;
            long duplicateThreshold = 600000L;
            try {
                duplicateThreshold = thresholdSettings.getLong("duplicate_threshold_ms");
            } catch (Exception exception) {
            }

            for (Instruction instruction : instructions) {
                // The cached Instruction objects are shared, so setting scheduledTime to -1 here
                // also affects later runs from the cache.
                instruction.scheduledTime = -1L;
                runMeasurement(instruction, cachingMethod, duplicateThreshold);
            }
        }
        // Every event except EMPTY ends here, including the windowed and refresh events.
        scheduleEvent(event);

    }

    @Override
    public void reset() {

        // An empty HAVING clause applies no filter on interrupt state, so monitors of interrupted
        // and non-interrupted routines alike are stopped.
        Iterator<?> iterator = routineDatabase.getListenerMeasurements("").iterator();
        while (iterator.hasNext()) {
            Instruction instruction = (Instruction) iterator.next();
            for (Object monitor : ((ListenerMeasurement) instruction.measurement).getMonitors()) {
                ((ContinuousMonitor) monitor).stop();
            }
        }

        SQLiteDatabase database = routineDatabase.openDatabase();
        AppContext.execSql(database, "delete from routines");
        // VACUUM rebuilds the database file after the mass delete. SQLite refuses VACUUM inside a
        // transaction, so this must run outside one.
        AppContext.execSql(database, "vacuum;");
        clearCaches();

        // remove alarms that no longer belong to a PERIODIC routine
        removeStaleAlarms(MonitorScheduler.Event.PERIODIC.name());

        // remove alarms that no longer belong to a ONE_SHOT routine
        removeStaleAlarms(MonitorScheduler.Event.ONE_SHOT.name());

    }

    @Override
    public void removeRoutine(String routineName) {

        // The schedules are read and cancelled before the rows are deleted, because
        // getScheduledRoutines reads them by name.
        List<Schedule> schedules = routineDatabase.getScheduledRoutines(routineName);

        for (Schedule schedule : schedules) {
            eventRouter.cancel(schedule);
        }

        SQLiteDatabase database = routineDatabase.openDatabase();
        AppContext.execSql(database,
                "delete from routines where " + RoutineColumn.NAME + "=" + "'" + routineName + "'");

        // eventsToWaitFor, eventHasInterrupters and waitingForEvent keep their entries until
        // clearCaches runs.
        cachedMeasurements.remove(routineName);
        // A routine can appear under many events, so the whole schedule and per-event measurement
        // caches are cleared.
        schedulesByEvent.clear();
        measurementsByEvent.clear();
    }

    @Override
    public void removeRoutines(List<String> routinesList) {
        // Names are removed one by one, and each call clears the schedule and measurement caches
        // again.
        for (String routineName : routinesList) {
            removeRoutine(routineName);
        }
    }

    @Override
    public void initialiseSdk(int dataCollectionMethod) {
        DataCollectionManager.Holder.instance.startDataCollection(dataCollectionMethod);
    }

    @Override
    public void registerOrUpdateRoutine(RoutineRequest routine) {
        SQLiteDatabase database = routineDatabase.openDatabase();
        RoutineSchedule existingSchedule;
        // Short circuit: existingSchedule is assigned only when a row with the name exists. An
        // existing time-based routine takes the update path; any other case rewrites all of the
        // routine's rows.
        if (database.compileStatement("select count(*)  from routines where " + "NAME" + " = '" + routine.name + "';")
                .simpleQueryForLong() > 0L && (existingSchedule = routine.schedule) instanceof TimeBasedSchedule) {
            // an existing time based routine only gets its timing updated
            if (existingSchedule instanceof PeriodicSchedule) {
                PeriodicSchedule periodicSchedule = (PeriodicSchedule) existingSchedule;
                // Start-event rows (IS_WAITING >= 0) are deleted, then rebuilt from the new start
                // events after the timing update.
                AppContext.execSql(routineDatabase.openDatabase(), "delete from routines where " + RoutineColumn.NAME
                        + " = '" + routine.name + "' AND " + RoutineColumn.IS_WAITING + " >= 0 ");
                ContentValues values = new ContentValues();
                values.put("PDC_DELAY", Long.valueOf(periodicSchedule.delay));
                values.put("PDC_PERIOD", Long.valueOf(periodicSchedule.period));
                // Only rows with a positive period get the new delay and period.
                routineDatabase.openDatabase().update("routines", values,
                        "NAME='" + routine.name + "' AND " + RoutineColumn.PDC_PERIOD + ">0", null);
                routineDatabase.insertEventsToWaitFor(periodicSchedule.startEvents, routineDatabase.toContentValues(routine));
            }
        } else {
            SQLiteDatabase transactionDatabase = routineDatabase.openDatabase();
            // The delete and all inserts happen between beginTransaction and endTransaction.
            // setTransactionSuccessful is called just before endTransaction, which then commits
            // them together.
            transactionDatabase.beginTransaction();
            AppContext.execSql(routineDatabase.openDatabase(),
                    "delete from routines where " + RoutineColumn.NAME + " = '" + routine.name + "';");
            ContentValues values = routineDatabase.toContentValues(routine);
            RoutineSchedule schedule = routine.schedule;
            if (schedule instanceof ResultList) {
                // Each listed event gets a REFRESH_BASE_ROUTINES row with that event as SCHEDULE,
                // so the refresh event arms it. Example: entries A and B give two refresh rows,
                // with SCHEDULE A and B.
                for (MonitorScheduler.Event scheduleEvent : ((ResultList) schedule).entries) {
                    ContentValues eventValues = new ContentValues(values);
                    eventValues.put("EVENT", "REFRESH_BASE_ROUTINES");
                    eventValues.put("SCHEDULE", scheduleEvent.name());
                    routineDatabase.openDatabase().insert("routines", null, eventValues);
                    routineDatabase.insertRoutine(routine, values, scheduleEvent.name());
                }
            } else if (schedule instanceof TimeBasedSchedule) {
                TimeBasedSchedule timeBasedSchedule = (TimeBasedSchedule) schedule;
                ContentValues scheduleValues = new ContentValues(values);
                scheduleValues.put("EVENT", timeBasedSchedule.event.name());
                scheduleValues.put("PDC_DELAY", Long.valueOf(timeBasedSchedule.delay));
                boolean isOneShot = timeBasedSchedule instanceof OneShotSchedule;
                // SCHEDULE holds ONE_SHOT or PERIODIC, which is how scheduleEvent tells time-based
                // rows apart from event schedules. Only periodic rows get a period.
                String scheduleName = (isOneShot ? MonitorScheduler.Event.ONE_SHOT : MonitorScheduler.Event.PERIODIC).name();
                scheduleValues.put("SCHEDULE", scheduleName);
                if (!isOneShot) {
                    scheduleValues.put("PDC_PERIOD", Long.valueOf(((PeriodicSchedule) timeBasedSchedule).period));
                }
                routineDatabase.openDatabase().insert("routines", null, scheduleValues);
                routineDatabase.insertEventsToWaitFor(timeBasedSchedule.startEvents, values);
                routineDatabase.insertRoutine(routine, values, scheduleName);
            }
            // For each interrupter: an INTERRUPTER=1 row, and a refresh row that schedules the
            // interrupter's event. For each uninterrupter: a row scheduling the interrupter event,
            // an INTERRUPTER=0 row and a refresh row. Example: one interrupter with two
            // uninterrupters inserts 2 + 3·2 = 8 rows.
            for (Interrupter interrupter : routine.interrupters) {
                SQLiteDatabase interrupterDatabase = routineDatabase.openDatabase();
                ContentValues interrupterValues = new ContentValues(values);
                interrupterValues.put("EVENT", interrupter.event.name());
                interrupterValues.put("INTERRUPTER", Boolean.valueOf(true));
                interrupterDatabase.insert("routines", null, interrupterValues);
                ContentValues refreshValues = new ContentValues(values);
                refreshValues.put("EVENT", "REFRESH_BASE_ROUTINES");
                refreshValues.put("SCHEDULE", interrupter.event.name());
                interrupterDatabase.insert("routines", null, refreshValues);
                for (MonitorScheduler.Event uninterrupter : interrupter.uninterrupters) {
                    ContentValues uninterrupterScheduleValues = new ContentValues(values);
                    uninterrupterScheduleValues.put("EVENT", uninterrupter.name());
                    uninterrupterScheduleValues.put("SCHEDULE", interrupter.event.name());
                    interrupterDatabase.insert("routines", null, uninterrupterScheduleValues);
                    ContentValues uninterrupterValues = new ContentValues(values);
                    uninterrupterValues.put("EVENT", uninterrupter.name());
                    uninterrupterValues.put("INTERRUPTER", Boolean.valueOf(false));
                    interrupterDatabase.insert("routines", null, uninterrupterValues);
                    ContentValues uninterrupterRefreshValues = new ContentValues(values);
                    uninterrupterRefreshValues.put("EVENT", "REFRESH_BASE_ROUTINES");
                    uninterrupterRefreshValues.put("SCHEDULE", uninterrupter.name());
                    interrupterDatabase.insert("routines", null, uninterrupterRefreshValues);
                }
            }
            transactionDatabase.setTransactionSuccessful();
            transactionDatabase.endTransaction();
        }
        // Both paths change routine rows, so the cached query results are dropped.
        clearCaches();
    }

    /**
     * Runs one instruction unless it or its measurement is null. Method 1 applies an in-memory
     * duplicate check. Every other method runs directly, since method 2 is checked earlier, in
     * runTimeBasedMeasurement.
     */
    public void runMeasurement(Instruction instruction, int cachingMethod, long duplicateThreshold) {
        StringBuilder builder = new StringBuilder();
        builder.append("run() called with: instruction = [");
        builder.append(instruction);
        builder.append("] From thread: ");
        Looper looper = ProtoHelper.appendThreadIdAndGetLooper(builder, " isMainThread [");
        Looper mainLooper = Looper.getMainLooper();
        ProtoHelper.appendFlag(builder, looper == mainLooper, "]");

        if(instruction != null && instruction.measurement != null) {
            if(cachingMethod == 1){
                long currentTimeMillis = System.currentTimeMillis();

                RoutineDatabase routineDatabase = this.routineDatabase;
                Map<String, Long> map = this.lastRunTimes;
                String routineName = instruction.routineName;

                long frequency = 0;
                // The frequency is the period of the first periodic schedule of the routine, or 0
                // if it has none.
                for (Schedule schedule1 : routineDatabase.getScheduledRoutines(routineName)) {
                    if (schedule1 instanceof PeriodicMonitorInstruction) {
                        frequency = ((PeriodicMonitorInstruction) schedule1).period;
                        break;
                    }
                }

                boolean isPeriodicMeasurement = frequency > 60000;

                Long lastRunTime = map.get(routineName);
                // Only routines with a period over a minute use the threshold. With 0 the elapsed
                // time can never be below it, so the run is always accepted.
                long tempVal = isPeriodicMeasurement ? duplicateThreshold : 0;

                boolean shouldRun;
                // A routine that has never run (null) is accepted. Example: threshold 600000, last
                // accepted 240000 ms ago: the run is skipped.
                if (lastRunTime != null && currentTimeMillis - lastRunTime < tempVal) {
                    ProtoHelper.newBuilderWith("Routine = [").append(instruction.routineName).append(" with threshold = [")
                            .append(duplicateThreshold).append("] ==> not reached").toString();
                    shouldRun = false;
                } else {
                    // The time is recorded only when a run is accepted, so skipped runs do not
                    // push the window forward.
                    map.put(routineName, currentTimeMillis);
                    shouldRun = true;
                }

                if (shouldRun) {
                    runInstruction(instruction);
                }
            }else{
                // default just runs everything
                runInstruction(instruction);
            }
        }
    }

}
