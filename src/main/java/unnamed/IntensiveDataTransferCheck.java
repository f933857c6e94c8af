/*
 * Lazily creates one IntensiveDataTransferMeasurement and hands it back as the result. start and
 * getResult both go through getOrCreateMeasurement, so they share that instance, and getResult
 * calls finish first.
 */
package unnamed;

public class IntensiveDataTransferCheck extends BaseMeasurement implements Measurement {

  public IntensiveDataTransferMeasurement measurement;

  @Override
  public synchronized void start(Instruction instruction) {
    String message = "perform() called with: instruction = [" + instruction + "]";
    measurement = getOrCreateMeasurement();
  }

  @Override
  public MeasurementType getType() {
    return MeasurementType.CHECK_INTENSIVE_DATA_TRANSFER;
  }

  @Override
  public Measurement2 getResult() {
    finish();
    return getOrCreateMeasurement();
  }

  /**
   * Synchronized so concurrent callers cannot create two measurements.
   */
  public final synchronized IntensiveDataTransferMeasurement getOrCreateMeasurement() {
    if (measurement == null) {
      measurement = new IntensiveDataTransferMeasurement();
    }
    return measurement;
  }

  @Override
  public int getVersion() {
    return 0;
  }
}
