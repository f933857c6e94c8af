/*
 * start creates a new result object, and getResult finishes the measurement before returning that
 * result. The interval is 0, and calling getResult before start returns null.
 */
package unnamed;

public class PermissionMeasurementProvider extends BaseMeasurement implements Measurement
{
    public PermissionMeasurementResult measurement;

    @Override
    public void start(Instruction instruction)
    {
       measurement = new PermissionMeasurementResult();
    }

    @Override
    public MeasurementType getType()
    {
        return MeasurementType.PERMISSION_MEASUREMENT;
    }

    @Override
    public int getIntervalMs()
    {
        return 0;
    }

    @Override
    public MeasurementResult getResult() {
        finish();
        return measurement;
    }
}
