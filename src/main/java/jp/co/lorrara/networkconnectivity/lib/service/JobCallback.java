package jp.co.lorrara.networkconnectivity.lib.service;

/**
 * Lets a task end the job it runs for; jobParams is the job's JobParameters.
 */
public interface JobCallback {
    void finishJob(Object jobParams);
}
