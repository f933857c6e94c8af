package unnamed;

/**
 * Represents a function which transforms a value.
 * @param <T> The type of value being passed to the function.
 * @param <U> The result type
 */
public interface Mapper<T, U> {

  /**
   * Implementations decide how a null t is handled.
   */
  U apply(T t);
}
