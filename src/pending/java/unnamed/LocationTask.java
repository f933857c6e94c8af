/*
 * A measurement task whose start picks up the shared CallParametersResult, which getResult returns
 * after calling finish(). It depends on the CallStateMonitor singleton, reports CALL_PARAMETERS as
 * its type and returns an interval of 0.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class LocationTask extends BaseMeasurement implements Measurement, MeasurementTypeProvider {
  public CallParametersResult locationSource;

  @Override
  public void start(Instruction instruction) {
    locationSource = CallParametersResult.getInstance();
  }

  @Override
  public Set<MeasurementSource> getDependencies() {
    Set<MeasurementSource> dependencies = new HashSet<MeasurementSource>();
    dependencies.add(CallStateMonitor.Holder.INSTANCE);
    return dependencies;
  }

  @Override
  public int getIntervalMs() {
    return 0;
  }

  @Override
  public Measurement2 getResult() {
    // Before start has run, locationSource is still null, so null is returned.
    finish();
    return locationSource;
  }

  @Override
  public MeasurementType getType() {
    return MeasurementType.CALL_PARAMETERS;
  }
}
