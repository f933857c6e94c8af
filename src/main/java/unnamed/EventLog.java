package unnamed;

/** A log of timed test events. */
public interface EventLog {
    String serialize();
}
