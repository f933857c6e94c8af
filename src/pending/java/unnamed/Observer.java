package unnamed;

/**
 * Receives events from a source.
 *
 * @param <T> The type of events this Observer expects to receive.
 */
public interface Observer<T> {
    /**
     * Called with the subscription of this observer.
     *
     * @param subscription the subscription of this observer
     */
    void onSubscribe(Subscription subscription);

    /**
     * Called for each new event.
     *
     * @param data the event data
     */
    void onNext(T data);

    /**
     * Called when no more events will follow.
     */
    void onComplete();

    /**
     * Called when an error ends the events.
     *
     * @param throwable the exception that occurred
     */
    void onError(Throwable throwable);

}
