package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A routine to register: its name, measurement, schedule and interrupters; results are kept. */
public final class RoutineRequest {
    public final String name;
    public final MeasurementSource measurement;
    public final RoutineSchedule schedule;
    public final List<Interrupter> interrupters;
    public final boolean allowDuplicate;
    public final boolean save = true;

    public static class Builder {
        public String name;
        public MeasurementSource measurement;
        public RoutineSchedule routine;
        public final List<Interrupter> triggers = new ArrayList<>();
        public boolean allowDuplicate;

        public RoutineRequest build() {
            return new RoutineRequest(this);
        }
    }

    RoutineRequest(Builder builder) {
        this.name = builder.name;
        this.measurement = builder.measurement;
        this.schedule = builder.routine;
        this.interrupters = builder.triggers;
        this.allowDuplicate = builder.allowDuplicate;
    }
}
