package unnamed;

/** Takes the measurement tasks to run. */
public interface TaskQueue {
    void enqueue(MeasurementTask task);
}
