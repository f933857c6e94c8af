/*
 * Runs network, life-log and speed measurements as JobScheduler jobs. The static schedule methods
 * store an action string and two log-type ints in each job's extras. When a job starts, onStartJob
 * maps the action, and for download or upload the first log type, to a message code and posts it
 * with the JobParameters to a handler on a dedicated background thread. The handler builds the
 * matching AlarmTask and passes it this service as its JobCallback with the parameters, so
 * finishJob can later call jobFinished. onCreate must create that thread and handler before any
 * message is posted, and onDestroy clears queued messages and quits the looper.
 */
package jp.co.lorrara.networkconnectivity.lib.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;

import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.process.AlarmTask;
import jp.co.lorrara.networkconnectivity.lib.process.LifeLogProcess;
import jp.co.lorrara.networkconnectivity.lib.process.NetworkTestingProcess;
import jp.co.lorrara.networkconnectivity.lib.process.SpeedLogProcess;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.ModuleExceptionHandler;
import jp.co.lorrara.networkconnectivity.lib.util.MultiRunChecker;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NetworkTestingJobScheduleService extends JobService implements JobCallback {

    /**
     * Used as the log tag and also as the name of the background HandlerThread.
     */
    private static final String MODULE_NAME = "NetworkTestingJobScheduleService";
    /**
     * Message codes shared by onStartJob, ServiceHandler.handleMessage and onDestroy, so a new
     * code has to be added in all three places.
     */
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
    private static final int NOTIFICATION_ALARM_SURVAY = 15000;
    /**
     * Created in onCreate; null until then, so sendJobMessage must not run before the service is
     * created.
     */
    public ServiceHandler handler;
    public Looper looper;
    /**
     * Set to this service in each onStartJob, and given to every task so that it can end its job
     * through finishJob.
     */
    public JobCallback callback = null;
    /**
     * Static and overwritten by each schedule call; both schedule methods always point it at this
     * service class.
     */
    public static ComponentName componentName;

    /**
     * Message.obtain takes a message from the shared pool; the posted message runs later on the
     * handler thread, not in the caller.
     */
    private void sendJobMessage(int msgWhat, Object msgObj) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        msg.obj = msgObj;
        this.handler.sendMessage(msg);
    }

    /**
     * Cancels whatever job has this id, whether it was scheduled as repeating or one-time.
     */
    public static void cancelJob(Context context, int jobId) {
        DebugLog.log(context, MODULE_NAME, "cancelJobs");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(jobId);
    }

    /**
     * Returns without doing anything if there is no JobScheduler or a job with this id is already
     * pending, so the pending job keeps its old period and extras. To change the period, call
     * cancelJob first. The three extras keys must match the ones onStartJob reads.
     */
    public static void scheduleRepeatingJob(Context context, long period, String action, int logType, int logTypeSecond, int jobId) {

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }
        if (isJobPending(context, jobScheduler, jobId)) {
            DebugLog.log(context, MODULE_NAME, "ScheduleJob Pending..");
            return;
        }


        componentName = new ComponentName(context, NetworkTestingJobScheduleService.class);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("ACTION_TYPE_KEY", action);
        bundle.putInt("INTENT_EXTRA_LOG_TYPE", logType);
        bundle.putInt("INTENT_EXTRA_SECOND_LOG_TYPE", logTypeSecond);
        builder.setExtras(bundle);


        // The period is in milliseconds; the job repeats at most once per period.
        builder.setPeriodic(period);

        DebugLog.log(context, MODULE_NAME, "JobSchedule Setting:" + String.valueOf(period));

        // A persisted job stays scheduled after a reboot, which needs the app to hold the
        // boot-completed permission.
        builder.setPersisted(true);

        // NETWORK_TYPE_NONE adds no network requirement, so the job can also run while the device
        // is offline.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        builder.setRequiresCharging(false);

        jobScheduler.schedule(builder.build());

    }


    /**
     * Same pending-id check as scheduleRepeatingJob, so a second call with the same id before the
     * first job runs is ignored and only logged.
     */
    public static void scheduleOneTimeJob(Context context, String action, int logType, int logTypeSecond, int jobId) {

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }
        String logStr;

        if (isJobPending(context, jobScheduler, jobId)) {
            logStr = "ScheduleJob Pending..";
        } else {
            componentName = new ComponentName(context, NetworkTestingJobScheduleService.class);
            JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
            // When the job is retried, the delay grows linearly, starting at 10000 ms.
            builder.setBackoffCriteria(10000, JobInfo.BACKOFF_POLICY_LINEAR);
            // The override deadline makes the job run within about 5000 ms even if other
            // conditions are not met, so it behaves as an almost immediate one-shot.
            builder.setOverrideDeadline(5000);
            PersistableBundle bundle = new PersistableBundle();
            bundle.putString("ACTION_TYPE_KEY", action);
            bundle.putInt("INTENT_EXTRA_LOG_TYPE", logType);
            bundle.putInt("INTENT_EXTRA_SECOND_LOG_TYPE", logTypeSecond);
            builder.setExtras(bundle);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
            builder.setRequiresCharging(false);

            jobScheduler.schedule(builder.build());

            logStr = "JobSchedule OneTime Setting:";
        }
        DebugLog.log(context, MODULE_NAME, logStr);
    }


    /**
     * Scans all pending jobs for a matching id. A null or empty list gives false. Any exception
     * from the scheduler is logged and also gives false, so the callers then go on to schedule.
     */
    public static boolean isJobPending(Context context, JobScheduler jobScheduler, int jobId) {
        boolean ret = false;
        try {
            final List<JobInfo> jobList = jobScheduler.getAllPendingJobs();
            if (jobList != null && jobList.size() > 0) {
                for (JobInfo info : jobList) {
                    if (info.getId() == jobId) {
                        DebugLog.log(context, MODULE_NAME, "ScheduleJob exists:" + String.valueOf(jobId));
                        ret = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(context, MODULE_NAME, e.toString());
        }
        return ret;
    }


    /**
     * Runs on the service's HandlerThread. msg.what selects the task type, and msg.obj holds the
     * JobParameters that the task passes back through the callback.
     */
    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            DebugLog.log(getApplicationContext(), MODULE_NAME, "ServiceHandler:Start");
            // In a non-primary instance, the job is finished at once and no measurement runs.
            // callback is never null here, because onStartJob sets it before posting.
            if (!MultiRunChecker.isPrimaryInstance(getApplicationContext())) {
                callback.finishJob(msg.obj);
                return;
            }

            AlarmTask task;
            switch (msg.what) {
                // フォアグラウンドからのロギング処理.
                case NOTIFICATION_ALARM_FOREGROUND: {
                    // The action string and the two ints are passed to the task unchanged; only
                    // the task decides what they mean.
                    task = new NetworkTestingProcess(getApplicationContext(), (byte) 0);
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_FOREGROUND",
                            19, 16);
                }
                break;
                // バックグランドログ処理
                case NOTIFICATION_ALARM_BACKGROUND: {
                    task = new NetworkTestingProcess(getApplicationContext(), (byte) 0);
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_BACKGROUND",
                            12, 20);
                }
                break;
                // Reached for the stay action, which onStartJob posts before any of its other
                // checks.
                case NOTIFICATION_LIFELOG_STAY_ALARM: {
                    task = new LifeLogProcess(getApplicationContext(), (byte) 0);
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_LIFELOG_STAY_ALARM",
                            0, 0);
                }
                break;
                // This case only logs: it creates no task and does not call finishJob. onStartJob
                // in this class never posts this code.
                case NOTIFICATION_LIFELOG_ACTIVITY_ALARM: {
                    DebugLog.log(getApplicationContext(), MODULE_NAME, "LifeLog  Update");
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_DOWNLOAD: {
                    // Plain download code. onStartJob picks it for any log type other than 37, 33
                    // or 35, including a missing one (0), and the task always gets 31 here
                    // whatever the extras held.
                    task = new SpeedLogProcess(getApplicationContext());
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_DOWNLOAD",
                            31,
                            0);
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_UPLOAD: {
                    task = new SpeedLogProcess(getApplicationContext());
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_UPLOAD",
                            32,
                            0);
                }
                break;

                case NOTIFICATION_SPEEDLOG_ALARM_FWIFI_DOWNLOAD: {
                    // Reached when the job's log type was 37 (for example, 37 -> code 8000 -> task
                    // gets 37 back).
                    task = new SpeedLogProcess(getApplicationContext());
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_DOWNLOAD",
                            37,
                            0);
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_FWIFI_UPLOAD: {
                    // Reached when the job's log type was 38; the upload mapping works the same
                    // way as the download one.
                    task = new SpeedLogProcess(getApplicationContext());
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_UPLOAD",
                            38,
                            0);
                }
                break;

                case NOTIFICATION_SPEEDLOG_ALARM_BWIFI_DOWNLOAD: {
                    task = new SpeedLogProcess(getApplicationContext());
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_DOWNLOAD",
                            33,
                            0);
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_BWIFI_UPLOAD: {
                    task = new SpeedLogProcess(getApplicationContext());
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_UPLOAD",
                            34,
                            0);
                }
                break;

                case NOTIFICATION_SPEEDLOG_ALARM_MOBILE_DOWNLOAD: {
                    task = new SpeedLogProcess(getApplicationContext());
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_DOWNLOAD",
                            35,
                            0);
                }
                break;
                case NOTIFICATION_SPEEDLOG_ALARM_MOBILE_UPLOAD: {
                    task = new SpeedLogProcess(getApplicationContext());
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_UPLOAD",
                            36,
                            0);
                }
                break;

                // onStartJob in this class never posts this code. If it is posted, a
                // NetworkTestingProcess runs with the background action string.
                case NOTIFICATION_ALARM_SURVAY: {
                    task = new NetworkTestingProcess(getApplicationContext(), (byte) 0);
                    task.setCallback(
                            callback,
                            msg.obj);
                    task.execute("ACTION_NOTIFICATION_ALARM_BACKGROUND",
                            50, 0);
                }
                break;

                // An unknown code goes to Handler's default handling, so no task runs and
                // finishJob is not called.
                default:
                    super.handleMessage(msg);
            }
        }
    }



    /**
     * The thread name and priority are set here, and uncaught exceptions on that thread go to
     * ModuleExceptionHandler. The looper is only available after start().
     */
    @Override
    public void onCreate() {
        DebugLog.log(getApplicationContext(), MODULE_NAME, "onCreate");
        super.onCreate();

        HandlerThread handlerThread = new HandlerThread(MODULE_NAME,
                5);
        handlerThread.setUncaughtExceptionHandler(new ModuleExceptionHandler(
                getApplicationContext()));

        handlerThread.start();

        looper = handlerThread.getLooper();
        handler = new ServiceHandler(looper);
    }

    /**
     * Removes queued messages so none are handled after destruction, then quits the looper, which
     * ends the background thread.
     */
    @Override
    public void onDestroy() {
        DebugLog.log(getApplicationContext(), MODULE_NAME, "onDestroy");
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
        this.handler.removeMessages(NOTIFICATION_ALARM_SURVAY);
        this.looper.quit();


        super.onDestroy();
    }

    /**
     * JobScheduler binds to this service instead of starting it, so this runs only after a direct
     * startService call, and the system will not restart it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    /**
     * Returns true so the job stays active while the task runs on the handler thread; the job ends
     * when jobFinished is called. An empty action, or an action that matches no branch, returns
     * true without posting a message.
     */
    @Override
    public boolean onStartJob(JobParameters params) {

        this.callback = this;
        String action = params.getExtras().getString("ACTION_TYPE_KEY");
        if (TextUtils.isEmpty(action)) {
            return true;
        }
        DebugLog.log(getApplicationContext(), MODULE_NAME, "onStartJob:" + action);


        // The stay action returns early. The other branches compare against different strings, so
        // at most one of them matches.
        if ("ACTION_NOTIFICATION_LIFELOG_STAY_ALARM".equals(action)) {
            sendJobMessage(NOTIFICATION_LIFELOG_STAY_ALARM, params);
            return true;
        }

        if ("ACTION_NOTIFICATION_ALARM_BACKGROUND".equals(action)) {
            sendJobMessage(NOTIFICATION_ALARM_BACKGROUND, params);
        }
        // The at-once action is handled as the foreground code.
        if ("ACTION_NOTIFICATION_ALARM_AT_ONCE".equals(action)) {
            sendJobMessage(NOTIFICATION_ALARM_FOREGROUND, params);
        }


        // Example: a log type of 33 gives the BWIFI download code and 35 gives the MOBILE one; any
        // other value falls back to the plain download code.
        if ("ACTION_NOTIFICATION_ALARM_DOWNLOAD".equals(action)) {
            int logType = params.getExtras().getInt("INTENT_EXTRA_LOG_TYPE", 0);
            sendJobMessage((logType == 37) ?
                            NOTIFICATION_SPEEDLOG_ALARM_FWIFI_DOWNLOAD :
                            (logType == 33) ?
                                    NOTIFICATION_SPEEDLOG_ALARM_BWIFI_DOWNLOAD :
                                    (logType == 35) ?
                                            NOTIFICATION_SPEEDLOG_ALARM_MOBILE_DOWNLOAD :
                                            NOTIFICATION_SPEEDLOG_ALARM_DOWNLOAD
                    , params);
        }


        if ("ACTION_NOTIFICATION_ALARM_UPLOAD".equals(action)) {
            int logType = params.getExtras().getInt("INTENT_EXTRA_LOG_TYPE", 0);
            sendJobMessage((logType == 38) ?
                            NOTIFICATION_SPEEDLOG_ALARM_FWIFI_UPLOAD :
                            (logType == 34) ?
                                    NOTIFICATION_SPEEDLOG_ALARM_BWIFI_UPLOAD :
                                    (logType == 36) ?
                                            NOTIFICATION_SPEEDLOG_ALARM_MOBILE_UPLOAD :
                                            NOTIFICATION_SPEEDLOG_ALARM_UPLOAD
                    , params);
        }

        return true;
    }

    /**
     * Called when the system stops the job early. jobFinished is called with no reschedule, and
     * returning false also asks for no retry. Exceptions are logged, not rethrown.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        DebugLog.log(getApplicationContext(), MODULE_NAME, "onStopJob");
        try {
            jobFinished(params, false);
        }catch(Exception e){
            DebugLog.logException(getApplicationContext(), MODULE_NAME, "onStopJob", e);
        }
        return false;
    }


    /**
     * A null argument is ignored. A non-null argument must be JobParameters. Failures are logged
     * so the calling task's thread keeps running.
     */
    @Override
    public final void finishJob(Object jobObj) {
        if (jobObj != null) {
            DebugLog.log(getApplicationContext(), MODULE_NAME, "jobFinished");
            try {
                jobFinished((JobParameters) jobObj, false);
            }catch(Exception e){
                DebugLog.logException(getApplicationContext(), MODULE_NAME, "jobFinished", e);
            }
        }
    }


}
