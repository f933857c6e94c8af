/*
 * Single-method callback through which a scheduling attempt reports back, receiving an Exception.
 */
package unnamed;

public interface ScheduleCallback {
  void onSchedule(Exception e);
}
