package unnamed;

import java.util.List;

/** The routine engine's entry points. */
public interface RoutineManager {
    void resetAlarms();

    void cancelJobs();

    void reset();

    void registerOrUpdateRoutine(RoutineRequest routine);

    void removeRoutine(String routineName);

    void performTasksForEvent(MonitorScheduler.Event event, String routineName);

    void removeRoutines(List<String> routinesList);

    void initialiseSdk(int dataCollectionMethod);
}
