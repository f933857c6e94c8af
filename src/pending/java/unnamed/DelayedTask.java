package unnamed;

/**
 * Adds nothing to RoutineTask. The event and delay are passed through unchanged.
 */
public class DelayedTask extends RoutineTask {
    public DelayedTask(TaskEvents.Event event, long delay) {
        super(event, delay);
    }
}
