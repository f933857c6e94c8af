/*
 * Drives periodic and one-shot network measurements by broadcasting intents to itself and, when
 * they arrive, scheduling jobs or starting NetworkTestingJobService. Static helpers build intents
 * that carry an action and two log-type extras, and arm or cancel them through AlarmManager or
 * NetworkTestingJobScheduleService depending on the OS version. onReceive is the dispatch point:
 * from Marshmallow on it turns each action into a job with its own id and returns, while earlier
 * versions re-arm the next alarm themselves and then start the service. An instance can also run
 * an in-process fixed-rate task that calls onReceive directly and shares appContext with it.
 */
package jp.co.lorrara.networkconnectivity.lib.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.Calendar;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.co.lorrara.networkconnectivity.lib.util.ActivityRecognitionResolver;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.LocationInfo;
import jp.co.lorrara.networkconnectivity.lib.util.SignalStrengthResolver;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * アラームを登録する
     *
     * @param alarmManager AlarmManager
     * @param triggerAtMillis アラーム起動時間 (単位はミリ秒)
     * @param operation アラーム起動時に実行するオペレーション
     */
    public static void setAlarm(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        // From Marshmallow on, setAndAllowWhileIdle lets the RTC_WAKEUP alarm fire during Doze;
        // older versions use plain set. In both cases an existing alarm with an equal
        // PendingIntent is replaced rather than added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
        else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }

    /**
     * バックグラウンド計測のアラームを開始する
     */
    public static void startBackgroundAlarm(Context context) {
        setBackgroundAlarm(context, true);
    }

    /**
     * Shortcut that always passes 0 as the second log type.
     */
    public static void sendAlarmAtOnce(Context context, int firstType) {
        startAlarmAtOnce(context, firstType, 0);
    }

    /**
     * アラームを一度だけ呼び出す
     *
     * @param context
     * @param firstType 計測種別
     * @param secondType 補助的計測種別
     */
    public static void startAlarmAtOnce(Context context, int firstType, int secondType) {
        // Sent at once as a broadcast, not through AlarmManager; from Marshmallow on, onReceive
        // turns it into one-shot job 889002 only while SdkPreferences.isStartAlarm is true.
        Intent i = new Intent(context, AlarmReceiver.class);
        i.setAction("ACTION_NOTIFICATION_ALARM_AT_ONCE");
        i.putExtra("INTENT_EXTRA_LOG_TYPE", firstType);
        i.putExtra("INTENT_EXTRA_SECOND_LOG_TYPE", secondType);
        DebugLog.log(context, "AlarmReceiver", "startAlarmAtOnce start");
        context.sendBroadcast(i);
    }

    /**
     * 速度計測のアラーム
     */
    public static void startSpeedAlarmAtOnce(Context context, String action) {
        Intent i = new Intent(context, AlarmReceiver.class);
        String actionName = action;
        i.setAction(actionName);
        // Type 37 with the caller's action: if that action is the DOWNLOAD one, onReceive on
        // Marshmallow and later treats it as a non-31 download and runs it once as job 889004.
        i.putExtra("INTENT_EXTRA_LOG_TYPE", 37);
        i.putExtra("INTENT_EXTRA_SECOND_LOG_TYPE", 0);
        DebugLog.log(context, "AlarmReceiver", "startAlarmSpeedAtOnce start");
        context.sendBroadcast(i);
    }

    /**
     * 全てのジョブ、またはバックグラウンド計測のアラームを停止する
     */
    public static void restartAllAlarms(Context context) {
        // USAGE:OS Version
        if(CommonUtils.isMarshmallowOrLater()) {

            // Cancels job ids 889001 through 889005, while older versions cancel the background
            // alarm and stop the logging service instead. Neither branch cancels the alarm armed
            // by setSpeedLogging.
            NetworkTestingJobScheduleService.cancelJob(context,889001);
            NetworkTestingJobScheduleService.cancelJob(context,889002);
            NetworkTestingJobScheduleService.cancelJob(context,889003);
            NetworkTestingJobScheduleService.cancelJob(context,889004);
            NetworkTestingJobScheduleService.cancelJob(context,889005);

        } else {
            setBackgroundAlarm(context,false);

            NetworkTestingJobService.stopLoggingService(context);
        }
    }

    /**
     * 速度計測のアラーム(アラーム指定型)
     * USAGE : ACTION_NOTIFICATION_ALARM_DOWNLOADのアラームを設定します
     * @param isStart trueなら設定、falseなら解除
     */
    public static void setSpeedLogging(Context context, boolean isStart) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // START
        Intent i = new Intent(context, AlarmReceiver.class);
        String actionName;
        actionName = "ACTION_NOTIFICATION_ALARM_DOWNLOAD";
        i.setAction(actionName);

        // Type 31 marks the repeating download measurement: onReceive re-arms the alarm or
        // schedules job 889003 only for this type.
        i.putExtra("INTENT_EXTRA_LOG_TYPE", 31);
        i.putExtra("INTENT_EXTRA_SECOND_LOG_TYPE", 0);
        // The PendingIntent is rebuilt with the same component, action and request code each time,
        // so cancel in the STOP branch matches the one set earlier; extras are not part of that
        // match, and FLAG_UPDATE_CURRENT swaps in the new ones.
        PendingIntent downLoadAlarm = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        long timeLater = 0;
        Calendar calendar = Calendar.getInstance();
        // The first run is two minutes from now; the time is computed even when the call only
        // cancels.
        calendar.add(Calendar.MINUTE, 1+1);
        timeLater = calendar.getTimeInMillis();

        if (isStart) {
            DebugLog.log(context, "AlarmReceiver", "startSpeedLogging start");
            setAlarm(alarmManager, timeLater, downLoadAlarm);
        } else {
            // STOP
            DebugLog.log(context, "AlarmReceiver", "startSpeedLogging stop");
            alarmManager.cancel(downLoadAlarm);
        }
    }

    // バックグラウンド計測のジョブまたはアラームを停止する
    public static void restartBackgroundJob(Context context) {

        // Stops only background measurement, either job 889001 or the background alarm; speed
        // measurement keeps running.
        if(CommonUtils.isMarshmallowOrLater()) {
            // USAGE:JOB
            NetworkTestingJobScheduleService.cancelJob(context,889001);
        } else {
            // USAGE:Alarm
            setBackgroundAlarm(context,false);

            NetworkTestingJobService.stopLoggingService(context);
        }
    }

    // バックグラウンド計測のアラームを設定・解除する
    public static void setBackgroundAlarm(Context context,boolean isStart) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // START
        Intent i = new Intent(context, AlarmReceiver.class);
        String actionName = "ACTION_NOTIFICATION_ALARM_BACKGROUND";
        i.setAction(actionName);
        i.putExtra("INTENT_EXTRA_LOG_TYPE", 12);
        i.putExtra("INTENT_EXTRA_SECOND_LOG_TYPE", 20);
        // Same component, action and request code as the PendingIntent onReceive re-arms on each
        // cycle, so cancelling here also removes a rescheduled alarm.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        long timeLater = 0;
        Calendar calendar = Calendar.getInstance();
        // The first background run is two seconds from now, unlike the two-minute delay of the
        // speed alarm.
        calendar.add(Calendar.SECOND, 1+1);
        timeLater = calendar.getTimeInMillis();
        SdkPreferences.getLogInterval(context);

        if (isStart) {
            DebugLog.log(context, "AlarmReceiver", "startLogging start");
            setAlarm(alarmManager, timeLater, alarm);
        } else {
            // STOP
            DebugLog.log(context, "AlarmReceiver", "startLogging stop");
            alarmManager.cancel(alarm);
        }
    }

    public static void startMonitoring(Context context) {

        // The flag is set before the alarm is armed because onReceive checks isStartSpeedAlarm
        // before re-arming or scheduling job 889003.
        SdkPreferences.setStartSpeedAlarm(context, true);

        // USAGE:FG_SPEED測定アラーム
        setSpeedLogging(context, true);
    }

    /**
     * Both branches cancel the pending download alarm and clear the speed flag; from Marshmallow
     * on, repeating job 889003 is cancelled first.
     */
    public static void stopMonitoring(Context context) {

        // USAGE:OS Version
        if(CommonUtils.isMarshmallowOrLater()) {
            // USAGE:Job
            NetworkTestingJobScheduleService.cancelJob(context,889003);

            setSpeedLogging(context, false);

            SdkPreferences.setStartSpeedAlarm(context, false);
        }else {
            // USAGE:ALARM
            setSpeedLogging(context, false);

            SdkPreferences.setStartSpeedAlarm(context, false);
        }
    }

    public static LocationInfo serviceState;
    public Context appContext;
    public SignalStrengthResolver scheduleHelper;
    /**
     * Non-null while a fixed-rate task is active; both a second start and the stop path check it.
     */
    public ScheduledFuture<?> scheduledTask = null;
    /**
     * The executor that runs scheduledTask, shut down when the task is stopped.
     */
    private ScheduledExecutorService scheduledExecutor = null;

    /**
     * Read on every task run, so it returns whatever appContext onReceive stored most recently.
     */
    public static Context getContext(AlarmReceiver receiver) {
        return receiver.appContext;
    }

    /**
     * 定時実行する計測タスクを開始・停止する
     * @param isStart trueなら開始、falseなら停止
     */
    public final void setScheduledTask(Context context,boolean isStart) {

        // ScheduledExecutorService生成
        ScheduledExecutorService scheduleServices = Executors.newSingleThreadScheduledExecutor();
        // The speed interval in seconds is converted to milliseconds, so 300 becomes 300000; this
        // is the period between runs, and the first run starts immediately.
        long runTime=SdkPreferences.getSpeedLogInterval(context)*1000;// ミリ秒

        // Stored before the task starts because the task reads it through getContext.
        appContext = context;

        if(isStart) {
            // A second start while a task is active is ignored, so each instance runs at most one
            // periodic task.
            if(scheduledTask != null) {
                DebugLog.log(appContext, "AlarmReceiver", "_scheduleServicesFuture is Not NULL");
                return;
            }

            String message=String.format("ScheduleTask Start:%d",runTime);
            DebugLog.log(appContext, "AlarmReceiver", message);

            scheduledTask = scheduleServices.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    // Every exception is caught inside run, because an exception escaping a
                    // fixed-rate task would suppress all later runs.
                    try {
                        long threadId = Thread.currentThread().getId();
                        String message=String.format("Run ThreadId:%d",threadId);

                        DebugLog.log(getContext(AlarmReceiver.this), "AlarmReceiver", message);

                        Intent i = new Intent(getContext(AlarmReceiver.this), AlarmReceiver.class);
                        String actionName = "ACTION_NOTIFICATION_ALARM_DOWNLOAD";
                        i.setAction(actionName);
                        // Type 35 with the DOWNLOAD action: onReceive treats it as a non-31
                        // download, so from Marshmallow on it becomes one-shot job 889004, and on
                        // older versions it starts the service without re-arming the alarm.
                        i.putExtra("INTENT_EXTRA_LOG_TYPE", 35);
                        i.putExtra("INTENT_EXTRA_SECOND_LOG_TYPE", 0);

                        // Calls onReceive directly on the executor thread rather than
                        // broadcasting; onReceive in turn replaces appContext with the application
                        // context.
                        AlarmReceiver.this.onReceive(getContext(AlarmReceiver.this), i);

                    } catch (CancellationException ex) {
                        DebugLog.logException(getContext(AlarmReceiver.this), "AlarmReceiver", "ScheduleTaskCancellationException", ex);
                    } catch (Exception ex) {
                        DebugLog.logException(getContext(AlarmReceiver.this), "AlarmReceiver", "ScheduleTaskException", ex);
                    }
                }

            }, 0, runTime, TimeUnit.MILLISECONDS);
            scheduledExecutor = scheduleServices;

        } else {
            // Stop acts only on a live task; cancel(false) lets a run in progress finish, then the
            // executor is shut down and the logging service stopped.
            if(scheduledTask != null && !scheduledTask.isCancelled()) {
                String message=String.format("ScheduleTask Stop:%d",runTime);
                DebugLog.log(appContext, "AlarmReceiver", message);

                scheduledTask.cancel(false); //タスクのキャンセル
                scheduledTask = null;
                if (scheduledExecutor != null) {
                    scheduledExecutor.shutdown();
                    scheduledExecutor = null;
                }

                NetworkTestingJobService.stopLoggingService(context);
            } else {
                DebugLog.log(appContext, "AlarmReceiver", "_scheduleServicesFuture was Cancelled");
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without extras are dropped because every path here reads the log-type extras;
        // both types default to 0 when absent.
        if (context == null || intent == null || intent.getExtras() == null) {
            return;
        }

        String action = intent.getAction();
        int firstLogType = intent.getExtras().getInt("INTENT_EXTRA_LOG_TYPE", 0);
        int secondLogType = intent.getExtras().getInt("INTENT_EXTRA_SECOND_LOG_TYPE", 0);
        DebugLog.log(context, "AlarmReceiver", "AlarmManager : onReceive:" + action);
        // This is also the context the fixed-rate task reads through getContext.
        appContext = context.getApplicationContext();

        // Activity recognition results are handled before the OS check, so this action never
        // schedules a job or starts the service.
        if ("ACTION_NOTIFICATION_LIFELOG_ACTIVITY_ALARM".equals(action)) {

            // Activity Recognitionの結果を保持
            ActivityRecognitionResolver.getInstance().updateActivity(context, ActivityRecognitionResult.extractResult(intent));

        } else {

            // USAGE:OS Version
            if(CommonUtils.isMarshmallowOrLater()) {

                // From Marshmallow on no alarm is re-armed here, because the repeating jobs are
                // scheduled with their own interval; each action gets its own job id so cancelJob
                // can stop them separately.
                DebugLog.log(context, "AlarmReceiver", "Jobschedule");

                if ("ACTION_NOTIFICATION_ALARM_BACKGROUND".equals(action) &&
                        SdkPreferences.isStartAlarm(context)) {
                    // The log interval is in seconds and is multiplied by 1000, so 60 gives a
                    // 60000 ms repeat.
                    NetworkTestingJobScheduleService.scheduleRepeatingJob(context, 1000*SdkPreferences.getLogInterval(context),action,firstLogType,secondLogType,889001);
                }

                if ("ACTION_NOTIFICATION_ALARM_AT_ONCE".equals(action) &&
                        SdkPreferences.isStartAlarm(context) ) {
                    NetworkTestingJobScheduleService.scheduleOneTimeJob(context, action,firstLogType,secondLogType,889002);
                }

                // Type 31 repeats as job 889003 only while the speed flag is set; any other
                // DOWNLOAD type runs once as job 889004 whatever the flag says.
                if ("ACTION_NOTIFICATION_ALARM_DOWNLOAD".equals(action) &&
                        SdkPreferences.isStartSpeedAlarm(context)
                        && firstLogType == 31) {
                    NetworkTestingJobScheduleService.scheduleRepeatingJob(context, 1000*SdkPreferences.getSpeedLogInterval(context),action,firstLogType,secondLogType,889003);
                }

                if ("ACTION_NOTIFICATION_ALARM_DOWNLOAD".equals(action) &&
                        firstLogType != 31) {
                    NetworkTestingJobScheduleService.scheduleOneTimeJob(context, action,firstLogType,secondLogType,889004);
                }

                return;
            }

            DebugLog.log(context, "AlarmReceiver", "AlarmManager");

            // 定期起動関係
            // 次の定期起動起動実行処理
            if ("ACTION_NOTIFICATION_ALARM_BACKGROUND".equals(action) &&
                    SdkPreferences.isStartAlarm(context)) {

                // Pre-Marshmallow alarms set with set fire once, so each background delivery arms
                // the next one; the PendingIntent matches setBackgroundAlarm's, so it replaces the
                // earlier alarm.
                AlarmManager alarmManagerBackground = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent backGroundIntent = new Intent(context, AlarmReceiver.class);
                backGroundIntent.setAction("ACTION_NOTIFICATION_ALARM_BACKGROUND");
                backGroundIntent.putExtra("INTENT_EXTRA_LOG_TYPE",
                        12);
                backGroundIntent.putExtra("INTENT_EXTRA_SECOND_LOG_TYPE",
                        20);
                PendingIntent operBackground = PendingIntent.getBroadcast(context, 0, backGroundIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // The next trigger is measured from now, not from the previous trigger: with a
                // 60-second log interval, handling at 10:00:05 sets the alarm for 10:01:05, so
                // handling delays add up.
                Calendar calendar = Calendar.getInstance();
                // 時間間隔の設定
                // (単位：秒)
                long interval = SdkPreferences.getLogInterval(context) * 1000;
                // (単位：ミリ秒) == (interval / 1000)秒
                long triggerAtTime = calendar.getTimeInMillis() + interval;

                DebugLog.log(context, "AlarmReceiver", "NextRunTime" + CommonUtils.formatTimestamp(triggerAtTime));

                setAlarm(alarmManagerBackground, triggerAtTime, operBackground);
            }

            if ("ACTION_NOTIFICATION_LIFELOG_STAY_ALARM".equals(action)) {
                if (SdkPreferences.isStartAlarm(context)) {

                }
            }

            // Download計測の定期起動を再設定する
            if ("ACTION_NOTIFICATION_ALARM_DOWNLOAD".equals(action) && SdkPreferences.isStartSpeedAlarm(context)
                    && firstLogType == 31) {

                // 次の定期起動のアラーム設定
                AlarmManager alarmManagerDownload = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // Only type 31 re-arms itself here; type 35 from the fixed-rate task and other
                // types do not.
                Intent downloadIntent = new Intent(context, AlarmReceiver.class);
                String actionRepeat = "ACTION_NOTIFICATION_ALARM_DOWNLOAD";
                downloadIntent.setAction(actionRepeat);
                downloadIntent.putExtra("INTENT_EXTRA_LOG_TYPE", 31);
                downloadIntent.putExtra("INTENT_EXTRA_SECOND_LOG_TYPE", 0);
                PendingIntent operDownload = PendingIntent.getBroadcast(context, 0, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Calendar calendar = Calendar.getInstance();
                long timeSpeed = SdkPreferences.getSpeedLogInterval(context) * 1000;
                long triggerAtTime = calendar.getTimeInMillis() + timeSpeed;
                DebugLog.log(context, "AlarmReceiver", "NextRunTime" + CommonUtils.formatTimestamp(triggerAtTime));

                setAlarm(alarmManagerDownload, triggerAtTime, operDownload);
            }

            // Every action that reaches this point goes to the service with its action and both
            // log types, including actions that matched no branch above and cases where the start
            // flags are off.
            Intent startLoggingService = new Intent(appContext,
                    NetworkTestingJobService.class);

            startLoggingService.setAction(action);
            startLoggingService.putExtra("INTENT_EXTRA_LOG_TYPE", firstLogType);
            startLoggingService.putExtra("INTENT_EXTRA_SECOND_LOG_TYPE", secondLogType);
            context.startService(startLoggingService);

        }
    }
}
