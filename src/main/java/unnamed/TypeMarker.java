/*
 * Generic interface with no members, parameterized only by T.
 */
package unnamed;

abstract public interface TypeMarker<T> {
}
