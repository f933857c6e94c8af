package unnamed;

/**
 * Holds a label and accepts a callback assigned after creation.
 */
public interface ResultCallback2 {
    /**
     * The callback (if any).
     *
     * @param callback the new callback.
     */
    void setCallback(ValueVisitor callback);

    /**
     * Get the label.
     *
     * @return the label
     */
    String getLabel();
}
