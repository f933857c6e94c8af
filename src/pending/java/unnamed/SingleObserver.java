package unnamed;

/**
 * Receives push-based notification of a single value, an error or completion.
 *
 * @param <T> the value type
 */
public interface SingleObserver<T> {

  /**
   * Provides the {@code SingleObserver} with the means of cancelling (disposing) the
   * connection.
   *
   * @param d the Disposable instance whose dispose() cancels the connection
   */
  void onSubscribe(Disposable d);

  /**
   * Notifies the SingleObserver with a single item.
   * @param t the emitted item
   */
  void onSuccess(T t);

  /**
   * Notifies the SingleObserver of an error condition.
   * @param e the exception encountered
   */
  void onError(Throwable e);

  /**
   * Notifies the SingleObserver of completion.
   */
  void onComplete();

}
