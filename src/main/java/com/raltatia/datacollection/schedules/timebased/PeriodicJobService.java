package com.raltatia.datacollection.schedules.timebased;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.PersistableBundle;

import unnamed.PeriodicJobExecutor;
import unnamed.PeriodicMonitorInstruction;
import unnamed.PollingTask;
import unnamed.RunCondition;
import unnamed.ScreenStateNotifier;

/**
 * Declared in the manifest: runs a routine whose period is under a minute, every period while
 * the screen is on, for as long as its job is not stopped.
 */
public class PeriodicJobService extends JobService {
    public volatile boolean stopped;

    public static int jobId(String tag) {
        return ("periodic:" + tag).hashCode();
    }

    /** Ends the routine's job once its polling has stopped. */
    public static void cancel(Context context, String tag) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (scheduler != null) {
            scheduler.cancel(jobId(tag));
        }
    }

    public static void scheduleJob(Context context, PeriodicMonitorInstruction instruction) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("EXTRAS_ROUTINE_NAME", instruction.tag);
        extras.putLong("EXTRAS_PERIOD", instruction.period);
        JobInfo info = new JobInfo.Builder(jobId(instruction.tag), new ComponentName(context, PeriodicJobService.class))
                .setMinimumLatency(instruction.periodMillis)
                .setExtras(extras)
                .build();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (scheduler != null) {
            scheduler.schedule(info);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        stopped = false;
        String tag = params.getExtras().getString("EXTRAS_ROUTINE_NAME");
        long period = params.getExtras().getLong("EXTRAS_PERIOD");
        new PollingTask(new ScreenStateNotifier(this), period, new PeriodicJobExecutor(this, tag, this, params),
                new RunCondition() {
                    @Override
                    public boolean isMet() {
                        return !stopped;
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        stopped = true;
        return false;
    }
}
