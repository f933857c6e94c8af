/*
 * Turns a periodic job run into a routine start. It keeps the job's service, tag, JobService and
 * parameters, and startRoutine asks RoutineService to start routines for the PERIODIC event with
 * the stored tag.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.raltatia.datacollection.routines.RoutineService;
import com.raltatia.datacollection.schedules.timebased.PeriodicJobService;

public class PeriodicJobExecutor implements JobRoutineRunner {
  public final PeriodicJobService service;
  public final String             tag;
  public final JobService         jobService;
  public final JobParameters      params;

  public PeriodicJobExecutor(
      PeriodicJobService service, String tag,
      JobService jobService, JobParameters params) {

    this.service = service;
    this.tag = tag;
    this.jobService = jobService;
    this.params = params;
  }

  /**
   * Each call passes the same event and tag again.
   */
  @Override
  public void startRoutine() {
    RoutineService.startRoutines(
        MonitorScheduler.Event.PERIODIC,
        tag
    );

  }
}
