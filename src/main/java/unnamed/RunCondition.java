package unnamed;

/** Whether a polling job should go on. */
public interface RunCondition {
    boolean isMet();
}
