package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.abt.AbtException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/** Clears the manager's cache and hands the experiments of the result on to A/B testing. */
public final class AbtUpdateListener implements OnSuccessListener<AbtUpdateResult> {

  public final AbtUpdater manager;

  public AbtUpdateListener(AbtUpdater manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(AbtUpdateResult abtUpdateResult) {
    // The cache is cleared before the null check, so it is emptied even when no A/B testing
    // instance is set.
    manager.cache.clear();
    JSONArray experimentArray = abtUpdateResult.experiments;
    if (manager.abTesting == null) {
      return;
    }
    // Conversion or replacement failures are swallowed, so a bad result never reaches the success
    // caller.
    try {
      List<Map<String, String>> experiments = AbtUpdater.toExperimentMaps(experimentArray);
      manager.abTesting.replaceAllExperiments(experiments);
    } catch (JSONException | AbtException e) {
      // Ignore internal errors.
    }
  }
}
