package unnamed;

/** When a routine runs. */
public abstract class RoutineSchedule {
}
