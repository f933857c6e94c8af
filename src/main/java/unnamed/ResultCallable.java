package unnamed;

import java.util.concurrent.Callable;

/**
 * A callable that returns a result.
 * 
 * @param <T> - the type of the returned result.
 */
public interface ResultCallable<T> extends Callable<T> {
  /**
   * Narrowing call() means implementations cannot throw checked exceptions.
   */
  @Override
  T call();
}
