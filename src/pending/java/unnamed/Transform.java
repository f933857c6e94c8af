package unnamed;

/**
 * Receives the whole RxObservable of T, not a single value.
 */
public interface Transform<T, R> {

    /**
     * Apply some calculation to the input value and return some other value.
     * @param t the input value
     * @return the output value
     */
    R apply(RxObservable<T> t);
}
