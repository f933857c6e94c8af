/*
 * A started Service that runs the same measurement tasks as the job variant, but it is driven by
 * intents, and its tasks get no completion callback. onStartCommand maps each action, and for
 * download or upload the log-type extra, to a message code for a handler on a dedicated background
 * thread. The handler creates the matching AlarmTask and executes it. While the service is alive,
 * a dynamically registered screen-off receiver can start one-shot measurements. It allows at most
 * five per counting period, each more than two hours after the last, and stores the counter and
 * time in shared preferences.
 */
package jp.co.lorrara.networkconnectivity.lib.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.Calendar;
import java.util.GregorianCalendar;

import jp.co.lorrara.networkconnectivity.lib.NetworkConnectivity;
import jp.co.lorrara.networkconnectivity.lib.process.AlarmTask;
import jp.co.lorrara.networkconnectivity.lib.process.LifeLogProcess;
import jp.co.lorrara.networkconnectivity.lib.process.NetworkTestingProcess;
import jp.co.lorrara.networkconnectivity.lib.process.SpeedLogProcess;
import jp.co.lorrara.networkconnectivity.lib.util.ActivityRecognitionResolver;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.ModuleExceptionHandler;
import jp.co.lorrara.networkconnectivity.lib.util.MultiRunChecker;

public class NetworkTestingJobService extends Service {

    /**
     * 画面オフ時に、1日5回まで（2時間以上の間隔で）計測を開始する
     */
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                final int ONE_DAY_LIMITATION = 5;
                final long TWO_HOURS_MILL = 2 * 60 * 60 * 1000L;// 2時間
                final long ONE_DAY_MILL = 1 * 24 * 60 * 60 * 1000L;// 1日

                SharedPreferences spf = CommonUtils.getPreferences(context);

                // Today's cutoff is 04:59:59.059 local time, because MILLISECOND is set to 59.
                Calendar morning = new GregorianCalendar();
                morning.set(Calendar.HOUR_OF_DAY, 4);
                morning.set(Calendar.MINUTE, 59);
                morning.set(Calendar.SECOND, 59);
                morning.set(Calendar.MILLISECOND, 59);
                long mornningMill = morning.getTimeInMillis();

                // A lastTime of 0 (never measured) makes the gap larger than a day, so the count
                // is reset and the two-hour check passes.
                long lastTime = spf.getLong("pref_key_screen_time", 0);
                long curTime = System.currentTimeMillis();
                int browseCnt = spf.getInt("pref_key_screen_cnt", 0);

                boolean shouldScheduleMeasurement = false;
                Calendar calendar = Calendar.getInstance();
                Integer hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Between 01:00 and 04:59 nothing is measured and the preferences are left
                // unchanged. Hour 0 goes through the normal checks.
                if (hour > 0 && hour <= 4) {
                    //1-4時台
                    shouldScheduleMeasurement = false;

                } else {

                    //0時台、5-23:59

                    if (lastTime <= mornningMill && curTime > mornningMill) {
                        browseCnt = 0;
                    }
                    long curBrowseTime = curTime - lastTime;
                    // abs also resets the count when the clock has moved back by more than a day.
                    if (Math.abs(curBrowseTime) > ONE_DAY_MILL) {
                        browseCnt = 0;
                    }

                    // Both conditions are needed. Example: count 4 and a gap of 2h01m gives a
                    // measurement and count 5; after that, nothing more runs until a reset.
                    if (browseCnt < ONE_DAY_LIMITATION && curBrowseTime > TWO_HOURS_MILL) {

                        //計測する
                        shouldScheduleMeasurement = true;
                        browseCnt++;
                    }
                    SharedPreferences pref = CommonUtils.getPreferences(context);
                    SharedPreferences.Editor edit = pref.edit();

                    // The count is saved even when no measurement runs, so resets persist. The
                    // time is saved only when a measurement runs, so the two-hour spacing is
                    // counted from the last measurement, not the last screen-off.
                    edit.putInt("pref_key_screen_cnt", browseCnt);
                    if (shouldScheduleMeasurement) {
                        edit.putLong("pref_key_screen_time", curTime);
                    }
                    // commit writes synchronously, so the next screen-off always sees the updated
                    // values.
                    edit.commit();
                }

                if (shouldScheduleMeasurement) {
                    DebugLog.log(context,MODULE_NAME, "SCREEN OFF OnceLogging");
                    // Asks NetworkConnectivity for an immediate measurement; the actual work is
                    // done there.
                    NetworkConnectivity.getInstance(context).startLoggingAtOnce();
                } else {
                    DebugLog.log(context, MODULE_NAME,"SCREEN ON Measurement");
                }
            }
        }
    }

    private static final String MODULE_NAME = "NetworkTestingJobService";
    private static final int NOTIFICATION_ALARM_FOREGROUND = 1000;
    private static final int NOTIFICATION_ALARM_BACKGROUND = 2000;
    private static final int NOTIFICATION_LIFELOG_ACTIVITY_ALARM = 3000;
    private static final int NOTIFICATION_LIFELOG_STAY_ALARM = 4000;
    private static final int NOTIFICATION_SPEEDLOG_ALARM_DOWNLOAD = 6000;
    private static final int NOTIFICATION_SPEEDLOG_ALARM_UPLOAD = 7000;
    private static final int NOTIFICATION_SPEEDLOG_ALARM_FWIFI_DOWNLOAD = 8000;
    private static final int NOTIFICATION_SPEEDLOG_ALARM_FWIFI_UPLOAD = 9000;
    private static final int NOTIFICATION_SPEEDLOG_ALARM_BWIFI_DOWNLOAD = 10000;
    private static final int NOTIFICATION_SPEEDLOG_ALARM_BWIFI_UPLOAD = 11000;
    private static final int NOTIFICATION_SPEEDLOG_ALARM_MOBILE_DOWNLOAD = 12000;
    private static final int NOTIFICATION_SPEEDLOG_ALARM_MOBILE_UPLOAD = 13000;


    public ServiceHandler handler;
    public Looper looper;
    /**
     * Static, and replaced by a new receiver each time onCreate runs.
     */
    public static BroadcastReceiver screenReceiver;

    /**
     * Runs on the service's HandlerThread. Tasks get no callback, so nothing is reported back when
     * they finish. SpeedLogProcess gets true for the plain, FWIFI and BWIFI codes and false for
     * the MOBILE codes.
     */
    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            AlarmTask task;
            switch (msg.what) {
                // フォアグラウンドからのロギング処理.
                case NOTIFICATION_ALARM_FOREGROUND: {
                    // The action string and the two ints are passed to the task unchanged; only
                    // the task decides what they mean.
                    task = new NetworkTestingProcess(getApplicationContext());
                    task.execute("ACTION_NOTIFICATION_ALARM_FOREGROUND",
                            19, 16);
                }
                break;
                // バックグランドログ処理
                case NOTIFICATION_ALARM_BACKGROUND: {
                    task = new NetworkTestingProcess(getApplicationContext());
                    task.execute("ACTION_NOTIFICATION_ALARM_BACKGROUND",
                            12, 20);
                }
                break;
                case NOTIFICATION_LIFELOG_STAY_ALARM: {
                    task = new LifeLogProcess(getApplicationContext());
                    task.execute("ACTION_NOTIFICATION_LIFELOG_STAY_ALARM",
                            0, 0);
                }
                break;
                // Only logs. The activity data itself is handed to the resolver in onStartCommand,
                // not here.
                case NOTIFICATION_LIFELOG_ACTIVITY_ALARM: {
                    DebugLog.log(getApplicationContext(), MODULE_NAME, "LifeLog  Update");
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_DOWNLOAD: {
                    task = new SpeedLogProcess(getApplicationContext(), true);
                    task.execute("ACTION_NOTIFICATION_ALARM_DOWNLOAD",
                            31,
                            0);
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_UPLOAD: {
                    task = new SpeedLogProcess(getApplicationContext(), true);
                    task.execute("ACTION_NOTIFICATION_ALARM_UPLOAD",
                            32,
                            0);
                }
                break;

                case NOTIFICATION_SPEEDLOG_ALARM_FWIFI_DOWNLOAD: {
                    task = new SpeedLogProcess(getApplicationContext(), true);
                    task.execute("ACTION_NOTIFICATION_ALARM_DOWNLOAD",
                            37,
                            0);
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_FWIFI_UPLOAD: {
                    task = new SpeedLogProcess(getApplicationContext(), true);
                    task.execute("ACTION_NOTIFICATION_ALARM_UPLOAD",
                            38,
                            0);
                }
                break;

                case NOTIFICATION_SPEEDLOG_ALARM_BWIFI_DOWNLOAD: {
                    task = new SpeedLogProcess(getApplicationContext(), true);
                    task.execute("ACTION_NOTIFICATION_ALARM_DOWNLOAD",
                            33,
                            0);
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_BWIFI_UPLOAD: {
                    task = new SpeedLogProcess(getApplicationContext(), true);
                    task.execute("ACTION_NOTIFICATION_ALARM_UPLOAD",
                            34,
                            0);
                }
                break;

                case NOTIFICATION_SPEEDLOG_ALARM_MOBILE_DOWNLOAD: {
                    task = new SpeedLogProcess(getApplicationContext(), false);
                    task.execute("ACTION_NOTIFICATION_ALARM_DOWNLOAD",
                            35,
                            0);
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_MOBILE_UPLOAD: {
                    task = new SpeedLogProcess(getApplicationContext(), false);
                    task.execute("ACTION_NOTIFICATION_ALARM_UPLOAD",
                            36,
                            0);
                }
                break;

                default:
                    super.handleMessage(msg);
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.log(getApplicationContext(), MODULE_NAME, "onBind");
        return null;
    }

    /**
     * stopService triggers onDestroy if the service is running, which also unregisters the screen
     * receiver.
     */
    public static void stopLoggingService(Context context) {
        DebugLog.log(context, MODULE_NAME, "stopNetworkConnectivityService");
        Intent intent = new Intent(context, NetworkTestingJobService.class);
        context.stopService(intent);
    }

    /**
     * The handler thread has to exist before the first onStartCommand posts to it. The screen-off
     * receiver is registered here, so it receives broadcasts only while this service is alive.
     */
    @Override
    public void onCreate() {
        DebugLog.log(getApplicationContext(), MODULE_NAME, "onCreate");
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread(MODULE_NAME,
                android.os.Process.THREAD_PRIORITY_DEFAULT);
        handlerThread.setUncaughtExceptionHandler(new ModuleExceptionHandler(
                getApplicationContext()));

        handlerThread.start();

        looper = handlerThread.getLooper();
        handler = new ServiceHandler(looper);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * Unregisters the receiver first, then removes queued messages and quits the looper so that no
     * task starts after destruction.
     */
    @Override
    public void onDestroy() {
        DebugLog.log(getApplicationContext(), MODULE_NAME, "onDestroy");
        // リシーバーの登録解除
        if (null != screenReceiver) {
            unregisterReceiver(screenReceiver);
        }
        // メッセージ解放
        this.handler.removeMessages(NOTIFICATION_LIFELOG_STAY_ALARM);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_DOWNLOAD);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_UPLOAD);
        this.handler.removeMessages(NOTIFICATION_ALARM_FOREGROUND);
        this.handler.removeMessages(NOTIFICATION_ALARM_FOREGROUND);
        this.handler.removeMessages(NOTIFICATION_ALARM_BACKGROUND);
        this.handler.removeMessages(NOTIFICATION_LIFELOG_ACTIVITY_ALARM);
        this.handler.removeMessages(NOTIFICATION_LIFELOG_STAY_ALARM);
        this.handler.removeMessages(5000);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_DOWNLOAD);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_UPLOAD);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_BWIFI_DOWNLOAD);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_BWIFI_UPLOAD);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_FWIFI_DOWNLOAD);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_FWIFI_UPLOAD);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_MOBILE_UPLOAD);
        this.handler.removeMessages(NOTIFICATION_SPEEDLOG_ALARM_MOBILE_DOWNLOAD);
        this.looper.quit();


        super.onDestroy();
    }

    /**
     * Returns START_NOT_STICKY on every path, so the system does not restart the service with a
     * null intent; a null intent does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = START_NOT_STICKY;
        if (null != intent) {
            String action = intent.getAction();
            DebugLog.log(getApplicationContext(), MODULE_NAME, "onStartCommand action:" + action);



            // The stay alarm is posted before the primary-instance check, so it runs in any
            // instance; every action below it needs the primary one.
            if ("ACTION_NOTIFICATION_LIFELOG_STAY_ALARM".equals(action)) {
                this.handler.sendEmptyMessage(NOTIFICATION_LIFELOG_STAY_ALARM);
                return ret;
            }

            //multirun
            if (!MultiRunChecker.isPrimaryInstance(getApplicationContext())) {
                return ret;
            }

            if ("ACTION_NOTIFICATION_ALARM_BACKGROUND".equals(action)) {
                this.handler.sendEmptyMessage(NOTIFICATION_ALARM_BACKGROUND);
            }
            if ("ACTION_NOTIFICATION_ALARM_AT_ONCE".equals(action)) {
                this.handler.sendEmptyMessage(NOTIFICATION_ALARM_FOREGROUND);
            }


            if ("ACTION_NOTIFICATION_ALARM_DOWNLOAD".equals(action)) {
                // Expects the intent to carry extras. A missing log type becomes 0, which selects
                // the plain download code (31).
                int logType = intent.getExtras().getInt("INTENT_EXTRA_LOG_TYPE", 0);
                this.handler.sendEmptyMessage((logType == 37) ?
                                NOTIFICATION_SPEEDLOG_ALARM_FWIFI_DOWNLOAD :
                                (logType == 33) ?
                                        NOTIFICATION_SPEEDLOG_ALARM_BWIFI_DOWNLOAD :
                                        (logType == 35) ?
                                                NOTIFICATION_SPEEDLOG_ALARM_MOBILE_DOWNLOAD :
                                                NOTIFICATION_SPEEDLOG_ALARM_DOWNLOAD
                );
            }


            if ("ACTION_NOTIFICATION_ALARM_UPLOAD".equals(action)) {


                int logType = intent.getExtras().getInt("INTENT_EXTRA_LOG_TYPE", 0);

                this.handler.sendEmptyMessage((logType == 38) ?
                                NOTIFICATION_SPEEDLOG_ALARM_FWIFI_UPLOAD :
                                (logType == 34) ?
                                        NOTIFICATION_SPEEDLOG_ALARM_BWIFI_UPLOAD :
                                        (logType == 36) ?
                                                NOTIFICATION_SPEEDLOG_ALARM_MOBILE_UPLOAD :
                                                NOTIFICATION_SPEEDLOG_ALARM_UPLOAD);
            }

            // The handler message only logs. The ActivityRecognitionResult is stored in the extras
            // under the action string itself and is passed to the resolver here, on the thread
            // that called onStartCommand.
            if ("ACTION_NOTIFICATION_LIFELOG_ACTIVITY_ALARM".equals(action)) {
                this.handler.sendEmptyMessage(NOTIFICATION_LIFELOG_ACTIVITY_ALARM);

                Bundle extras = intent.getExtras();
                ActivityRecognitionResult activityRecognitionResult = (ActivityRecognitionResult) extras.get("ACTION_NOTIFICATION_LIFELOG_ACTIVITY_ALARM");
                ActivityRecognitionResolver.getInstance().updateActivity(getApplicationContext(), activityRecognitionResult);
            }
        }

        return ret;
    }
}
