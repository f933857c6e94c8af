package unnamed;

import com.raltatia.datacollection.routines.RoutineService;

/**
 * One measurement to run for a routine. It is the measurement's listener: the result's event, if
 * it has one, is dispatched to the routines.
 */
public class Instruction {
    public static Instruction EMPTY_INSTRUCTION;
    public String routineName;
    public MeasurementSource measurement;
    public MeasurementSource source;
    public boolean save;
    public long scheduledTime;
    public long startTime;
    public long timestamp;
    public boolean startVideo;
    public String id;

    public Instruction(String routineName, MeasurementSource measurement, boolean save) {
        this.routineName = routineName;
        this.source = measurement instanceof MeasurementType ? ((MeasurementType) measurement).getSource() : measurement;
        this.measurement = source;
        this.save = save;
        this.startTime = System.currentTimeMillis();
        this.timestamp = startTime;
        this.id = String.valueOf(startTime);
    }

    public Instruction(Instruction other) {
        this.routineName = other.routineName;
        this.measurement = other.measurement;
        this.source = other.source;
        this.save = other.save;
        this.scheduledTime = other.scheduledTime;
        this.startTime = System.currentTimeMillis();
        this.timestamp = startTime;
        this.startVideo = other.startVideo;
        this.id = other.id;
    }

    public void onResult(Measurement measurement) {
        Measurement2 result = measurement.getResult();
        EmptyFlags flags = result == null ? null : result.getResult();
        if (flags != null && flags != EmptyFlags.EMPTY) {
            RoutineService.dispatchEvent(MonitorScheduler.Event.fromMeasurementType(flags));
        }
    }

    @Override
    public String toString() {
        return "Instruction{routine=" + routineName + ", measurement=" + source + ", save=" + save + '}';
    }
}
