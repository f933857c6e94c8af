package unnamed;

public class PermissionMeasurementProvider extends BaseMeasurement implements Measurement
{
    public PermissionMeasurementResult measurement;

    @Override
    public void perform(Instruction instruction)
    {
       measurement = new PermissionMeasurementResult();
    }

    @Override
    public MeasurementType getType()
    {
        return MeasurementType.PERMISSION_MEASUREMENT;
    }

    @Override
    public int getRefreshInterval()
    {
        return 0;
    }

    @Override
    public MeasurementResult createEvent() {
        // Returns the result of the last perform, or null if perform never ran.
        complete();
        return measurement;
    }
}
