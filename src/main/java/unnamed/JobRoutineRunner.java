package unnamed;

/** Runs a periodic job's routine once. */
public interface JobRoutineRunner {
    void startRoutine();
}
