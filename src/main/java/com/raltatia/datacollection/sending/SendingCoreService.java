/*
 * JobScheduler-driven route to the same work as SendTask: scheduleJob builds a one-off job that
 * waits at least delayMs and needs any network, and onStartJob hands the work to a background
 * AsyncTask. When it is done, the task reports back to the service through jobFinished. It holds
 * the service only weakly.
 */
package com.raltatia.datacollection.sending;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.DefaultBundleFilter;
import unnamed.ScheduleLoader;

public class SendingCoreService extends JobService {

    public static void scheduleJob(Context context, long delayMs) {
        ComponentName serviceName = new ComponentName(context, SendingCoreService.class);
        JobInfo info= new JobInfo.Builder(-1930356100, serviceName)
                .setMinimumLatency(delayMs)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        AppContext.requireNonNull(scheduler);
        AppContext.scheduleJob(info, scheduler, new DefaultBundleFilter());
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        new CoreReadingTask(this).execute(params);
        // True tells the system the work continues after this returns, so the job stays active
        // until jobFinished is called.
        return true; // running in background
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the system not to reschedule a job it stops early; the running task is not
        // cancelled here.
        return false; // do not reschedule
    }

    public static class CoreReadingTask extends AsyncTask<JobParameters, Void, JobParameters> {
        /**
         * Weak so the task does not keep a destroyed service alive; a cleared reference means
         * jobFinished is skipped.
         */
        public WeakReference<JobService> serviceRef;

        public CoreReadingTask(SendingCoreService service) {
            serviceRef = new WeakReference<JobService>(service);
        }

        @Override
        public JobParameters doInBackground(JobParameters... params) {
            // Only the first argument is used; onStartJob passes exactly one.
            final JobParameters p = params[0];
            ScheduleLoader.loadEventSchedulers();
            AppSettings.Holder.INSTANCE.getPreferences().edit()
                    .putBoolean("is_first_core_reading_sent", true).apply();
            return p;
        }

        @Override
        public void onPostExecute(JobParameters params) {
            super.onPostExecute(params);
            JobService service = serviceRef.get();
            if (service != null) {
                // The false argument asks for no reschedule, since the work ran to completion.
                service.jobFinished(params, false);
            }
        }
    }
}
