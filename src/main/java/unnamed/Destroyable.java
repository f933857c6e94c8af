/*
 * Deprecated contract with one method, destroy(), taking no arguments.
 */
package unnamed;

@Deprecated
public interface Destroyable {
    void destroy();
}
