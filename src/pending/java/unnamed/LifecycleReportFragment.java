/*
 * Headless fragment attached to an activity that turns its lifecycle callbacks into
 * ActivityLifecycle events for the activity's registry. On start and resume it also updates the
 * process-wide counters of a ProcessLifecycleTracker, reached through the listener. It emits a
 * process-level ON_START or ON_RESUME when the first activity comes back after a stop or pause was
 * sent. The process-level update runs before the event is forwarded to the activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class LifecycleReportFragment extends Fragment {
  private static final String REPORT_FRAGMENT_TAG =
      "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
  public LifecycleListener listener;
  
  public static LifecycleReportFragment findReportFragment(Activity activity) {
    return (LifecycleReportFragment) activity.getFragmentManager()
        .findFragmentByTag(REPORT_FRAGMENT_TAG);
  }
  
  /**
   * Adds the fragment only when none is registered under the tag. Executing pending transactions
   * at once lets a second attachTo, or findReportFragment, see it straight away.
   */
  public static void attachTo(Activity activity) {
    FragmentManager manager = activity.getFragmentManager();
    if (manager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
      manager.beginTransaction().add(new LifecycleReportFragment(),
          REPORT_FRAGMENT_TAG).commit();
      manager.executePendingTransactions();
    }
  }
  
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    dispatch(ActivityLifecycle.Event.ON_CREATE);
  }
  
  @Override public void onStart() {
    super.onStart();
    LifecycleListener listener = this.listener;
    if (listener != null) {
      // Keep the process-wide lifecycle counters in step with this activity.
      ProcessLifecycleTracker tracker =
          ((ProcessLifecycleTracker.ActivityListener) listener).owner;
      // A non-null listener must be a ProcessLifecycleTracker.ActivityListener. Going from 0 to 1
      // started activity while stopSent is set emits ON_START once and clears the flag; a second
      // activity raising the count to 2 emits nothing.
      tracker.startedCounter++;
      if (tracker.startedCounter == 1 && tracker.stopSent) {
        tracker.registry.handleEvent(ActivityLifecycle.Event.ON_START);
        tracker.stopSent = false;
      }
    }
    dispatch(ActivityLifecycle.Event.ON_START);
  }
  
  @Override public void onResume() {
    super.onResume();
    LifecycleListener listener = this.listener;
    if (listener != null) {
      // Keep the process-wide lifecycle counters in step with this activity.
      ProcessLifecycleTracker tracker =
          ((ProcessLifecycleTracker.ActivityListener) listener).owner;
      // When the count reaches 1, a previously sent pause is answered with ON_RESUME. Otherwise
      // the pending delayedPauseRunnable is removed from the handler so it does not run.
      tracker.resumedCounter++;
      if (tracker.resumedCounter == 1) {
        if (tracker.pauseSent) {
          tracker.registry.handleEvent(ActivityLifecycle.Event.ON_RESUME);
          tracker.pauseSent = false;
        } else {
          tracker.handler.removeCallbacks(tracker.delayedPauseRunnable);
        }
      }
    }
    dispatch(ActivityLifecycle.Event.ON_RESUME);
  }
  
  @Override public void onPause() {
    // Pause and stop only forward to the activity; this class leaves the tracker counters alone
    // here.
    super.onPause();
    dispatch(ActivityLifecycle.Event.ON_PAUSE);
  }
  
  @Override public void onStop() {
    super.onStop();
    dispatch(ActivityLifecycle.Event.ON_STOP);
  }
  
  @Override public void onDestroy() {
    super.onDestroy();
    dispatch(ActivityLifecycle.Event.ON_DESTROY);
    // Cleared after the final dispatch, so later start or resume calls on this fragment no longer
    // update the tracker.
    listener = null;
  }
  
  /**
   * Prefers an ActivityLifecycleRegistryOwner's registry. Otherwise it forwards only when an
   * ActivityLifecycleOwner's lifecycle is an ActivityLifecycleRegistry. Any other activity, or a
   * null one, means the event is ignored.
   */
  public final void dispatch(ActivityLifecycle.Event event) {
    Activity activity = getActivity();
    if (activity instanceof ActivityLifecycleRegistryOwner) {
      ((ActivityLifecycleRegistryOwner) activity).getLifecycle().handleEvent(event);
      return;
    }
    
    if (activity instanceof ActivityLifecycleOwner) {
      ActivityLifecycle lifecycle = ((ActivityLifecycleOwner) activity).getLifecycle();
      if (lifecycle instanceof ActivityLifecycleRegistry) {
        ((ActivityLifecycleRegistry) lifecycle).handleEvent(event);
      }
    }
  }
  
  public interface LifecycleListener {
  }
}
