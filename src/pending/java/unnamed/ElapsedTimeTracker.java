package unnamed;

/**
 * Returns the elapsed time from the given time source.
 */

public class ElapsedTimeTracker extends EventTracker {
    public final TimeSource clock;

    public ElapsedTimeTracker(TimeSource clock, EventSink eventTarget) {
        super(eventTarget);
        this.clock = clock;
    }

    @Override
    public long getElapsed() {
        return clock.getTime();
    }
}
