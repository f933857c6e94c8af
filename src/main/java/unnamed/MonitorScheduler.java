package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.raltatia.datacollection.schedules.monitors.BatteryLowReceiver;
import com.raltatia.datacollection.schedules.monitors.BatteryOkayReceiver;
import com.raltatia.datacollection.schedules.monitors.BootReceiver;
import com.raltatia.datacollection.schedules.monitors.PhoneCallEndedReceiver;
import com.raltatia.datacollection.schedules.monitors.PhoneCallStartedReceiver;
import com.raltatia.datacollection.schedules.monitors.PowerConnectedReceiver;
import com.raltatia.datacollection.schedules.monitors.PowerDisconnectedReceiver;
import com.raltatia.datacollection.schedules.monitors.ScreenOffReceiver;
import com.raltatia.datacollection.schedules.monitors.ScreenOnReceiver;
import com.raltatia.datacollection.schedules.monitors.ShutdownReceiver;
import com.raltatia.datacollection.schedules.monitors.WifiConnectedReceiver;
import com.raltatia.datacollection.schedules.monitors.WifiDisconnectedReceiver;
import com.raltatia.datacollection.schedules.timebased.OneShotReceiver;
import com.raltatia.datacollection.schedules.timebased.PeriodicJobService;
import com.raltatia.datacollection.schedules.timebased.PeriodicReceiver;

import java.util.Timer;

/**
 * Starts and stops a Schedule by its kind: periodic and one-shot instructions go to their
 * receivers or to AlarmManager, and any other schedule is handed to its own monitor.
 */
public class MonitorScheduler
{
    /**
     * Undoes schedule() for the same Schedule, choosing the mechanism by the same rules. A
     * periodic instruction is told apart by its period, so the period must not change between
     * schedule and cancel.
     */
    public void cancel(Schedule schedule)
    {
        DataTransferListener monitor = schedule.monitor;
        if (schedule instanceof PeriodicMonitorInstruction)
        {
            PeriodicReceiver receiver = PeriodicReceiver.getInstance();
            PeriodicMonitorInstruction instruction = (PeriodicMonitorInstruction) schedule;
            if (receiver == null)
            {
                throw null;
            }
            String s = "stopMonitoring() called with: timeBasedMonitorInstruction = [" + instruction + "]";
            // The 60000 ms limit must match schedule(). A short period lives in a job or a Timer,
            // and a longer one in an AlarmManager alarm.
            if (instruction.period < 60000L)
            {
                String s1 = "cancelInstruction() called with: instruction = [" + instruction + "]";
                if (DeviceUtils.isOreoOrNewer())
                {
                    receiver.cancelJob(instruction);
                }
                else
                {
                    receiver.cancelTimer(instruction.tag);
                }
            }
            else
            {
                AlarmManager manager = (AlarmManager) AppContext.context.getApplicationContext().getSystemService("alarm");
                if (manager != null)
                {
                    // The PendingIntent is rebuilt from the tag, so it only matches the alarm when
                    // the tag is the one used when scheduling.
                    manager.cancel(PeriodicReceiver.createPendingIntent(instruction.tag));
                }
            }
        }
        else if (schedule instanceof OneShotMonitorInstruction)
        {
            OneShotReceiver receiver = OneShotReceiver.getInstance();
            PeriodicTask instruction = (OneShotMonitorInstruction) schedule;
            if (receiver == null)
            {
                throw null;
            }
            receiver.cancelAlarm(
                    new Intent(AppContext.context, OneShotReceiver.class).putExtra(
                            "EXTRAS_ROUTINE_NAME", instruction.tag)
                            .setData(Uri.fromParts("oneshot", instruction.tag, null)));
        }
        else
        {
            // For any other kind of schedule, schedule.monitor must be non-null.
            monitor.stopMonitoring();
        }
    }

    /**
     * Arms a Schedule. Calling this again for a tag that is already set up replaces the earlier
     * timer, job or alarm rather than adding a second one.
     */
    public void schedule(Schedule schedule)
    {
        DataTransferListener monitor = schedule.monitor;
        if (schedule instanceof PeriodicMonitorInstruction)
        {
            PeriodicReceiver receiver = PeriodicReceiver.getInstance();
            PeriodicMonitorInstruction instruction = (PeriodicMonitorInstruction) schedule;
            if (receiver == null)
            {
                throw null;
            }
            String s = "startMonitoring called for instruction: " + instruction;
            if (instruction.period < 60000L)
            {
                String s1 = "scheduleInstruction() called with: instruction = [" + instruction + "]";
                if (DeviceUtils.isOreoOrNewer())
                {
                    // Any Timer left for this tag is stopped first, so the job is the only thing
                    // still firing it.
                    receiver.cancelTimer(instruction.tag);
                    if (BuildInfo.getInstance() == null)
                    {
                        throw null;
                    }
                    // Below API 26 no job is scheduled here, and only a message is built.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        PeriodicJobService.scheduleJob(AppContext.context, instruction);
                    }
                    else
                    {
                        StringBuilder outState = ProtoHelper.newBuilderWith("Cannot schedule repeating Job on Android API:");
                        if (BuildInfo.getInstance() == null)
                        {
                            throw null;
                        }
                        outState.append(Build.VERSION.SDK_INT).toString();
                    }
                }
                else
                {
                    // Any job for this tag is cancelled first, so the Timer is the only thing
                    // still firing it.
                    receiver.cancelJob(instruction);
                    String tag = instruction.tag;
                    Intent intent = new Intent(AppContext.context, PeriodicReceiver.class).putExtra("EXTRAS_ROUTINE_NAME", tag);
                    // periodMillis is the delay before the first run, and period is the gap
                    // between later runs.
                    long delay = instruction.periodMillis;
                    long period = instruction.period;
                    Timer timer = new Timer();
                    timer.schedule(new PeriodicTimerTask(receiver, intent), delay, period);
                    // The new Timer is already running, so only the old Timer for the tag is
                    // cancelled before the new one is stored under it.
                    receiver.cancelTimer(tag);
                    receiver.addTimer(tag, timer);
                }
            }
            else
            {
                AlarmDatabase alarmDatabase = AlarmDatabase.getInstance();
                long time = alarmDatabase.getLastCreateTime(instruction.tag);
                long now;
                // A saved trigger time of zero or less means none was saved, and the first trigger
                // is then periodMillis from now.
                if (time > 0L)
                {
                    now = receiver.dbHelper.currentTime();
                    // A saved time in the past is moved to the first period boundary after now.
                    // For example, saved 1000, now 10500 and period 60000 give (9500 / 60000 + 1)
                    // * 60000 + 1000 = 61000. A time equal to now, or in the future, is kept as it
                    // is.
                    if (time < now)
                    {
                        // move the trigger to the first period boundary after now
                        time = ((now - time) / instruction.period + 1) * instruction.period + time;
                    }
                }
                else
                {
                    time = receiver.dbHelper.currentTime() + instruction.periodMillis;
                }
                // The trigger time is saved before the alarm is set, so it stays stored even when
                // setting the alarm throws SecurityException.
                alarmDatabase.saveAlarm(instruction.tag, time);
                String s1 = "setAlarmsForIntent() called with: instruction = [" + instruction + "], triggerAt = [" + time + "]";
                PendingIntent nextBroadcastIntent = PeriodicReceiver.createPendingIntent(instruction.tag);
                AlarmManager manager = (AlarmManager) AppContext.context.getApplicationContext().getSystemService("alarm");
                if (manager != null)
                {
                    try
                    {
                        // A SecurityException is swallowed, which leaves this instruction without
                        // an alarm and gives no error to the caller.
                        manager.setInexactRepeating(AlarmManager.RTC, time, instruction.period, nextBroadcastIntent);
                    }
                    catch (SecurityException ignored) {
                    }
                }
            }
        }
        else if (schedule instanceof OneShotMonitorInstruction)
        {
            OneShotReceiver receiver = OneShotReceiver.getInstance();
            PeriodicTask instruction = (OneShotMonitorInstruction) schedule;
            if (receiver == null)
            {
                throw null;
            }
            // An instruction that is already scheduled is left alone, so repeated calls keep the
            // first alarm.
            if (!receiver.isScheduled(instruction.tag))
            {
                long now, future;
                long period = instruction.periodMillis;
                String routineName = instruction.tag;
                Intent intent = new Intent(AppContext.context, OneShotReceiver.class).putExtra("EXTRAS_ROUTINE_NAME", routineName)
                        .setData(Uri.fromParts("oneshot", routineName, null));
                AlarmDatabase alarmDatabase = AlarmDatabase.getInstance();
                now = receiver.timeSource.currentTime();
                long lastCreateTime = alarmDatabase.getLastCreateTime(routineName);
                if (lastCreateTime > 0L)
                {
                    // A saved time still in the future is reused, so the alarm keeps its original
                    // due time across restarts.
                    if (lastCreateTime > now)
                    {
                        future = lastCreateTime;
                    }
                    else
                    {
                        // A saved time that has already passed runs the routine now and returns
                        // without saving or setting a new alarm.
                        receiver.cancelAlarm(intent);
                        receiver.runRoutine(routineName);
                        return;
                    }
                }
                else
                {
                    future = period + now;
                }
                alarmDatabase.saveAlarm(routineName, future);
                AlarmManager manager = (AlarmManager) AppContext.context.getApplicationContext().getSystemService("alarm");
                if (manager != null)
                {
                    PendingIntent service = PendingIntent.getBroadcast(AppContext.context, 2020, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        manager.set(AlarmManager.RTC, future, service);
                    }
                    catch (SecurityException ignored) {
                    }
                }
            }
        }
        else
        {
            monitor.startMonitoring();
        }
    }

    /**
     * Tells whether the measurement attached to the event maps back to that same event. A null
     * event counts as related, and EMPTY never does.
     */
    public boolean hasMeasurementRelatedToEvent(Event event)
    {
        String s = "hasMeasurementRelatedToEvent() called with: event = [" + event + "]";
        if (event == null)
        {
            return true;
        }
        if (event == Event.EMPTY)
        {
            return false;
        }
        // event.measurement must be non-null here. Only the events given one in Event's static
        // block, and their complements, have it.
        Measurement measurement = event.measurement;
        if (Instruction.EMPTY_INSTRUCTION == null)
        {
            Instruction.EMPTY_INSTRUCTION = new Instruction("empty", MeasurementType.EMPTY, false);
        }
        // This call changes the shared measurement of the event, and the empty instruction is
        // created once and then reused.
        measurement.start(Instruction.EMPTY_INSTRUCTION);
        EmptyFlags emptyFlags = measurement.getResult().getResult();
        if (emptyFlags == null)
        {
            return false;
        }
        Event correspondingEvent = Event.fromMeasurementType(emptyFlags);
        String s1 = "hasMeasurementRelatedToEvent() correspondingEvent: " + correspondingEvent + " From measurement: " + measurement;
        return correspondingEvent == event;
    }

    /**
     * Events that schedules react to. Each event names the monitor class that watches it, and
     * paired events point to each other through complement.
     */
    public enum Event implements DataTransferListener
    {
        /**
         * EMPTY has no schedulerType, so registerEventMonitor() and isWindowed() throw for it.
         */
        EMPTY(null),
        ONE_SHOT(OneShotReceiver.class),
        PERIODIC(PeriodicReceiver.class),
        REFRESH_BASE_ROUTINES(BaseRoutinesRefresher.class),
        SCREEN_ON(ScreenOnReceiver.class),
        SCREEN_OFF(ScreenOffReceiver.class),
        BATTERY_LOW(BatteryLowReceiver.class),
        BATTERY_OKAY(BatteryOkayReceiver.class),
        WIFI_ON(WifiOnListener.class),
        WIFI_OFF(WifiChangeListener.class),
        WIFI_CONNECTED(WifiConnectedReceiver.class),
        WIFI_DISCONNECTED(WifiDisconnectedReceiver.class),
        CALL_STARTED(PhoneCallStartedReceiver.class),
        CALL_ENDED(PhoneCallEndedReceiver.class),
        SIGNIFICANT_MOTION(SignificantMotionDetector.class),
        DEVICE_BOOT(BootReceiver.class),
        DEVICE_SHUTDOWN(ShutdownReceiver.class),
        HAS_RECENT_LOCATION(RecentLocationMonitor.class),
        LACKS_RECENT_LOCATION(FlagSwitch.class),
        POWER_CONNECTED(PowerConnectedReceiver.class),
        POWER_DISCONNECTED(PowerDisconnectedReceiver.class),
        SIGNIFICANT_LOCATION_AND_TIME_CHANGE(LocationTimeChangeMonitor.class),
        INTENSIVE_DATA_TRANSFER_OFF(IntensiveDataTransferHandler.class),
        INTENSIVE_DATA_TRANSFER_ON(IntensiveDataTransferListener.class);

        public Measurement measurement;

        public DataTransferListener eventMonitor;

        public final Class<? extends DataTransferListener> schedulerType;

        /**
         * This is assigned only in the static block. It stays null for events that have no pair.
         */
        public Event complement;

        Event(Class<? extends DataTransferListener> scheduler)
        {
            this.schedulerType = scheduler;
        }

        /**
         * Returns the stored field as it is, which is null for events that were never given a
         * measurement.
         */
        public static Measurement getMeasurement(Event event)
        {
            return event.measurement;
        }

        @Override
        public void startMonitoring()
        {
            // The monitor is looked up again on every start. ONE_SHOT and PERIODIC get a null
            // monitor, so starting them does nothing.
            registerEventMonitor();
            DataTransferListener monitor = this.eventMonitor;
            if (monitor == null)
            {
                return;
            }
            monitor.startMonitoring();
        }

        /**
         * Looks up the singleton monitor for schedulerType and stores it in eventMonitor. It
         * always returns true, or else it throws for a class not listed here. Both
         * REFRESH_BASE_ROUTINES and EMPTY reach that throw.
         */
        public final boolean registerEventMonitor()
        {
            DataTransferListener monitor;
            Class<? extends DataTransferListener> cls = this.schedulerType;
            if (cls == ScreenOnReceiver.class)
            {
                // This receiver is created on first use here instead of through a getInstance()
                // method.
                if (ScreenOnReceiver.instance == null)
                {
                    ScreenOnReceiver.instance = new ScreenOnReceiver();
                }
                monitor = ScreenOnReceiver.instance;
            }
            else if (cls == ScreenOffReceiver.class)
            {
                monitor = ScreenOffReceiver.getInstance();
            }
            else if (cls == BootReceiver.class)
            {
                monitor = BootReceiver.getInstance();
            }
            else if (cls == ShutdownReceiver.class)
            {
                monitor = ShutdownReceiver.getInstance();
            }
            else if (cls == BatteryLowReceiver.class)
            {
                monitor = BatteryLowReceiver.getInstance();
            }
            else if (cls == BatteryOkayReceiver.class)
            {
                monitor = BatteryOkayReceiver.getInstance();
            }
            else if (cls == WifiChangeListener.class)
            {
                monitor = WifiChangeListener.WifiListenerHolder.instance;
            }
            else if (cls == WifiOnListener.class)
            {
                monitor = WifiOnListener.Holder.instance;
            }
            else if (cls == WifiDisconnectedReceiver.class)
            {
                monitor = WifiDisconnectedReceiver.getInstance();
            }
            else if (cls == WifiConnectedReceiver.class)
            {
                monitor = WifiConnectedReceiver.getInstance();
            }
            else if (cls == PhoneCallStartedReceiver.class)
            {
                monitor = PhoneCallStartedReceiver.getInstance();
            }
            else if (cls == PhoneCallEndedReceiver.class)
            {
                monitor = PhoneCallEndedReceiver.getInstance();
            }
            else if (cls == SignificantMotionDetector.class)
            {
                monitor = SignificantMotionDetector.getInstance();
            }
            else if (cls == PowerConnectedReceiver.class)
            {
                monitor = PowerConnectedReceiver.getInstance();
            }
            else if (cls == PowerDisconnectedReceiver.class)
            {
                monitor = PowerDisconnectedReceiver.getInstance();
            }
            else if (cls == RecentLocationMonitor.class)
            {
                monitor = RecentLocationMonitor.Holder.instance;
            }
            else if (cls == FlagSwitch.class)
            {
                // Its state is static, so every instance switches the same flag.
                monitor = new FlagSwitch();
            }
            else if (cls == LocationTimeChangeMonitor.class)
            {
                monitor = LocationTimeChangeMonitor.getInstance();
            }
            else if (cls == PeriodicReceiver.class)
            {
                monitor = null;
            }
            else if (cls == IntensiveDataTransferHandler.class)
            {
                monitor = IntensiveDataTransferHandler.Holder.INSTANCE;
            }
            else if (cls == IntensiveDataTransferListener.class)
            {
                monitor = IntensiveDataTransferListener.Holder.instance;
            }
            else if (cls == OneShotReceiver.class)
            {
                monitor = null;
            }
            else
            {
                throw new IllegalArgumentException(ProtoHelper.newBuilderWith("Unknown scheduler type: ").append(this.schedulerType).toString());
            }
            this.eventMonitor = monitor;
            return true;
        }

        /**
         * Throws for events that have no pair: EMPTY, ONE_SHOT, PERIODIC, REFRESH_BASE_ROUTINES,
         * SIGNIFICANT_MOTION and SIGNIFICANT_LOCATION_AND_TIME_CHANGE.
         */
        public Event getComplement()
        {
            Event event = this.complement;
            if (event == null)
            {
                throw new IllegalArgumentException("This event does not have a complement");
            }
            return event;
        }

        public boolean isWindowed()
        {
            // True when the monitor class is a WindowedMonitor. EMPTY's null schedulerType makes
            // this throw.
            return WindowedMonitor.class.isAssignableFrom(this.schedulerType);
        }

        /**
         * The measurement is also written to the complement, so both events of a pair always share
         * one measurement.
         */
        public final void setMeasurement(Measurement measurement)
        {
            this.measurement = measurement;
            Event event = this.complement;
            if (event != null)
            {
                event.measurement = measurement;
            }
        }

        @Override
        public void stopMonitoring()
        {
            // PERIODIC and ONE_SHOT return early because they have no monitor.
            if (this == PERIODIC || this == ONE_SHOT)
            {
                return;
            }
            registerEventMonitor();
            this.eventMonitor.stopMonitoring();
        }

        /**
         * Complements are set before any setMeasurement() call. If that order were reversed, the
         * measurement would not reach the paired event.
         */
        static
        {
            SCREEN_ON.complement = SCREEN_OFF;
            SCREEN_OFF.complement = SCREEN_ON;
            BATTERY_LOW.complement = BATTERY_OKAY;
            BATTERY_OKAY.complement = BATTERY_LOW;
            WIFI_ON.complement = WIFI_OFF;
            WIFI_OFF.complement = WIFI_ON;
            DEVICE_BOOT.complement = DEVICE_SHUTDOWN;
            DEVICE_SHUTDOWN.complement = DEVICE_BOOT;
            WIFI_CONNECTED.complement = WIFI_DISCONNECTED;
            WIFI_DISCONNECTED.complement = WIFI_CONNECTED;
            CALL_STARTED.complement = CALL_ENDED;
            CALL_ENDED.complement = CALL_STARTED;
            POWER_CONNECTED.complement = POWER_DISCONNECTED;
            POWER_DISCONNECTED.complement = POWER_CONNECTED;
            HAS_RECENT_LOCATION.complement = LACKS_RECENT_LOCATION;
            LACKS_RECENT_LOCATION.complement = HAS_RECENT_LOCATION;
            INTENSIVE_DATA_TRANSFER_OFF.complement = INTENSIVE_DATA_TRANSFER_ON;
            INTENSIVE_DATA_TRANSFER_ON.complement = INTENSIVE_DATA_TRANSFER_OFF;
            SCREEN_ON.setMeasurement(MeasurementType.SCREEN_ON_OFF);
            WIFI_ON.setMeasurement(MeasurementType.WIFI_ON_OFF);
            WIFI_CONNECTED.setMeasurement(MeasurementType.WIFI_CONNECTED);
            POWER_CONNECTED.setMeasurement(MeasurementType.POWER_ON_OFF);
            DEVICE_BOOT.setMeasurement(MeasurementType.DEVICE_ON_OFF);
            CALL_ENDED.setMeasurement(MeasurementType.CALL_IN_OUT);
            HAS_RECENT_LOCATION.setMeasurement(MeasurementType.CHECK_HAS_RECENT_LOCATION);
            BATTERY_LOW.setMeasurement(MeasurementType.CHECK_BATTERY_LEVEL);
            INTENSIVE_DATA_TRANSFER_OFF.setMeasurement(MeasurementType.CHECK_INTENSIVE_DATA_TRANSFER);
        }

        /**
         * Maps an EmptyFlags value by its ordinal. Ordinals 1 to 23 give the Event with the same
         * ordinal, and 0 or any other value gives EMPTY. Reordering either enum breaks this
         * mapping, and a null mType throws.
         */
        public static Event fromMeasurementType(EmptyFlags mType)
        {
            switch (mType.ordinal())
            {
                default:
                    return EMPTY;
                case 1:
                    return ONE_SHOT;
                case 2:
                    return PERIODIC;
                case 3:
                    return REFRESH_BASE_ROUTINES;
                case 4:
                    return SCREEN_ON;
                case 5:
                    return SCREEN_OFF;
                case 6:
                    return BATTERY_LOW;
                case 7:
                    return BATTERY_OKAY;
                case 8:
                    return WIFI_ON;
                case 9:
                    return WIFI_OFF;
                case 10:
                    return WIFI_CONNECTED;
                case 11:
                    return WIFI_DISCONNECTED;
                case 12:
                    return CALL_STARTED;
                case 13:
                    return CALL_ENDED;
                case 14:
                    return SIGNIFICANT_MOTION;
                case 15:
                    return DEVICE_BOOT;
                case 16:
                    return DEVICE_SHUTDOWN;
                case 17:
                    return HAS_RECENT_LOCATION;
                case 18:
                    return LACKS_RECENT_LOCATION;
                case 19:
                    return POWER_CONNECTED;
                case 20:
                    return POWER_DISCONNECTED;
                case 21:
                    return SIGNIFICANT_LOCATION_AND_TIME_CHANGE;
                case 22:
                    return INTENSIVE_DATA_TRANSFER_OFF;
                case 23:
                    return INTENSIVE_DATA_TRANSFER_ON;
            }
        }
    }
}
