package unnamed;

/**
 * Supplies a value together with its descriptor.
 */
public abstract class ValueSource<T> {
    /**
     * Returns the value.
     */
    public abstract T getValue();

    /**
     * Returns the descriptor of the value.
     */
    abstract public ValueDescriptor getDescriptor();
}
