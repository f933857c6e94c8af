/*
 * Forwards each start instruction to one StepDetector kept in a static field, which start or
 * getIntervalMs creates lazily. It asks to be polled every 2000 ms, and getResult finishes the
 * measurement and returns null.
 */
package unnamed;

public class StepOccurredProvider extends BaseMeasurement implements Measurement
{
    /**
     * One StepDetector is shared by all instances. Whichever of perform or getRefreshInterval runs
     * first creates it.
     */
    public static StepDetector sharedState;

    @Override
    public void start(Instruction instruction)
    {
        BuildInfo.getInstance();
        if (sharedState == null){
            sharedState = new StepDetector();
        }
        // Every start feeds the same detector, so state carries across instances.
        sharedState.perform(instruction);
    }

    @Override
    public int getIntervalMs()
    {
        BuildInfo.getInstance();
        if (sharedState == null){
            sharedState = new StepDetector();
        }
        return 2000;
    }

    @Override
    public MeasurementType getType()
    {
        return MeasurementType.STEP_OCCURRED;
    }

    @Override
    public MeasurementResult getResult() {
        finish();
        return null;
    }
}
